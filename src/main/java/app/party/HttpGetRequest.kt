/*
 * Runs a blocking GET with a JSON Accept header plus caller headers, returning the status code and
 * the body, which is empty when absent.
 */
package app.party

import http.FlyHttpClient
import okhttp3.HttpUrl
import okhttp3.Request

class HttpGetRequest(
    private val url: HttpUrl,
    private val client: FlyHttpClient,
    private val headers: Map<String, String>,
) {
    suspend fun run(): Pair<Int, String> {
        val request = Request.Builder().apply {
            url(url)
            header("Accept", "application/json")
            // A caller Accept header replaces the default.
            headers.forEach { header(it.key, it.value) }
        }.build()
        return client.client.newCall(request).execute().use { response -> response.code to (response.body?.string().orEmpty()) }
    }
}
