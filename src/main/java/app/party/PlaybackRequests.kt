package app.party

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// The two request helpers whose compiled forms are FetchUrlJob and PostStatusJob.

/** Fetches [url] and returns the body text; a non-success status, a missing body or any error gives null. */
suspend fun fetchUrlJob(app: FlyApp, url: String): String? = withContext(Dispatchers.IO) {
    runCatching {
        app.http.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    }.getOrNull()
}

/** POSTs [payloadJson] to [url] on the service host and returns only the HTTP status; any failure gives 0. */
suspend fun postStatusJob(url: String, payloadJson: String, app: FlyApp): Int = withContext(Dispatchers.IO) {
    runCatching {
        val request = Request.Builder()
            .url("https://service.example$url")
            .post(payloadJson.toRequestBody("application/json".toMediaType()))
            .build()
        // Only the status is read; the body is left unread before closing.
        app.http.client.newCall(request).execute().use { it.code }
    }.getOrDefault(0)
}
