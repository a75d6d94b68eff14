package app.player2;

import android.app.Activity;
import net.alvenex.tv.FlyApp;

public final class ScreenLaunchAction implements A4.e_2 {
    public final boolean enabled;
    public final L4.B_2 scope;
    public final Activity activity;
    public final FlyApp app;
    public final A4.a_2 action;
    public final O.b0_2 stateOne;
    public final O.b0_2 stateTwo;
    public final O.b0_2 stateThree;

    public ScreenLaunchAction(boolean enabled, Activity activity, Q4.d_2 scope, FlyApp app, A4.a_2 action, O.b0_2 stateOne, O.b0_2 stateTwo, O.b0_2 stateThree) {
        this.enabled = enabled;
        this.activity = activity;
        this.scope = scope;
        this.app = app;
        this.action = action;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        O.q_2 composer = (O.q_2) obj;
        // When the low two bits equal 2 and composer.H() holds, only composer.W() runs; otherwise
        // drawing proceeds only if enabled is true.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.H()) {
            composer.W();
        } else if (enabled) {
            O.b0_2 loadingState = this.stateOne;
            // stateOne must hold a non-null Boolean; unboxing null throws NullPointerException.
            boolean loading = (Boolean) loadingState.getValue();
            Activity activity = this.activity;
            // Enabled only when idle, the input isn't blank and an activity is available.
            boolean buttonEnabled;
            if (!loading) {
                boolean blank = I4.o_2.M0((String) stateTwo.getValue());
                buttonEnabled = true;
                if (blank || activity == null) {
                    buttonEnabled = false;
                }
            } else {
                buttonEnabled = false;
            }
            composer.c0(420123930);
            L4.B_2 scope = this.scope;
            // Uses | rather than || so every check call runs on each pass, even after one reports
            // a change.
            boolean changed = composer.j(scope) | composer.j(this.app);
            boolean anyChanged = composer.j(activity) | changed | composer.h(this.action);
            Object remembered = composer.R();
            if (anyChanged || remembered == O.m_2.a) {
                // stateOne becomes the flag LaunchAction sets TRUE, stateThree the one it clears,
                // and stateTwo its input.
                remembered = new LaunchAction((Q4.d_2) scope, this.stateOne, this.stateThree, this.app, this.activity, this.stateTwo, this.action);
                composer.m0(remembered);
            }
            A4.a_2 launchAction = (A4.a_2) remembered;
            composer.s(false);
            L.h0_2.f(launchAction, null, buttonEnabled, null, null, null, null, null, null,
                    W.b_2.e(-338187219, composer, new DownloadsContentLambda(loadingState, 2)), composer,
                    805306368, 506);
        }
        return n4.y_2.a;
    }
}
