package app.player2

/** Key of a subtitle track: a sidecar file (SidecarTrackKey) or an embedded track (EmbeddedTrackKey). */
interface TrackKey
