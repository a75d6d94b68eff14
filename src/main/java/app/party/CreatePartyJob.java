/*
 * Sends payload with method "POST" to the party endpoint named by partyPath and returns the reply
 * as a Z4.x_2. h copies the constructor arguments into a new instance and stores obj in
 * lambdaReceiver, and invoke runs j on that instance. j may add the stored token, executes the
 * request, and closes the response on every path. A reply for which response.d() is false becomes
 * an ApiException2.
 */
package app.party;

import A4.e_2;
import C0.c_2;
import I0.p_2;
import L4.B_2;
import Z4.C_2;
import Z4.m_2;
import Z4.q_2;
import app.player.PlayerScreen;
import app.util.Helpers;
import app.image2.n_2;
import java.util.Map;
import k5.b_2;
import k5.t_2;
import n4.a_2;
import n4.i_2;
import n4.k_2;
import n4.y_2;
import o4.A_2;
import o4.v_2;
import r4.d_2;
import t4.j_2;

public final class CreatePartyJob extends j_2 implements e_2 {
    public Object lambdaReceiver;
    public final boolean includeToken;
    public final Z4.x_2 payload;
    public final PartySession session;
    /**
     * Joined to the fixed party prefix exactly as written, with no encoding and no separator
     * check.
     */
    public final String partyPath;

    public CreatePartyJob(boolean includeToken, Z4.x_2 payload, PartySession partySession, String str, d_2 continuation) {
        super(2, continuation);
        this.includeToken = includeToken;
        this.payload = payload;
        this.session = partySession;
        this.partyPath = str;
    }

    @Override
    public final d_2 h(Object obj, d_2 continuation) {
        CreatePartyJob createPartyJob = new CreatePartyJob(this.includeToken, this.payload, this.session, this.partyPath, continuation);
        createPartyJob.lambdaReceiver = obj;
        return createPartyJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CreatePartyJob) h((B_2) obj, (d_2) continuation)).j(y_2.a);
    }

    @Override
    public final Object j(Object obj) {
        try {
            a_2.e(obj);
            B_2 coroutineScope = (B_2) this.lambdaReceiver;
            Z4.x_2 payload = this.payload;
            PartySession partySession = this.session;
            if (this.includeToken) {
                StoredSession stored = (StoredSession) partySession.sessionFlow.getValue();
                String token;
                // With no stored session, or with a null token, the key is still sent, and its
                // value is an empty string.
                if (stored == null || (token = stored.token) == null) {
                    token = "";
                }
                C_2 tokenElement = m_2.c(token);
                // Only the local payload is replaced; the final payload field keeps the caller's
                // object.
                Map map = A_2.d0(payload, new i_2("token", tokenElement));
                payload = new Z4.x_2(map);
            }
            p_2 builder = new p_2();
            builder.K("https://service.example/api/party/" + this.partyPath);
            builder.A("POST", b_2.e(payload.toString(), partySession.jsonMediaType));
            c_2 request = builder.i();
            E1.d_2 httpClient = partySession.httpClient;
            k5.x_2 response = ((t_2) httpClient.u).b(request).f();
            Z4.x_2 jsonObjectOrNull;
            try {
                Object parsed;
                try {
                    Z4.c_2 json = (q_2) httpClient.v;
                    n_2 body = response.y;
                    parsed = m_2.g(json.c(body != null ? body.g() : ""));
                } catch (Throwable parseError) {
                    parsed = a_2.b(parseError);
                }
                // A parse failure ends as a k_2 and becomes null; a parsed value that is not a
                // Z4.x_2 makes the cast throw, which closes the response and propagates.
                jsonObjectOrNull = (Z4.x_2) (parsed instanceof k_2 ? null : parsed);
                if (!response.d()) {
                    String error;
                    // The message prefers the reply's "error" string and falls back to the fixed
                    // text; response.v becomes the exception's code.
                    if (jsonObjectOrNull == null || (error = Helpers.stringOrNull(jsonObjectOrNull, "error")) == null) {
                        error = "That did not work";
                    }
                    throw new ApiException2(error, response.v);
                }
                // Reached only when response.d() holds: a body that gave no object still yields a
                // non-null result, built from v_2.s.
                if (jsonObjectOrNull == null) {
                    jsonObjectOrNull = new Z4.x_2(v_2.s);
                }
            } catch (Throwable th) {
                PlayerScreen.closeSafely(response, th);
                throw th;
            }
            PlayerScreen.closeSafely(response, null);
            return jsonObjectOrNull;
        } catch (Throwable throwable) {
            // ApiException2 is checked and j declares no throws clause, so rethrow passes it, and
            // any other throwable, out unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
