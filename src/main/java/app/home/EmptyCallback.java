package app.home;

/**
 * a() has no body, so calling it changes nothing.
 */
public final class EmptyCallback implements O.G_2 {
    @Override
    public final void a() {
    }
}
