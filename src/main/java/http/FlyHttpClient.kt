package http

import android.content.Context
import android.os.Build
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * The app's one OkHttpClient and Json, with the user agent every request carries.
 *
 * The system property [HOST_OVERRIDE] (for example "http://127.0.0.1:8080") sends every request
 * for a `*.example` host to that server instead, with the original host in the Host header. Unset,
 * requests go to the hosts as the code names them.
 */
class FlyHttpClient(ctx: Context, appName: String, uaSuffix: String) {
    val userAgent: String = run {
        val version = runCatching {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        }.getOrNull() ?: "1.0"
        "$appName/$version (Android ${Build.VERSION.RELEASE})$uaSuffix"
    }

    val json = Json {
        explicitNulls = false
        ignoreUnknownKeys = true
        isLenient = true
    }

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            if (request.header("User-Agent") == null) builder.header("User-Agent", userAgent)
            val override = System.getProperty(HOST_OVERRIDE)?.takeIf { it.isNotBlank() }?.toHttpUrl()
            if (override != null && request.url.host.endsWith(".example")) {
                builder.header("Host", request.url.host)
                builder.url(
                    request.url.newBuilder().scheme(override.scheme).host(override.host).port(override.port).build()
                )
            }
            chain.proceed(builder.build())
        }
        .build()

    companion object {
        const val HOST_OVERRIDE = "fly.hostOverride"
    }
}
