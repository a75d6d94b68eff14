/*
 * Coroutine body that mutes the player while a CleanWindow is given, and otherwise restores full
 * volume only if the volume is exactly 0.
 */
package app.player3;

public final class ToggleProgressJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final StreamPlayer scope;
    public final CleanWindow isPlaying;

    public ToggleProgressJob(StreamPlayer player, CleanWindow cleanWindow, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.scope = player;
        this.isPlaying = cleanWindow;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ToggleProgressJob(this.scope, this.isPlaying, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToggleProgressJob) create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        StreamPlayer streamPlayer = this.scope;
        // A null StreamPlayer or a null ExoPlayer leaves the volume untouched.
        if (streamPlayer != null) {
            androidx.media3.exoplayer.ExoPlayer player = streamPlayer.getExoPlayer();
            if (player != null) {
                // A non-null isPlaying sets the volume to 0. With null, a volume of 0 becomes 1.0,
                // while any other level, such as 0.4, is kept.
                if (this.isPlaying != null) {
                    player.setVolume(0.0f);
                } else {
                    if (player.getVolume() == 0.0f) {
                        player.setVolume(1.0f);
                    }
                }
            }
        }
        return unit;
    }
}
