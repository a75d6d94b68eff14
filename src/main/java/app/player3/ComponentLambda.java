package app.player3;

import app.player.PlayerScreen;

public final class ComponentLambda implements A4.e_2 {
    public final A4.a_2 $block;
    public final boolean $enabled;
    public final PlayerModel $model;
    public final a0.q_2 $modifier;
    public final int $requiredUserRole;
    public final StreamPlayer $scope;
    public final String $title;
    public final Integer $type;
    public final Integer $subtype;
    public final T2.E_2 $snackbar;
    public final int $$changed;

    public ComponentLambda(StreamPlayer streamPlayer, PlayerModel model, String title, int requiredUserRole, Integer type, Integer subtype, T2.E_2 snackbar, A4.a_2 block, a0.q_2 modifier, boolean enabled, int changed) {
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
        O.q_2 composerState = (O.q_2) composer;
        ((Integer) changed).intValue();
        int updated = O.d_2.h0(this.$$changed | 1);
        PlayerScreen.PlayerControls(this.$scope, this.$model, this.$title, this.$requiredUserRole, this.$type, this.$subtype, this.$snackbar, this.$block, this.$modifier, this.$enabled, composerState, updated);
        return n4.y_2.a;
    }
}
