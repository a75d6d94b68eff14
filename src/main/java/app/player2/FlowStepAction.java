/*
 * A no-argument action whose behaviour is chosen by caseIndex, with its operands held in the
 * untyped slots arg1 to arg5 and cast per case in invoke. Cases 0 and 1 build a TitleLoadTask or a
 * ContextLoader from a title, two integers and a context, and pass it with arg0 to L4.E_2.v. Case
 * 2 validates a typed code before starting ActivateCodeJob. Case 3 resets a flag and any higher
 * index runs a stored callback, and both then call ListItemComposable.showControls. The three
 * constructors place their arguments in different slots, so each must be paired with the case
 * indices whose casts match it.
 */
package app.player2;

import android.content.Context;

import app.sync.CrockfordBase32;
import app.controls.ListItemComposable;
import app.party.Title;
import net.alvenex.tv.FlyApp;

public final class FlowStepAction implements A4.a_2 {
    public final L4.B_2 arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final int caseIndex;

    /**
     * Stores obj in arg2, obj2 in arg3, obj3 in arg4, context in arg1 and obj4 in arg5; the casts
     * in cases 0 and 2 read the slots back in that layout.
     */
    public FlowStepAction(L4.B_2 scope, Object obj, Object obj2, Object obj3, Context context, Object obj4, int i) {
        this.caseIndex = i;
        this.arg0 = scope;
        this.arg2 = obj;
        this.arg3 = obj2;
        this.arg4 = obj3;
        this.arg1 = context;
        this.arg5 = obj4;
    }

    public FlowStepAction(Object obj, L4.B_2 scope, O.b0_2 mutableState, O.b0_2 mutableState2, O.b0_2 mutableState3, O.i0_2 intState, int i) {
        this.caseIndex = i;
        this.arg2 = obj;
        this.arg0 = scope;
        this.arg3 = mutableState;
        this.arg4 = mutableState2;
        this.arg5 = mutableState3;
        this.arg1 = intState;
    }

    /**
     * Always sets caseIndex to 1, so this layout is read only by the ContextLoader branch.
     */
    public FlowStepAction(L4.B_2 scope, Context context, T2.E_2 navController, Title title, Integer num, Integer num2) {
        this.caseIndex = 1;
        this.arg0 = scope;
        this.arg1 = context;
        this.arg5 = navController;
        this.arg2 = title;
        this.arg3 = num;
        this.arg4 = num2;
    }

    @Override
    public final Object invoke() {
        n4.y_2 unit = n4.y_2.a;
        switch (this.caseIndex) {
            case 0:
                {
                    O.b0_2 state = (O.b0_2) this.arg5;
                    Title title = (Title) this.arg2;
                    Integer num = (Integer) this.arg3;
                    Integer num2 = (Integer) this.arg4;
                    Context context = (Context) this.arg1;
                    L4.E_2.v(this.arg0, null, null, new TitleLoadTask(title, num, num2, context, state, null), 3);
                    return unit;
                }
            case 1:
                {
                    Integer num = (Integer) this.arg3;
                    Integer num2 = (Integer) this.arg4;
                    Context context = (Context) this.arg1;
                    T2.E_2 navController = (T2.E_2) this.arg5;
                    Title title = (Title) this.arg2;
                    L4.E_2.v(this.arg0, null, null, new ContextLoader(context, navController, title, num, num2, null), 3);
                    return unit;
                }
            case 2:
                {
                    O.b0_2 busy = (O.b0_2) this.arg2;
                    // If the busy flag is already true the action does nothing, so repeated
                    // presses while a job runs do not start a second one.
                    if (!(Boolean) busy.getValue()) {
                        // reading the field makes sure the class is initialized
                        I4.l_2 pattern = CrockfordBase32.pattern;
                        O.b0_2 code = (O.b0_2) this.arg3;
                        // The check applies to the normalized form of the text, while the job
                        // below receives the code state itself rather than this normalized string.
                        boolean valid = CrockfordBase32.isValid(CrockfordBase32.normalize((String) code.getValue()));
                        O.b0_2 error = (O.b0_2) this.arg4;
                        if (!valid) {
                            error.setValue("That code isn't right. Check for a typo; it's 26 letters and numbers.");
                        } else {
                            // The busy flag is set before the job is handed off, and the job also
                            // receives the busy and error states.
                            busy.setValue(Boolean.TRUE);
                            FlyApp flyApp = (FlyApp) this.arg1;
                            A4.a_2 onDone = (A4.a_2) this.arg5;
                            L4.E_2.v(this.arg0, null, null, new ActivateCodeJob(flyApp, onDone, code, busy, error, null), 3);
                        }
                    }
                    return unit;
                }
            case 3:
                {
                    ((O.b0_2) this.arg2).setValue(Boolean.FALSE);
                    ListItemComposable.showControls(this.arg0, (O.b0_2) this.arg3, (O.b0_2) this.arg4, (O.Y0_2) this.arg5, (O.i0_2) this.arg1);
                    return unit;
                }
            default:
                {
                    ((A4.a_2) this.arg2).invoke();
                    ListItemComposable.showControls(this.arg0, (O.b0_2) this.arg3, (O.b0_2) this.arg4, (O.Y0_2) this.arg5, (O.i0_2) this.arg1);
                    return unit;
                }
        }
    }
}
