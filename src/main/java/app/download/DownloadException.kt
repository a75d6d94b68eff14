package app.download

/**
 * A download failure whose message is shown to the user as it is; [code] is the HTTP status that
 * caused it, or 0 when none did. The message "verify" asks the user to confirm it's them.
 */
class DownloadException(message: String, val code: Int = 0) : Exception(message)
