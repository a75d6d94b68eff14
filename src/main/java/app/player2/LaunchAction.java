package app.player2;

import android.app.Activity;
import app.lists.ListItemComposable;
import app.party.PartySession;
import java.util.List;
import java.util.Map;
import net.alvenex.tv.FlyApp;

/**
 * Each constructor fixes variant and decides which value lands in the shared Object fields; invoke
 * casts them back per variant, so a slot's meaning differs between branches.
 */
public final class LaunchAction implements A4.a_2 {

    public final int variant;
    public final O.b0_2 primaryState;
    public final O.b0_2 secondaryState;
    public final L4.B_2 scope;
    public final Object target;
    public final Object payload;
    public final Object source;
    public final Object handler;

    /**
     * Variant 0: target is the app, source the activity, payload the input state and handler the
     * completion callback.
     */
    public LaunchAction(Q4.d_2 scope, O.b0_2 primaryState, O.b0_2 secondaryState, FlyApp app, Activity activity, O.b0_2 inputState, A4.a_2 onDone) {
        this.variant = 0;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.target = app;
        this.source = activity;
        this.payload = inputState;
        this.handler = onDone;
    }

    public LaunchAction(MenuChip chip, O.b0_2 primaryState, L4.B_2 scope, O.b0_2 secondaryState, O.b0_2 payload, O.b0_2 source, O.i0_2 handler) {
        this.variant = 3;
        this.target = chip;
        this.primaryState = primaryState;
        this.scope = scope;
        this.secondaryState = secondaryState;
        this.payload = payload;
        this.source = source;
        this.handler = handler;
    }

    /**
     * Variant 1 keeps the group in payload, the pick in target, the title in source and the
     * session in handler.
     */
    public LaunchAction(O.b0_2 primaryState, O.b0_2 secondaryState, Q4.d_2 scope, PartySession session, MenuPick pick, String group, String title) {
        this.variant = 1;
        this.payload = group;
        this.target = pick;
        this.source = title;
        this.primaryState = primaryState;
        this.scope = scope;
        this.handler = session;
        this.secondaryState = secondaryState;
    }

    public LaunchAction(O.b0_2 primaryState, O.b0_2 secondaryState, L4.B_2 scope, O.b0_2 payload, O.b0_2 target, O.b0_2 source, O.i0_2 handler) {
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
        n4.y_2 unit = n4.y_2.a;
        Object handler = this.handler;
        Object source = this.source;
        Object payload = this.payload;
        L4.B_2 scope = this.scope;
        Object target = this.target;
        O.b0_2 secondaryState = this.secondaryState;
        switch (this.variant) {
            case 0: {
                int index = DownloadScreenKt.DEFAULT_INDEX;
                // primaryState turns TRUE and secondaryState clears before RedeemKeyCoroutine is
                // built and handed on.
                this.primaryState.setValue(Boolean.TRUE);
                secondaryState.setValue(null);
                O.b0_2 inputState = (O.b0_2) payload;
                A4.a_2 onDone = (A4.a_2) handler;
                L4.E_2.v(scope, null, null, new RedeemKeyCoroutine((FlyApp) target, (Activity) source, inputState, this.primaryState, onDone, secondaryState, null), 3);
                return unit;
            }
            case 1: {
                List categories = RemoteComposables.categories;
                this.primaryState.setValue(null);
                // Entries are keyed "group" and "value" and sent alongside the "menu" string.
                n4.i_2 pair = new n4.i_2("group", Z4.m_2.c((String) payload));
                MenuPick menuPick = (MenuPick) target;
                Map values = o4.A_2.b0(pair, new n4.i_2("value", Z4.m_2.c(menuPick.value)));
                // E.g. title "Genre" and label "Drama" give the message "Genre: Drama".
                StringBuilder sb = new StringBuilder();
                sb.append((String) source);
                sb.append(": ");
                sb.append(menuPick.label);
                L4.E_2.v(scope, null, null, new ActionRunner((PartySession) handler, "menu", values, sb.toString(), secondaryState, null), 3);
                return unit;
            }
            case 2: {
                Boolean bool = Boolean.TRUE;
                this.primaryState.setValue(bool);
                secondaryState.setValue(null);
                ListItemComposable.restartJob(scope, (O.b0_2) payload, (O.b0_2) target, (O.Y0_2) source, (O.i0_2) handler);
                return unit;
            }
            default: {
                MenuChip menuChip = (MenuChip) target;
                A4.a_2 onClick = menuChip.onClick;
                // A chip with a panel is stored in primaryState and its onClick is skipped;
                // otherwise onClick runs if present. restartJob runs in both cases.
                if (menuChip.panel != null) {
                    this.primaryState.setValue(menuChip);
                } else if (onClick != null) {
                    onClick.invoke();
                }
                ListItemComposable.restartJob(scope, secondaryState, (O.b0_2) payload, (O.Y0_2) source, (O.i0_2) handler);
                return unit;
            }
        }
    }
}
