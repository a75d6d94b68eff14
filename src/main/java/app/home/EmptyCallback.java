package app.home;

/**
 * dispose() has no body, so calling it changes nothing.
 */
public final class EmptyCallback implements androidx.compose.runtime.DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
