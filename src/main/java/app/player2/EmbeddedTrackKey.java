/*
 * Value key for a track identified by a group index and a track index within that group. Equality,
 * hashing and text are all built from both fields.
 */
package app.player2;

public final class EmbeddedTrackKey implements TrackKey {
    public final int group;
    public final int track;

    public EmbeddedTrackKey(final int group, final int track) {
        this.group = group;
        this.track = track;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmbeddedTrackKey)) {
            return false;
        }
        final EmbeddedTrackKey embeddedTrackKey = (EmbeddedTrackKey) o;
        return this.group == embeddedTrackKey.group && this.track == embeddedTrackKey.track;
    }

    @Override
    public final int hashCode() {
        // The hash is group*31+track, so group 2, track 3 gives 65. Pairs such as (0,31) and (1,0)
        // share a hash, but equals still tells them apart.
        return this.group * 31 + this.track;
    }

    @Override
    public final String toString() {
        return "Embedded(group=" + this.group + ", track=" + this.track + ')';
    }
}
