package app.player3;

import app.player.PlayerScreen;

public final class ConditionalAction implements A4.a_2 {
    public final boolean $showDialog;
    public final SeekPoint $viewModel;
    public final StreamPlayer $scope;
    public final T2.E_2 $colors;
    public final String $title;
    public final int $$changed;
    public final O.b0_2 $onConfirm;
    public final O.i0_2 $positionState;

    public ConditionalAction(boolean showDialog, SeekPoint seekPoint, StreamPlayer streamPlayer, T2.E_2 colors, String title, int changed, O.b0_2 onConfirm, O.i0_2 positionState) {
        this.$showDialog = showDialog;
        this.$viewModel = seekPoint;
        this.$scope = streamPlayer;
        this.$colors = colors;
        this.$title = title;
        this.$$changed = changed;
        this.$onConfirm = onConfirm;
        this.$positionState = positionState;
    }

    @Override
    public final Object invoke() {
        if (this.$showDialog) {
            PlayerScreen.showLink(this.$colors, this.$title, this.$$changed, this.$onConfirm);
        } else {
            SeekPoint seekPoint = this.$viewModel;
            if (seekPoint != null) {
                StreamPlayer streamPlayer = this.$scope;
                if (streamPlayer != null) {
                    Double position = seekPoint.position;
                    // fall back to the current position, converted from milliseconds to seconds
                    streamPlayer.seekToSeconds(position != null ? position.doubleValue() : this.$positionState.k() / 1000.0d);
                }
            }
        }
        return n4.y_2.a;
    }
}
