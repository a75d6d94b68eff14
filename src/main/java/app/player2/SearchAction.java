/*
 * A no-argument action that passes its stored text to the player's requestServer. Both caseIndex
 * branches make the same call, so the index does not affect the outcome.
 */
package app.player2;

import app.player3.StreamPlayer;

public final class SearchAction implements kotlin.jvm.functions.Function0 {
    public final StreamPlayer controller;
    public final String text;
    public final int caseIndex;

    public SearchAction(StreamPlayer streamPlayer, String str, int i) {
        this.caseIndex = i;
        this.controller = streamPlayer;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.controller.requestServer(this.text);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.requestServer(this.text);
                return kotlin.Unit.INSTANCE;
        }
    }
}
