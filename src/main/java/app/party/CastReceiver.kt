package app.party

/**
 * A TV open for casting nearby. mediaTitle is null while nothing plays there.
 */
data class CastReceiver(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val state: String,
    @JvmField val mediaTitle: String?,
)
