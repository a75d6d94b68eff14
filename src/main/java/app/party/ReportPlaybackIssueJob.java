/*
 * Posts body as JSON with an Accept: application/json header to the playback-issue path for
 * target, through the app-wide OkHttp client, and returns a Pair of status code and body text.
 * create copies target, body and api into a new instance that keeps the receiver, and invoke runs
 * invokeSuspend on that instance with Unit.
 */
package app.party;

import api.MediaApi;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import net.alvenex.tv.FlyApp;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ReportPlaybackIssueJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object lambdaReceiver;
    public final String target;
    public final String body;
    public final MediaApi api;

    public ReportPlaybackIssueJob(String str, String str2, MediaApi api, Continuation continuation) {
        super(2, continuation);
        this.target = str;
        this.body = str2;
        this.api = api;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReportPlaybackIssueJob reportPlaybackIssueJob = new ReportPlaybackIssueJob(this.target, this.body, this.api, continuation);
        reportPlaybackIssueJob.lambdaReceiver = obj;
        return reportPlaybackIssueJob;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportPlaybackIssueJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        // This throws only when handed a Result failure; invoke passes Unit, so that path never
        // throws here.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.lambdaReceiver;
        Request.Builder builder = new Request.Builder();
        // target is appended as given; Request.Builder.url throws IllegalArgumentException for
        // text it cannot parse as an HTTP URL, and this building happens outside the try.
        builder.url("https://service.example/api/playback-issue/" + this.target);
        builder.header("Accept", "application/json");
        MediaApi api = this.api;
        MediaType mediaType = MediaType.get("application/json");
        builder.method("POST", RequestBody.Companion.create(this.body, mediaType));
        Request request = builder.build();
        try {
            Response response = ((OkHttpClient) FlyApp.instance.getHttp().getClient()).newCall(request).execute();
            try {
                Integer code = new Integer(response.code());
                ResponseBody responseBody = response.body();
                // string() reads the whole body into memory; a null body becomes "", so the text
                // in the pair is never null.
                String text = responseBody != null ? responseBody.string() : "";
                createFailure = new Pair(code, text);
            } catch (Throwable inner) {
                CloseableKt.closeFinally(response, inner);
                throw inner;
            }
            // closeFinally closes the response on both paths; on the failure path, a close error
            // is added to the original throwable as suppressed.
            CloseableKt.closeFinally(response, null);
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        Pair pair = new Pair(new Integer(0), "");
        // The status is not checked: a 500 reply returns Pair(500, text), and only a thrown error
        // gives the Pair(0, "") fallback.
        return createFailure instanceof Result.Failure ? pair : createFailure;
    }
}
