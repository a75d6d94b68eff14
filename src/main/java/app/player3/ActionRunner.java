/*
 * Runs one deferred action against a PartySession with the captured text and returns Unit.
 */
package app.player3;

public final class ActionRunner implements kotlin.jvm.functions.Function0<Object> {
    public final int $type;
    public final app.party.PartySession $resource;
    public final String $message;

    public ActionRunner(app.party.PartySession resource, String message, int type) {
        this.$type = type;
        this.$resource = resource;
        this.$message = message;
    }

    @Override
    public final Object invoke() {
        // Types 0 and 1 both call sendReaction with the message; every other type calls
        // sendMessage. $type only picks between these two calls.
        switch (this.$type) {
            case 0:
                this.$resource.sendReaction(this.$message);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$resource.sendReaction(this.$message);
                return kotlin.Unit.INSTANCE;
            default:
                this.$resource.sendMessage(this.$message);
                return kotlin.Unit.INSTANCE;
        }
    }
}
