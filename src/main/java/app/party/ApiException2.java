/*
 * Checked exception that pairs a message with an integer code, which callers read from the public
 * final code field.
 */
package app.party;

public final class ApiException2 extends Exception {
    public final int code;

    public ApiException2(String message, int code) {
        super(message);
        this.code = code;
    }
}
