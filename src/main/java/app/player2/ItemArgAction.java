/*
 * When called with a Composer, renders a player screen from the captured navigation controller,
 * name, number, two nullable Integer extras and option, choosing between two entry points by
 * variant. Both branches pass the same arguments in the same order, so only the target differs.
 */
package app.player2;

import app.player.PlayerScreen;

public final class ItemArgAction implements kotlin.jvm.functions.Function2 {

    public final int variant;
    public final androidx.navigation.NavController navController;
    public final String name;
    public final int number;
    /**
     * Kept boxed and passed through as is, so a null extra reaches the callee unchanged.
     */
    public final Integer firstExtra;
    public final Integer secondExtra;
    public final int option;
    /**
     * Changed mask from the caller; each branch sets its lowest bit before updateChangedFlags, and
     * the Integer given to invoke is unboxed and ignored.
     */
    public final int changed;

    public ItemArgAction(androidx.navigation.NavController navController, String name, int number, Integer firstExtra, Integer secondExtra, int option, int changed, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.name = name;
        this.number = number;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.option = option;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerScreens.showPlayerScreen(this.navController, this.name, this.number, this.firstExtra, this.secondExtra, this.option, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            // Any variant other than 0 goes to PlayerScreen.renderPlayerHost instead of
            // PlayerScreens.showPlayerScreen.
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerScreen.renderPlayerHost(this.navController, this.name, this.number, this.firstExtra, this.secondExtra, this.option, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
