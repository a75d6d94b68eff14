/*
 * Orders DownloadItem objects by getAddedAt with the larger value first, so 500 sorts before 200,
 * and equal values compare as 0.
 */
package app.player2;

import java.util.Comparator;

import net.alvenex.tv.download.DownloadItem;

public final class DownloadSizeComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Descending order.
        return Long.compare(((DownloadItem) b).getAddedAt(), ((DownloadItem) a).getAddedAt());
    }
}
