/*
 * A no-argument action that caps the player's quality at the chosen option's height and then runs
 * the onDone callback. Both caseIndex branches are identical.
 */
package app.player2;

import app.player3.QualityOption;
import app.player3.StreamPlayer;

public final class SetIndexThenRun implements kotlin.jvm.functions.Function0 {
    public final StreamPlayer controller;
    public final QualityOption option;
    public final kotlin.jvm.functions.Function0 onDone;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                {
                    // getHeight returns an Integer that is passed unchanged to setQualityCap, and
                    // the cap is set before onDone runs, so the callback sees the new cap.
                    Integer height = this.option.getHeight();
                    this.controller.setQualityCap(height);
                    this.onDone.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Integer height = this.option.getHeight();
                    this.controller.setQualityCap(height);
                    this.onDone.invoke();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    public SetIndexThenRun(StreamPlayer streamPlayer, QualityOption qualityOption, kotlin.jvm.functions.Function0 onDone, int i) {
        this.caseIndex = i;
        this.controller = streamPlayer;
        this.option = qualityOption;
        this.onDone = onDone;
    }
}
