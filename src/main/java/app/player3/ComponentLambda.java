/*
 * Re-runs PlayerScreen.PlayerControls with every argument captured at construction. It serves as a
 * callback that receives a Composer and an int and returns Unit.
 */
package app.player3;

import app.player.PlayerScreen;

public final class ComponentLambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $block;
    public final boolean $enabled;
    public final ControlsPanel $model;
    public final androidx.compose.ui.Modifier $modifier;
    public final int $requiredUserRole;
    public final StreamPlayer $scope;
    public final String $title;
    public final Integer $type;
    public final Integer $subtype;
    public final androidx.navigation.NavController $snackbar;
    public final int $$changed;

    public ComponentLambda(StreamPlayer streamPlayer, ControlsPanel model, String title, int requiredUserRole, Integer type, Integer subtype, androidx.navigation.NavController snackbar, kotlin.jvm.functions.Function0 block, androidx.compose.ui.Modifier modifier, boolean enabled, int changed) {
        this.$scope = streamPlayer;
        this.$model = model;
        this.$title = title;
        this.$requiredUserRole = requiredUserRole;
        this.$type = type;
        this.$subtype = subtype;
        this.$snackbar = snackbar;
        this.$block = block;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composerState = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The lowest bit is set before updateChangedFlags, and the trailing 0 is passed unchanged
        // as the final argument.
        int updated = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PlayerScreen.PlayerControls(this.$scope, this.$model, this.$title, this.$requiredUserRole, this.$type, this.$subtype, this.$snackbar, this.$block, this.$modifier, this.$enabled, composerState, updated, 0);
        return kotlin.Unit.INSTANCE;
    }
}
