package app.download

/** An HTTP failure carrying the status code. */
internal class HttpStatusException(
    val statusCode: Int = 0,
    message: String,
    val retryable: Boolean = false,
) : Exception(message)
