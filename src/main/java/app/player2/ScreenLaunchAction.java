/*
 * Composable Function2 that draws a TextButton whose click runs a remembered LaunchAction of
 * variant 0, which launches redeemKey. stateOne is the flag LaunchAction sets to TRUE before
 * launching, stateTwo is the input text and stateThree is the state it clears. Reading stateOne
 * and stateTwo here subscribes this composition to them, so the button's enabled state follows
 * their changes.
 */
package app.player2;

import android.app.Activity;
import net.alvenex.tv.FlyApp;

public final class ScreenLaunchAction implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Activity activity;
    public final FlyApp app;
    public final kotlin.jvm.functions.Function0 action;
    public final androidx.compose.runtime.MutableState stateOne;
    public final androidx.compose.runtime.MutableState stateTwo;
    public final androidx.compose.runtime.MutableState stateThree;

    public ScreenLaunchAction(boolean enabled, Activity activity, kotlinx.coroutines.CoroutineScope scope, FlyApp app, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState stateOne, androidx.compose.runtime.MutableState stateTwo, androidx.compose.runtime.MutableState stateThree) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() holds, only composer.skipToGroupEnd() runs; otherwise
        // drawing proceeds only if enabled is true.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (enabled) {
            androidx.compose.runtime.MutableState loadingState = this.stateOne;
            boolean loading = (Boolean) loadingState.getValue();
            Activity activity = this.activity;
            // Enabled only when idle, the input isn't blank and an activity is available.
            boolean buttonEnabled;
            if (!loading) {
                // isBlank treats whitespace-only input as blank, so input of only spaces keeps the
                // button disabled.
                boolean blank = kotlin.text.StringsKt.isBlank((String) stateTwo.getValue());
                buttonEnabled = true;
                if (blank || activity == null) {
                    buttonEnabled = false;
                }
            } else {
                buttonEnabled = false;
            }
            // The replace group brackets the remember below so the cached LaunchAction keeps its
            // own slot in the composition.
            composer.startReplaceGroup(420123930);
            kotlinx.coroutines.CoroutineScope scope = this.scope;
            boolean changed = composer.changedInstance(scope) | composer.changedInstance(this.app);
            boolean anyChanged = composer.changedInstance(activity) | changed | composer.changed(this.action);
            Object remembered = composer.rememberedValue();
            // A new LaunchAction is built on first composition, when rememberedValue returns
            // Empty, or when scope, app, activity or action changes; the three states are not part
            // of that check.
            if (anyChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Argument order maps stateOne to primaryState, stateThree to secondaryState and
                // stateTwo to the input state that redeemKey receives.
                remembered = new LaunchAction((kotlinx.coroutines.CoroutineScope) scope, this.stateOne, this.stateThree, this.app, this.activity, this.stateTwo, this.action);
                composer.updateRememberedValue(remembered);
            }
            kotlin.jvm.functions.Function0 launchAction = (kotlin.jvm.functions.Function0) remembered;
            composer.endReplaceGroup();
            // The button stays disabled while stateOne is TRUE, so a second tap cannot start
            // another launch until stateOne turns false.
            androidx.compose.material3.ButtonKt.TextButton(launchAction, null, buttonEnabled, null, null, null, null, null, null,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-338187219, true, new DownloadsContentLambda(loadingState, 2), composer, 6), composer,
                    805306368, 506);
        }
        return kotlin.Unit.INSTANCE;
    }
}
