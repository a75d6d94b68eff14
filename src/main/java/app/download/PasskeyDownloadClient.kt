package app.download

import android.app.Activity
import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.CredentialManager
import android.credentials.CredentialOption
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import app.json.optInt
import app.json.optLong
import app.json.optObject
import app.json.optString
import app.sync.SyncManager
import http.FlyHttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Access to downloads: a redeemed key is bound to a passkey on this sync account, and the passkey
 * opens short download sessions whose bearer token lets a file option's start token be turned
 * into a file address.
 */
class PasskeyDownloadClient(val app: Context, val http: FlyHttpClient, val sync: SyncManager) {
    val jsonType = "application/json".toMediaType()

    // The open session; kept in memory only, so a new process asks for the passkey again.
    private val session = MutableStateFlow<DownloadSession?>(null)

    // True once the server has opened a session in this process, that is once a redeemed key's
    // passkey was confirmed; it stays true when that session ends.
    private val unlockedFlow = MutableStateFlow(false)
    val unlocked: StateFlow<Boolean> = unlockedFlow

    /** The open session when it is still valid for at least [minValidMs]; null otherwise. */
    fun currentSession(minValidMs: Long): DownloadSession? =
        session.value?.takeIf { it.expiresAt - System.currentTimeMillis() > minValidMs }

    /**
     * The open session, or the one the user opens within [timeoutMs] (for example by confirming on
     * the downloads screen); null when none is opened in that time.
     */
    suspend fun awaitReady(timeoutMs: Long): DownloadSession? =
        currentSession(0) ?: withTimeoutOrNull(timeoutMs) {
            session.first { it != null && it.expiresAt > System.currentTimeMillis() }
        }

    /**
     * Redeems a download key for this sync account; the server answers with passkey creation
     * options, and the new passkey opens the first session.
     */
    suspend fun redeemKey(activity: Activity, key: String): DownloadSession {
        val (code, body) = post("/api/downloads/redeem", buildJsonObject {
            put("key", key)
            put("syncId", syncId())
        }, null)
        if (code !in 200..299) throw failure(code, body, "Couldn't redeem that key")
        val options = body.optObject("options") ?: throw DownloadException("The key server sent no passkey options.", code)
        return registerPasskey(activity, options)
    }

    /** Creates a passkey from the server's creation [options] and registers it. */
    suspend fun registerPasskey(activity: Activity, options: JsonObject): DownloadSession {
        val credential = createPasskey(activity, options.toString())
        val (code, response) = post("/api/downloads/passkey/register", buildJsonObject {
            put("syncId", syncId())
            put("credential", http.json.parseToJsonElement(credential))
        }, null)
        if (code !in 200..299) throw failure(code, response, "Couldn't save the passkey")
        return storeSession(response)
    }

    /**
     * Returns the open session when it has more than a minute left; otherwise the user confirms
     * with the passkey and a new session is opened.
     */
    suspend fun requestDownloadSession(activity: Activity): DownloadSession {
        currentSession(60_000)?.let { return it }
        val (code, body) = post("/api/downloads/passkey/options", buildJsonObject {
            put("syncId", syncId())
        }, null)
        if (code !in 200..299) throw failure(code, body, "Couldn't reach the download server")
        val options = body.optObject("options") ?: throw DownloadException("The download server sent no passkey options.", code)
        return verifyPasskey(activity, options)
    }

    /** Signs the server's request [options] with the passkey and opens a session with it. */
    suspend fun verifyPasskey(activity: Activity, options: JsonObject): DownloadSession {
        val assertion = getPasskey(activity, options.toString())
        val (code, response) = post("/api/downloads/passkey/verify", buildJsonObject {
            put("syncId", syncId())
            put("credential", http.json.parseToJsonElement(assertion))
        }, null)
        if (code !in 200..299) throw failure(code, response, "Couldn't confirm it's you")
        return storeSession(response)
    }

    /**
     * Turns a file option's start token into the file's address, using one start of the open
     * session. Without a session, or when the server no longer accepts it, the user has to
     * confirm again ("verify").
     */
    suspend fun startDownload(startToken: String): String {
        val state = currentSession(0) ?: throw DownloadException("verify")
        val (code, response) = post("/api/downloads/start", buildJsonObject {
            put("startToken", startToken)
        }, state.token)
        if (code == 401) {
            session.compareAndSet(state, null)
            throw DownloadException("verify", code)
        }
        if (code !in 200..299) throw failure(code, response, "Couldn't start this download (HTTP $code)")
        // The answer carries the starts left today, which the session keeps.
        response.optInt("remaining")?.let { left -> session.compareAndSet(state, state.copy(remaining = left)) }
        return response.optString("url") ?: throw DownloadException("The download server sent no file address.", code)
    }

