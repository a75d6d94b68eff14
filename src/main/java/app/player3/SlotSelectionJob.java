/*
 * At a given playback time, finds a skip window containing that time and jumps the player past it,
 * recording the window so it is jumped only once. Windows come from slotsState as CleanWindow
 * items, and handled windows are stored by start time in selectedState's set.
 */
package app.player3;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.common.Player;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SlotSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamPlayer scope;
    public final State slotsState;
    public final double currentTime;
    public final MutableState selectedState;

    public SlotSelectionJob(StreamPlayer player, MutableState slots, double time, MutableState selected, Continuation completion) {
        super(2, completion);
        this.scope = player;
        this.slotsState = slots;
        this.currentTime = time;
        this.selectedState = selected;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState slots = (MutableState) this.slotsState;
        return new SlotSelectionJob(this.scope, slots, this.currentTime, this.selectedState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SlotSelectionJob) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The first match in list order wins; windows whose getSkip is false are passed over.
        Iterator it = ((List) this.slotsState.getValue()).iterator();
        MutableState selected;
        Object next;
        while (true) {
            boolean hasNext = it.hasNext();
            selected = this.selectedState;
            if (!hasNext) {
                next = null;
                break;
            }
            next = it.next();
            CleanWindow cleanWindow = (CleanWindow) next;
            if (!cleanWindow.getSkip()) {
                continue;
            }
            // A window matches from its start up to 0.5 below its end. For start 30 and end 90,
            // time 89.4 matches but 89.5 does not.
            double time = this.currentTime;
            double start = cleanWindow.getStart();
            // first skip window covering the current time that was not handled yet
            if (time >= start && time < cleanWindow.getEnd() - 0.5 && !((Set) selected.getValue()).contains(new Double(start))) {
                break;
            }
        }
        CleanWindow cleanWindow2 = (CleanWindow) next;
        Unit unit = Unit.INSTANCE;
        if (cleanWindow2 == null) {
            return unit;
        }
        // Replacing the set with one that holds this start means later runs at the same time find
        // no match for this window.
        selected.setValue(SetsKt.plus((Set) selected.getValue(), new Double(cleanWindow2.getStart())));
        StreamPlayer streamPlayer = this.scope;
        if (streamPlayer != null) {
            Player player = streamPlayer.getExoPlayer();
            if (player != null) {
                // The end is multiplied by 1000 and truncated by the long cast, so 90.25 seeks to
                // 90250. A null player skips the seek, but the window stays recorded.
                player.seekTo((long) (cleanWindow2.getEnd() * 1000));
            }
        }
        return unit;
    }
}
