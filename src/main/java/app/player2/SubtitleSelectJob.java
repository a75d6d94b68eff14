package app.player2;

import java.util.Iterator;

import app.player3.Languages;
import app.store.SettingsStore;
import net.alvenex.tv.FlyApp;
import net.alvenex.tv.download.DownloadItem;
import net.alvenex.tv.download.OfflineSub;

// Preselects the offline subtitle whose language matches the preferred subtitle language.
public final class SubtitleSelectJob extends t4.j_2 implements A4.e_2 {
    public final FlyApp app;
    public final DownloadItem item;
    public final O.b0_2 selectedIndex;

    public SubtitleSelectJob(FlyApp flyApp, DownloadItem downloadItem, O.b0_2 mutableState, r4.d_2 continuation) {
        super(2, continuation);
        this.app = flyApp;
        this.item = downloadItem;
        this.selectedIndex = mutableState;
    }

    @Override
    public final r4.d_2 h(Object obj, r4.d_2 continuation) {
        return new SubtitleSelectJob(this.app, this.item, this.selectedIndex, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        SubtitleSelectJob job = (SubtitleSelectJob) h((L4.B_2) coroutineScope, (r4.d_2) continuation);
        n4.y_2 unit = n4.y_2.a;
        job.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object obj) {
        n4.a_2.e(obj);
        FlyApp flyApp = this.app;
        String str = flyApp.getStore().getSetting("subtitleLanguage");
        if (str == null) {
            str = "en";
        }
        SettingsStore store = flyApp.getStore();
        int index = 0;
        if (store.getBooleanSetting("subtitlesEnabled", false)) {
            Iterator it = this.item.subtitles.iterator();
            while (true) {
                if (it.hasNext()) {
                    OfflineSub next = (OfflineSub) it.next();
                    if (!Languages.toIso3Language(next.language).equals(Languages.toIso3Language(str))) {
                        index++;
                        continue;
                    }
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    this.selectedIndex.setValue(new SidecarTrackKey(index));
                }
                break;
            }
        }
        return n4.y_2.a;
    }
}
