/*
 * Checked exception that carries the fixed message "session required" and holds no other state.
 */
package app.party;

public final class SessionRequiredException extends Exception {
    public SessionRequiredException() {
        super("session required");
    }
}
