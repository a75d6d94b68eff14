/*
 * Posts body with api.jsonMediaType to a path on the fixed service host and returns only the
 * status code as an Integer. h copies path, body and api into a new instance and stores obj in
 * lambdaReceiver, and invoke runs j on that instance.
 */
package app.party;

import A4.e_2;
import C0.c_2;
import I0.p_2;
import L4.B_2;
import app.player.PlayerScreen;
import k5.b_2;
import k5.r_2;
import k5.t_2;
import k5.x_2;
import n4.a_2;
import n4.k_2;
import n4.y_2;
import r4.d_2;
import t4.j_2;

public final class PostStatusJob extends j_2 implements e_2 {
    public Object lambdaReceiver;
    public final String path;
    public final String body;
    public final StreamingApi api;

    public PostStatusJob(String str, String str2, StreamingApi api, d_2 continuation) {
        super(2, continuation);
        this.path = str;
        this.body = str2;
        this.api = api;
    }

    @Override
    public final d_2 h(Object obj, d_2 continuation) {
        PostStatusJob postStatusJob = new PostStatusJob(this.path, this.body, this.api, continuation);
        postStatusJob.lambdaReceiver = obj;
        return postStatusJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PostStatusJob) h((B_2) obj, (d_2) continuation)).j(y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        Object numValueOf;
        a_2.e(obj);
        B_2 coroutineScope = (B_2) this.lambdaReceiver;
        // The request is built before the try, so a throw while building propagates instead of
        // becoming 0.
        p_2 builder = new p_2();
        // path is joined with no separator, so it needs its own leading slash; "api/x" would run
        // straight into the host name.
        builder.K("https://service.example" + this.path);
        StreamingApi api = this.api;
        r_2 mediaType = api.jsonMediaType;
        builder.A("POST", b_2.e(this.body, mediaType));
        c_2 request = builder.i();
        try {
            x_2 response = ((t_2) api.httpClient.u).b(request).f();
            int code;
            try {
                code = response.v;
            } catch (Throwable inner) {
                PlayerScreen.closeSafely(response, inner);
                throw inner;
            }
            PlayerScreen.closeSafely(response, null);
            numValueOf = new Integer(code);
        } catch (Throwable th) {
            numValueOf = a_2.b(th);
        }
        // Any throw during the exchange returns 0. A status such as 500 is returned as it is,
        // because the code is not checked.
        Integer fallback = new Integer(0);
        return numValueOf instanceof k_2 ? fallback : numValueOf;
    }
}
