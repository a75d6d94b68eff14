/*
 * Value key for a track identified by a single index, implementing TrackKey alongside
 * EmbeddedTrackKey.
 */
package app.player2;

public final class SidecarTrackKey implements TrackKey {
    public final int index;

    public SidecarTrackKey(final int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Because of the instanceof check, a SidecarTrackKey never equals an EmbeddedTrackKey,
        // even when their hash codes match.
        if (!(o instanceof SidecarTrackKey)) {
            return false;
        }
        final SidecarTrackKey sidecarTrackKey = (SidecarTrackKey) o;
        return this.index == sidecarTrackKey.index;
    }

    @Override
    public final int hashCode() {
        return this.index;
    }

    @Override
    public final String toString() {
        return "Sidecar(index=" + this.index + ')';
    }
}
