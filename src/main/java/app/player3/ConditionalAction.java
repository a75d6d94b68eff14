/*
 * Click handler that either navigates through PlayerScreen.navigateToWatch or seeks the player to
 * a segment's end, depending on the showDialog value captured at construction.
 */
package app.player3;

import app.player.PlayerScreen;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final boolean $showDialog;
    public final Segment $viewModel;
    public final StreamPlayer $scope;
    public final androidx.navigation.NavController $colors;
    public final String $title;
    public final int $$changed;
    public final androidx.compose.runtime.MutableState $onConfirm;
    public final androidx.compose.runtime.MutableLongState $positionState;

    public ConditionalAction(boolean showDialog, Segment seekPoint, StreamPlayer streamPlayer, androidx.navigation.NavController colors, String title, int changed, androidx.compose.runtime.MutableState onConfirm, androidx.compose.runtime.MutableLongState positionState) {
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
            PlayerScreen.navigateToWatch(this.$colors, this.$title, this.$$changed, this.$onConfirm);
        } else {
            Segment seekPoint = this.$viewModel;
            // With showDialog unset and either the segment or the player null, the call does
            // nothing and only returns Unit.
            if (seekPoint != null) {
                StreamPlayer streamPlayer = this.$scope;
                if (streamPlayer != null) {
                    // A segment end of 95.0 seeks to 95.0. With no end and a position value of
                    // 42500, the seek goes to 42.5.
                    Double position = seekPoint.getEnd();
                    // fall back to the current position, converted from milliseconds to seconds
                    streamPlayer.seekToSeconds(position != null ? position.doubleValue() : this.$positionState.getLongValue() / 1000.0d);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