    /**
     * POSTs [request] as JSON to the API host, with [authToken] as a bearer token when given.
     * Returns the status code and the body; a body that is no JSON object reads as an empty one.
     */
    suspend fun post(path: String, request: JsonObject, authToken: String?): Pair<Int, JsonObject> =
        withContext(Dispatchers.IO) {
            // The path is appended to a fixed host, so it must begin with "/".
            val builder = Request.Builder()
                .url("https://api-host.example$path")
                .method("POST", request.toString().toRequestBody(jsonType))
                .header("Accept", "application/json")
            if (authToken != null) builder.header("Authorization", "Bearer $authToken")
            http.client.newCall(builder.build()).execute().use { response ->
                val parsed = runCatching {
                    http.json.parseToJsonElement(response.body?.string() ?: "").jsonObject
                }.getOrNull()
                response.code to (parsed ?: JsonObject(emptyMap()))
            }
        }

    // The account the key and passkey belong to; downloads need the sync switched on.
    private fun syncId(): String = sync.getFlycastId().ifEmpty {
        throw DownloadException("Downloads are tied to your Fly Sync. Turn it on in Settings first.")
    }

    private fun failure(code: Int, body: JsonObject, fallback: String) =
        DownloadException(body.optString("error") ?: fallback, code)

    private fun storeSession(body: JsonObject): DownloadSession {
        val token = body.optString("token") ?: throw DownloadException("The download server sent no session.")
        val next = DownloadSession(
            token,
            body.optLong("expiresAt") ?: 0L,
            body.optInt("remaining"),
            body.optInt("dailyLimit"),
            body.optString("unlimited") == "true",
        )
        session.value = next
        unlockedFlow.value = true
        return next
    }

    // The platform Credential Manager (Android 14+) holds the passkey; the bundles are the ones
    // the Jetpack credentials library uses for public-key credentials.
    private fun credentialManager(activity: Activity): CredentialManager {
        if (Build.VERSION.SDK_INT < 34) throw DownloadException("Passkeys need Android 14 or newer.")
        return activity.getSystemService(CredentialManager::class.java)
            ?: throw DownloadException("This device can't store passkeys.")
    }

    private suspend fun createPasskey(activity: Activity, requestJson: String): String {
        val manager = credentialManager(activity)
        val data = Bundle().apply {
            putString(KEY_SUBTYPE, "androidx.credentials.BUNDLE_VALUE_SUBTYPE_CREATE_PUBLIC_KEY_CREDENTIAL_REQUEST")
            putString(KEY_REQUEST_JSON, requestJson)
        }
        val request = CreateCredentialRequest.Builder(TYPE_PUBLIC_KEY, data, data).build()
        val response = suspendCancellableCoroutine<CreateCredentialResponse> { cont ->
            val cancel = CancellationSignal()
            cont.invokeOnCancellation { cancel.cancel() }
            manager.createCredential(activity, request, cancel, activity.mainExecutor,
                object : OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> {
                    override fun onResult(result: CreateCredentialResponse) = cont.resume(result)
                    override fun onError(error: CreateCredentialException) =
                        cont.resumeWithException(DownloadException(error.message ?: "The passkey wasn't created."))
                })
        }
        return response.data.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")
            ?: throw DownloadException("The passkey wasn't created.")
    }

    private suspend fun getPasskey(activity: Activity, requestJson: String): String {
        val manager = credentialManager(activity)
        val data = Bundle().apply {
            putString(KEY_SUBTYPE, "androidx.credentials.BUNDLE_VALUE_SUBTYPE_GET_PUBLIC_KEY_CREDENTIAL_OPTION")
            putString(KEY_REQUEST_JSON, requestJson)
        }
        val request = GetCredentialRequest.Builder(Bundle())
            .addCredentialOption(CredentialOption.Builder(TYPE_PUBLIC_KEY, data, data).build())
            .build()
        val response = suspendCancellableCoroutine<GetCredentialResponse> { cont ->
            val cancel = CancellationSignal()
            cont.invokeOnCancellation { cancel.cancel() }
            manager.getCredential(activity, request, cancel, activity.mainExecutor,
                object : OutcomeReceiver<GetCredentialResponse, GetCredentialException> {
                    override fun onResult(result: GetCredentialResponse) = cont.resume(result)
                    override fun onError(error: GetCredentialException) =
                        cont.resumeWithException(DownloadException(error.message ?: "The passkey wasn't used."))
                })
        }
        return response.credential.data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")
            ?: throw DownloadException("The passkey wasn't used.")
    }

    private companion object {
        const val TYPE_PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
        const val KEY_SUBTYPE = "androidx.credentials.BUNDLE_KEY_SUBTYPE"
        const val KEY_REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON"
    }
}
