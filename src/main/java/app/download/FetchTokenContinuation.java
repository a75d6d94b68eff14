/*
 * Runs one JSON POST as a coroutine step and returns a pair of an integer read from the response
 * and a JSON object. The url, request body, service and optional bearer token are fixed at
 * construction. h copies them into a fresh instance bound to a scope, and invoke builds that copy
 * and runs j, which makes the call.
 */
package app.download;

import L4.B_2;
import app.network.HttpClients;

public final class FetchTokenContinuation extends t4.j_2 implements A4.e_2 {

   public Object scope;
   public final Z4.x_2 request;
   public final PasskeyDownloadClient service;
   public final String authToken;
   public final String url;

   public FetchTokenContinuation(String url, Z4.x_2 request, PasskeyDownloadClient service, String authToken, r4.d_2 completion) {
      super(2, completion);
      this.url = url;
      this.request = request;
      this.service = service;
      this.authToken = authToken;
   }

   @Override
   public final r4.d_2 h(Object obj, r4.d_2 completion) {
      FetchTokenContinuation continuation = new FetchTokenContinuation(this.url, this.request, this.service, this.authToken, completion);
      continuation.scope = obj;
      return continuation;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FetchTokenContinuation) this.h((B_2) scope, (r4.d_2) completion)).j(n4.y_2.a);
   }

   @Override
   public final Object j(Object result) {
      try {
         n4.a_2.e(result);
         B_2 coroutineScope = (B_2) this.scope;
         I0.p_2 requestBuilder = new I0.p_2();
         // The url is appended as given to a fixed host string, so it carries the whole path.
         requestBuilder.K("https://api-host.example" + url);
         String body = this.request.toString();
         PasskeyDownloadClient service = this.service;
         requestBuilder.A("POST", k5.b_2.e(body, service.jsonType));
         requestBuilder.w("Accept", "application/json");
         String authToken = this.authToken;
         // With a null token the request goes out with no Authorization header.
         if (authToken != null) {
            requestBuilder.w("Authorization", "Bearer ".concat(authToken));
         }
         C0.c_2 httpRequest = requestBuilder.i();
         HttpClients clients = service.httpClients;
         k5.x_2 response = ((k5.t_2) clients.client).b(httpRequest).f();
         Throwable failure = null;
         try {
            Object parsed;
            try {
               Z4.c_2 json = (Z4.q_2) clients.json;
               i3.n_2 responseBody = response.y;
               // A missing body is parsed as an empty string instead of failing on null.
               parsed = Z4.m_2.g(json.c(responseBody != null ? responseBody.g() : ""));
            } catch (Throwable e) {
               parsed = n4.a_2.b(e);
            }
            // An unreadable or non-object body becomes an empty JSON object
            Z4.x_2 parsedJson = (Z4.x_2) (parsed instanceof n4.k_2 ? null : parsed);
            Z4.x_2 responseJson = parsedJson == null ? new Z4.x_2(o4.v_2.s) : parsedJson;
            // The boxed response.v is paired with the JSON object, so callers get it even when the
            // body could not be read.
            return new n4.i_2(Integer.valueOf(response.v), responseJson);
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            // Runs on every exit from the block, given the response and the throwable that escaped
            // it, or null on a normal return.
            c1.e_2.E(response, failure);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
