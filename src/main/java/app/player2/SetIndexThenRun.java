package app.player2;

import app.player3.QualityOption;
import app.player3.StreamPlayer;

/**
 * Applies the chosen quality option's height limit to the player, then runs onDone.
 */
public final class SetIndexThenRun implements A4.a_2 {
    public final StreamPlayer controller;
    public final QualityOption option;
    public final A4.a_2 onDone;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        // Both branches behave the same, so caseIndex does not change the outcome.
        switch (this.caseIndex) {
            case 0:
                {
                    Integer height = this.option.height;
                    // The limit is already applied when onDone runs.
                    this.controller.setMaxHeight(height);
                    this.onDone.invoke();
                    return n4.y_2.a;
                }
            default:
                {
                    Integer height = this.option.height;
                    this.controller.setMaxHeight(height);
                    this.onDone.invoke();
                    return n4.y_2.a;
                }
        }
    }

    public SetIndexThenRun(StreamPlayer streamPlayer, QualityOption qualityOption, A4.a_2 onDone, int i) {
        this.caseIndex = i;
        this.controller = streamPlayer;
        this.option = qualityOption;
        this.onDone = onDone;
    }
}
