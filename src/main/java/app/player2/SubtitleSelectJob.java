/*
 * A coroutine body that runs once to pick a default subtitle track for a downloaded item. It reads
 * the preferred subtitle language and the subtitles-enabled setting from the app's UserStore. It
 * then looks through the item's offline subtitles for the first one whose language matches, and
 * writes its position as a SidecarTrackKey into the selectedIndex state. If subtitles are disabled
 * or nothing matches, the state is left unchanged.
 */
package app.player2;

import java.util.Iterator;

import app.player3.Languages;
import app.ledger.UserStore;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;
import net.alvenex.tv.download.OfflineSub;

// Preselects the offline subtitle whose language matches the preferred subtitle language.
public final class SubtitleSelectJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FlyApp app;
    public final DownloadItem item;
    public final androidx.compose.runtime.MutableState selectedIndex;

    public SubtitleSelectJob(FlyApp flyApp, DownloadItem downloadItem, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.app = flyApp;
        this.item = downloadItem;
        this.selectedIndex = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a new job with the same app, item and state but the given continuation,
        // so separate runs do not share progress.
        return new SubtitleSelectJob(this.app, this.item, this.selectedIndex, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SubtitleSelectJob job = (SubtitleSelectJob) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend has no suspension points, so the whole selection finishes within this
        // call.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        FlyApp flyApp = this.app;
        String str = flyApp.getStore().getSettingText("subtitleLanguage");
        if (str == null) {
            // A missing language setting falls back to "en", so the search always has a target
            // language.
            str = "en";
        }
        UserStore store = flyApp.getStore();
        int index = 0;
        // subtitlesEnabled defaults to false. Unless it is set, no subtitle is preselected and the
        // current state value is kept.
        if (store.getBooleanSetting("subtitlesEnabled", false)) {
            Iterator it = this.item.getSubtitles().iterator();
            while (true) {
                if (it.hasNext()) {
                    OfflineSub next = (OfflineSub) it.next();
                    // Both the subtitle's language and the preferred language go through
                    // toIso3Language before comparison. index counts the subtitles passed over, so
                    // a match at the second entry gives index 1.
                    if (!Languages.INSTANCE.toIso3Language(next.getLanguage()).equals(Languages.INSTANCE.toIso3Language(str))) {
                        index++;
                        continue;
                    }
                } else {
                    // Reaching the end without a match sets index to -1, which stops the write
                    // below. An empty subtitle list takes this path immediately.
                    index = -1;
                }
                if (index >= 0) {
                    // Only the first matching subtitle is chosen, because the loop breaks right
                    // after this write.
                    this.selectedIndex.setValue(new SidecarTrackKey(index));
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
