/*
 * Toggles one key's membership in a set held in a Compose state by writing back a new set rather
 * than mutating the old one. Modes 0 and 1 use the stored String as the key, and any other mode
 * uses the getTmdbId() value of a DownloadItem.
 */
package app.player2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.alvenex.tv.download.DownloadItem;

public final class UpdateStringSetAction implements Function0 {
    public final androidx.compose.runtime.MutableState $nowProgram$delegate;
    public final boolean $setMembershipCount;
    public final int $switching;
    public final Object $value;

    public UpdateStringSetAction(boolean z, Object obj, androidx.compose.runtime.MutableState mutableState, int i) {
        this.$switching = i;
        this.$setMembershipCount = z;
        this.$value = obj;
        this.$nowProgram$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        final Unit $returnValue = Unit.INSTANCE;
        final androidx.compose.runtime.MutableState mutableState2 = this.$nowProgram$delegate;
        final Object obj = this.$value;
        // In every mode, a true flag takes the key out of the set and a false flag puts it in.
        // Example: {a, b} with key b and flag true gives {a}; flag false with key c gives {a, b,
        // c}. Removing an absent key or adding a present one keeps the same contents but still
        // writes a set back.
        final boolean add = this.$setMembershipCount;
        // add the value to the set when the flag is set, remove it otherwise
        switch (this.$switching) {
            case 0:
                {
                    String key = (String) obj;
                    Set set;
                    if (add) {
                        set = kotlin.collections.SetsKt.minus((Set) mutableState2.getValue(), key);
                    } else {
                        set = kotlin.collections.SetsKt.plus((Set) mutableState2.getValue(), key);
                    }
                    // Writing a fresh set, instead of editing the one the state holds, is what
                    // lets readers of the state see the update.
                    mutableState2.setValue(set);
                    return $returnValue;
                }
            case 1:
                {
                    String key = (String) obj;
                    // Same rule as mode 0, written as a single expression.
                    mutableState2.setValue(add ? kotlin.collections.SetsKt.minus((Set) mutableState2.getValue(), key) : kotlin.collections.SetsKt.plus((Set) mutableState2.getValue(), key));
                    return $returnValue;
                }
            default:
                {
                    // A non-DownloadItem value stored for this mode fails this cast when invoked.
                    DownloadItem item = (DownloadItem) obj;
                    Set set;
                    if (add) {
                        set = kotlin.collections.SetsKt.minus((Set) mutableState2.getValue(), item.getTmdbId());
                    } else {
                        set = kotlin.collections.SetsKt.plus((Set) mutableState2.getValue(), item.getTmdbId());
                    }
                    mutableState2.setValue(set);
                    return $returnValue;
                }
        }
    }
}
