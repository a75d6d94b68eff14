package app.download

/** A downloadable file. */
data class FileOption(
    val tier: String,
    val label: String,
    val format: String,
    val container: String,
    val sizeText: String,
    val sizeBytes: Long,
    val fileName: String,
    val locked: Boolean,
    val startToken: String?,
)
