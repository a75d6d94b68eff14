package app.player3;

import O.Y0_2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SlotSelectionJob extends t4.j_2 implements A4.e_2 {

    public final StreamPlayer scope;
    public final Y0_2 slotsState;
    public final double currentTime;
    public final O.b0_2 selectedState;

    public SlotSelectionJob(StreamPlayer player, O.b0_2 slots, double time, O.b0_2 selected, r4.d_2 completion) {
        this.scope = player;
        this.slotsState = slots;
        this.currentTime = time;
        this.selectedState = selected;
        super(2, completion);
    }

    @Override
    public final r4.d_2 h(Object value, r4.d_2 completion) {
        O.b0_2 slots = (O.b0_2) this.slotsState;
        return new SlotSelectionJob(this.scope, slots, this.currentTime, this.selectedState, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SlotSelectionJob) h((L4.B_2) value, (r4.d_2) completion)).j(n4.y_2.a);
    }

    @Override
    public final Object j(Object result) {
        n4.a_2.e(result);
        Iterator it = ((List) this.slotsState.getValue()).iterator();
        O.b0_2 selected;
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
            if (!cleanWindow.enabled) {
                continue;
            }
            double time = this.currentTime;
            double start = cleanWindow.start;
            // first enabled window covering the current time that was not handled yet
            if (time >= start && time < cleanWindow.end - 0.5 && !((Set) selected.getValue()).contains(new Double(start))) {
                break;
            }
        }
        CleanWindow cleanWindow2 = (CleanWindow) next;
        n4.y_2 unit = n4.y_2.a;
        if (cleanWindow2 == null) {
            return unit;
        }
        selected.setValue(o4.D_2.M((Set) selected.getValue(), new Double(cleanWindow2.start)));
        StreamPlayer streamPlayer = this.scope;
        if (streamPlayer != null) {
            E1.b_2 player = streamPlayer.exoPlayer;
            if (player != null) {
                player.m((long) (cleanWindow2.end * 1000), 5);
            }
        }
        return unit;
    }
}
