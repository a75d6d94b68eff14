/*
 * Continuation object for StreamPlayer.update. Its j method stores the result, sets the top bit of
 * label and calls update again with this object.
 */
package app.player3;

public final class StateContinuation extends t4.c_2 {
    public int label;
    public Object result;
    public StreamPlayer savedPlayer;
    public int savedValue;
    public final StreamPlayer player;

    public StateContinuation(StreamPlayer streamPlayer, r4.d_2 completion) {
        super(completion);
        this.player = streamPlayer;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return StreamPlayer.update(this.player, this);
    }
}
