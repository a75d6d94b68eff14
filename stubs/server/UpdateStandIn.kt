// Stands in for the update server on https://catalog.example: /api/app-update answers the newest
// release (version code and name, notes, the APK's address, size and SHA-256, computed from the file)
// and /updates/<file> serves the APK with Range. Releases come from stubs/data/updates/release.json;
// tests may publish more.
package stubs.server

import app.json.optInt
import app.json.optString
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class UpdateStandIn(server: StandInServer) {
    class Release(val versionCode: Int, val versionName: String, val notes: String, val apk: File)

    private val dir = File(server.dataDir, "updates")
    val releases = CopyOnWriteArrayList<Release>().apply {
        val data = Json.parseToJsonElement(File(dir, "release.json").readText()).jsonObject
        add(Release(data.optInt("versionCode")!!, data.optString("versionName")!!, data.optString("notes").orEmpty(),
            File(dir, data.optString("file")!!)))
    }

    fun answer(r: RecordedRequest): MockResponse? {
        if (r.getHeader("Host") != "catalog.example") return null
        val seg = r.requestUrl?.pathSegments ?: return null
        return when {
            seg == listOf("api", "app-update") -> releases.maxByOrNull { it.versionCode }?.let { release ->
                json(200, obj("versionCode" to release.versionCode, "versionName" to release.versionName,
                    "notes" to release.notes, "url" to "/updates/${release.apk.name}", "size" to release.apk.length(),
                    "sha256" to MessageDigest.getInstance("SHA-256").digest(release.apk.readBytes())
                        .joinToString("") { "%02x".format(it) }))
            } ?: json(404, obj("error" to "No release"))
            seg.size == 2 && seg[0] == "updates" -> releases.firstOrNull { it.apk.name == seg[1] }
                ?.let { fileResponse(r, it.apk, "application/vnd.android.package-archive") }
                ?: json(404, obj("error" to "Not found"))
            else -> null
        }
    }
}
