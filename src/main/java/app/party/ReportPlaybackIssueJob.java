package app.party;

import A4.e_2;
import C0.c_2;
import I0.p_2;
import L4.B_2;
import app.player.PlayerScreen;
import app.image2.n_2;
import k5.b_2;
import k5.r_2;
import k5.t_2;
import k5.x_2;
import n4.a_2;
import n4.i_2;
import n4.k_2;
import n4.y_2;
import r4.d_2;
import t4.j_2;

/**
 * POSTs a JSON body to the playback-issue endpoint for target and returns a pair of status code
 * and body text.
 */
public final class ReportPlaybackIssueJob extends j_2 implements e_2 {
    public Object lambdaReceiver;
    public final String target;
    public final String body;
    public final StreamingApi api;

    public ReportPlaybackIssueJob(String str, String str2, StreamingApi api, d_2 continuation) {
        super(2, continuation);
        this.target = str;
        this.body = str2;
        this.api = api;
    }

    @Override
    public final d_2 h(Object obj, d_2 continuation) {
        ReportPlaybackIssueJob reportPlaybackIssueJob = new ReportPlaybackIssueJob(this.target, this.body, this.api, continuation);
        reportPlaybackIssueJob.lambdaReceiver = obj;
        return reportPlaybackIssueJob;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportPlaybackIssueJob) h((B_2) p1, (d_2) p2)).j(y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        Object createFailure;
        a_2.e(obj);
        B_2 coroutineScope = (B_2) this.lambdaReceiver;
        p_2 builder = new p_2();
        builder.K("https://service.example/api/playback-issue/" + this.target);
        // Asks for a JSON reply, but the body is still returned as raw text.
        builder.w("Accept", "application/json");
        StreamingApi api = this.api;
        r_2 mediaType = api.jsonMediaType;
        builder.A("POST", b_2.e(this.body, mediaType));
        c_2 request = builder.i();
        try {
            x_2 response = ((t_2) api.httpClient.u).b(request).f();
            try {
                Integer code = new Integer(response.v);
                n_2 responseBody = response.y;
                // A missing body becomes an empty string in the pair.
                String text = responseBody != null ? responseBody.g() : "";
                createFailure = new i_2(code, text);
            } catch (Throwable inner) {
                PlayerScreen.closeSafely(response, inner);
                throw inner;
            }
            PlayerScreen.closeSafely(response, null);
        } catch (Throwable th) {
            createFailure = a_2.b(th);
        }
        // On any failure the caller gets (0, ""), which the 0 status tells apart from real
        // responses.
        i_2 pair = new i_2(new Integer(0), "");
        return createFailure instanceof k_2 ? pair : createFailure;
    }
}
