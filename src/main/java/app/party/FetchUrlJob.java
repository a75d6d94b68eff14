/*
 * Requests url through the StreamingApi's client and returns the reply body's g() value, or null.
 * h copies api and url into a new instance and stores obj in lambdaReceiver, and invoke runs j on
 * that instance. j closes the response on both paths before it returns.
 */
package app.party;

import A4.e_2;
import I0.p_2;
import L4.B_2;
import app.player.PlayerScreen;
import app.image2.n_2;
import k5.t_2;
import k5.x_2;
import n4.a_2;
import n4.k_2;
import n4.y_2;
import r4.d_2;
import t4.j_2;

public final class FetchUrlJob extends j_2 implements e_2 {
    public Object lambdaReceiver;
    public final StreamingApi api;
    public final String url;

    public FetchUrlJob(StreamingApi api, String str, d_2 continuation) {
        super(2, continuation);
        this.api = api;
        this.url = str;
    }

    @Override
    public final d_2 h(Object obj, d_2 continuation) {
        FetchUrlJob fetchUrlJob = new FetchUrlJob(this.api, this.url, continuation);
        fetchUrlJob.lambdaReceiver = obj;
        return fetchUrlJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchUrlJob) h((B_2) obj, (d_2) continuation)).j(y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        Object createFailure;
        a_2.e(obj);
        B_2 coroutineScope = (B_2) this.lambdaReceiver;
        StreamingApi api = this.api;
        String str = this.url;
        try {
            t_2 client = (t_2) api.httpClient.u;
            p_2 builder = new p_2();
            builder.K(str);
            x_2 response = client.b(builder.i()).f();
            try {
                // When d() is false the body is never read and the result is null; a missing body
                // also gives null.
                if (response.d()) {
                    n_2 body = response.y;
                    createFailure = body != null ? body.g() : null;
                } else {
                    createFailure = null;
                }
            } catch (Throwable inner) {
                PlayerScreen.closeSafely(response, inner);
                throw inner;
            }
            PlayerScreen.closeSafely(response, null);
        } catch (Throwable th) {
            // Any throw while getting the client, building, executing or reading becomes a k_2 and
            // so null below, which makes a failure look the same as a reply where d() is false.
            createFailure = a_2.b(th);
        }
        if (createFailure instanceof k_2) {
            return null;
        }
        return createFailure;
    }
}
