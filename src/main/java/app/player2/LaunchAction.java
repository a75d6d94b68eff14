/*
 * Function0 with four constructors, each of which fixes a variant and stores differently typed
 * arguments in the same shared fields. invoke switches on that variant, casts the fields back, and
 * then updates Compose state, launches a coroutine or restarts a job through
 * PlayerScreen.restartJob. Because a field's type depends on the constructor that filled it, the
 * casts hold only because variant is final and set once per constructor. Launched coroutines run
 * in the captured scope with EmptyCoroutineContext and DEFAULT start, so invoke returns before
 * they finish.
 */
package app.player2;

import android.app.Activity;
import app.player.PlayerScreen;
import app.party.PartySession;
import java.util.Map;
import net.alvenex.tv.FlyApp;

public final class LaunchAction implements kotlin.jvm.functions.Function0 {

    public final int variant;
    public final androidx.compose.runtime.MutableState primaryState;
    public final androidx.compose.runtime.MutableState secondaryState;
    public final kotlinx.coroutines.CoroutineScope scope;
    /**
     * Holds a FlyApp for variant 0, a MenuPick for variant 1, a MutableState for variant 2 and a
     * MenuChip for variant 3.
     */
    public final Object target;
    /**
     * The input state for variant 0, the group String for variant 1 and a MutableState for
     * variants 2 and 3.
     */
    public final Object payload;
    /**
     * The Activity for variant 0, the title String for variant 1 and a state read by restartJob
     * for variants 2 and 3.
     */
    public final Object source;
    /**
     * The onDone Function0 for variant 0, the PartySession for variant 1 and a MutableLongState
     * for variants 2 and 3.
     */
    public final Object handler;

    public LaunchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState primaryState, androidx.compose.runtime.MutableState secondaryState, FlyApp app, Activity activity, androidx.compose.runtime.MutableState inputState, kotlin.jvm.functions.Function0 onDone) {
        this.variant = 0;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.target = app;
        this.source = activity;
        this.payload = inputState;
        this.handler = onDone;
    }

    public LaunchAction(MenuChip chip, androidx.compose.runtime.MutableState primaryState, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState secondaryState, androidx.compose.runtime.MutableState payload, androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableLongState handler) {
        this.variant = 3;
        this.target = chip;
        this.primaryState = primaryState;
        this.scope = scope;
        this.secondaryState = secondaryState;
        this.payload = payload;
        this.source = source;
        this.handler = handler;
    }

    public LaunchAction(androidx.compose.runtime.MutableState primaryState, androidx.compose.runtime.MutableState secondaryState, kotlinx.coroutines.CoroutineScope scope, PartySession session, MenuPick pick, String group, String title) {
        this.variant = 1;
        this.payload = group;
        this.target = pick;
        this.source = title;
        this.primaryState = primaryState;
        this.scope = scope;
        this.handler = session;
        this.secondaryState = secondaryState;
    }

    public LaunchAction(androidx.compose.runtime.MutableState primaryState, androidx.compose.runtime.MutableState secondaryState, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState payload, androidx.compose.runtime.MutableState target, androidx.compose.runtime.MutableState source, androidx.compose.runtime.MutableLongState handler) {
        this.variant = 2;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.scope = scope;
        this.payload = payload;
        this.target = target;
        this.source = source;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object handler = this.handler;
        Object source = this.source;
        Object payload = this.payload;
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        Object target = this.target;
        androidx.compose.runtime.MutableState secondaryState = this.secondaryState;
        switch (this.variant) {
            case 0: {
                // primaryState turns TRUE and secondaryState clears before the key redemption
                // (redeemKey) is launched.
                this.primaryState.setValue(Boolean.TRUE);
                secondaryState.setValue(null);
                androidx.compose.runtime.MutableState inputState = (androidx.compose.runtime.MutableState) payload;
                kotlin.jvm.functions.Function0 onDone = (kotlin.jvm.functions.Function0) handler;
                // The casts of target and source run inside the coroutine, so a wrong type fails
                // there rather than at the moment of the click.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (launched, continuation) -> RedeemKeyCoroutineKt.redeemKey((FlyApp) target, (Activity) source, inputState, this.primaryState, onDone, secondaryState, continuation));
                return unit;
            }
            case 1: {
                // The clear of primaryState and the write to secondaryState happen synchronously;
                // the send itself runs later in the coroutine.
                this.primaryState.setValue(null);
                kotlin.Pair pair = new kotlin.Pair("group", kotlinx.serialization.json.JsonElementKt.JsonPrimitive((String) payload));
                MenuPick menuPick = (MenuPick) target;
                // mapOf preserves insertion order, so the sent map lists "group" before "value",
                // with both values wrapped as JSON primitives.
                Map values = kotlin.collections.MapsKt.mapOf(pair, new kotlin.Pair("value", kotlinx.serialization.json.JsonElementKt.JsonPrimitive(menuPick.getValue())));
                StringBuilder sb = new StringBuilder();
                sb.append((String) source);
                sb.append(": ");
                sb.append(menuPick.getLabel());
                // For a title "Audio" and a pick labelled "English", the message reads "Audio:
                // English".
                String message = sb.toString();
                // The message shows while the pick goes to the host as a "menu" action.
                secondaryState.setValue(message);
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (launched, continuation) -> ((PartySession) handler).sendPlayback("menu", values, continuation));
                return unit;
            }
            case 2: {
                // Same state writes as variant 0, but instead of a coroutine it restarts the job
                // through restartJob with payload, target, source and handler.
                Boolean bool = Boolean.TRUE;
                this.primaryState.setValue(bool);
                secondaryState.setValue(null);
                PlayerScreen.restartJob(scope, (androidx.compose.runtime.MutableState) payload, (androidx.compose.runtime.MutableState) target, (androidx.compose.runtime.State) source, (androidx.compose.runtime.LongState) handler);
                return unit;
            }
            // Only the second constructor sets variant 3, so this branch always sees a MenuChip in
            // target.
            default: {
                MenuChip menuChip = (MenuChip) target;
                kotlin.jvm.functions.Function0 onClick = menuChip.getOnClick();
                // A chip with a panel is stored in primaryState and its onClick, if any, is
                // skipped; a chip with neither a panel nor an onClick changes nothing here.
                if (menuChip.getPanel() != null) {
                    this.primaryState.setValue(menuChip);
                } else if (onClick != null) {
                    onClick.invoke();
                }
                // restartJob runs for every chip, and here it takes secondaryState as its first
                // MutableState, where variant 2 passes payload.
                PlayerScreen.restartJob(scope, secondaryState, (androidx.compose.runtime.MutableState) payload, (androidx.compose.runtime.State) source, (androidx.compose.runtime.LongState) handler);
                return unit;
            }
        }
    }
}
