/*
 * Holds a NavController, a label and flags fixed at construction. When invoked with a Composer and
 * an Integer, it calls one of four screen functions, chosen by kind, with those same values. Every
 * branch computes its changed flags the same way, from the stored flags with the lowest bit set,
 * and returns Unit. The stored fields are final, so one instance always renders the same call.
 */
package app.player2;

import app.player.PlayerScreen;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function2 {
    // Selects the branch that invoke runs.
    public final int kind;
    public final androidx.navigation.NavController repository;
    public final String label;
    /**
     * Never passed on as is: each branch first ORs in 1, so 0 becomes 1 and 6 becomes 7 before
     * updateChangedFlags sees it.
     */
    public final int flags;

    public ActionDispatcher(androidx.navigation.NavController repository, String label, int flags, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.label = label;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // The first argument must be a Composer and the second a non-null Integer, or the cast or
        // unboxing throws before any branch runs; the Integer's value is read and then discarded.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (kind) {
            // Kinds 0 and 1 make the identical renderDownloadPlayer call, so either value gives
            // the same result.
            case 0:
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlayerScreen.renderDownloadPlayer(this.repository, this.label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlayerScreen.renderDownloadPlayer(this.repository, this.label, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NavDestinations.BottomBar(this.repository, this.label, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                WatchPartyScreens.WatchPartyScreen(this.repository, this.label, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            // Kind 4 and every other unmatched value, including negatives, reach RemoteScreen.
            default:
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RemoteComposables.RemoteScreen(this.repository, this.label, composer, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }
}
