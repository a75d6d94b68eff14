package app.player3;

import app.player.PlayerScreen;

public final class ContentBlockFunction implements A4.e_2 {
    public final A4.a_2 $block;
    public final n0.f_2 $composer;
    public final String $tag;
    public final int $$changed;
    public final int $$default;

    public ContentBlockFunction(n0.f_2 content, String tag, A4.a_2 block, int defaults, int type) {
        this.$$changed = type;
        this.$composer = content;
        this.$tag = tag;
        this.$block = block;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int type = this.$$changed;
        O.q_2 composerState = (O.q_2) composer;
        ((Integer) changed).intValue();
        switch (type) {
            case 0: {
                int updated = O.d_2.h0(this.$$default | 1);
                PlayerScreen.ControlButton(this.$composer, this.$tag, this.$block, composerState, updated);
                return n4.y_2.a;
            }
            default: {
                int updated = O.d_2.h0(this.$$default | 1);
                PlayerScreen.ControlChip(this.$composer, this.$tag, this.$block, composerState, updated);
                return n4.y_2.a;
            }
        }
    }
}
