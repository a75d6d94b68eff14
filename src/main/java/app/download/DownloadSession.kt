package app.download

/** A download session: the bearer token, its expiry and the daily quota. */
data class DownloadSession(
    val token: String,
    val expiresAt: Long,
    val remaining: Int?,
    val dailyLimit: Int?,
    val unlimited: Boolean,
)
