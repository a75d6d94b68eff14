package app.player2;

import java.util.Comparator;

import app.ui.compose.ListSectionComposable;
import net.alvenex.tv.download.DownloadItem;

/**
 * Both arguments are cast to DownloadItem; sorting anything else throws ClassCastException.
 */
public final class DownloadSizeComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Descending order.
        return ListSectionComposable.compareLongs(((DownloadItem) b).addedAt, ((DownloadItem) a).addedAt);
    }
}
