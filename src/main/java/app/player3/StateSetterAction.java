package app.player3;

public final class StateSetterAction implements A4.a_2 {
    public final int $type;
    public final PlayerModel $value;
    public final O.b0_2 $state;

    public StateSetterAction(PlayerModel value, O.b0_2 state, int type) {
        this.$type = type;
        this.$value = value;
        this.$state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$type) {
            case 0:
                this.$state.setValue(this.$value);
                return n4.y_2.a;
            default:
                this.$state.setValue(this.$value);
                return n4.y_2.a;
        }
    }
}
