/*
 * Keeps the user store in step with a remote record tied to a pairing code. The code is decoded
 * and run through HMAC-SHA256 with a fixed salt, and HKDF-Expand turns the result into a record
 * id, a key and an auth string. syncNow holds a mutex while it pulls, merges the remote state into
 * the store, adds this device to the devices list and pushes, going round once more on the second
 * push outcome. Store edits and throttled calls go through scheduleRefresh, which cancels any
 * pending job before launching a new one. Progress is published through syncState.
 */
package app.sync

import android.content.Context
import app.json.optArray
import app.json.optDouble
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import app.pairing.PairingApi
import http.FlyHttpClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Request
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SyncManager(context: Context, val store: FlyHttpClient, val userStore: UserStore) {
    // The record revision last seen on the server; pushes send it as X-Sync-Revision.
    var pendingTimestamp: Long? = null
    /**
     * Set after every syncNow run that gets past the throttle and is not cancelled, whether it
     * succeeded or failed; the 60 s throttle is measured from it.
     */
    var lastSyncMillis: Long = 0
        private set
    /**
     * Kept so that scheduleRefresh can cancel it, letting a newer schedule replace an older one.
     */
    private var syncJob: Job? = null
    /**
     * With a SupervisorJob, one failed scheduled job does not cancel the scope or the jobs
     * launched after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serialises syncNow so that two runs of pull, merge and push cannot interleave.
     */
    private val mutex: Mutex = Mutex()
    val random: SecureRandom = SecureRandom()
    val jsonMediaType: MediaType = "application/json".toMediaType()

    /**
     * Starts as Synced(0L) when a code is stored, otherwise as RetrySearchTask, the same state
     * that sign-out sets.
     */
    private val syncState = MutableStateFlow<SyncState>(
        if (userStore.syncCodeText != null) Synced(0L) else RetrySearchTask,
    )
    /**
     * This is the same MutableStateFlow instance, so holders of it can also write to it.
     */
    val syncStateAlias = syncState

    init {
        // Every store edit schedules a sync 10 s later.
        userStore.onChanged = { scheduleRefresh(10_000L) }
    }

    // Sentinel for a pull result that signs this device out.
    val initialState: JsonObject = JsonObject(emptyMap())
    val listener = PairingApi(this)

    /**
     * An empty array throws at copyOfRange. For example, [0, 'h', 'i'] gives "hi", and [1, gzip
     * bytes] is gunzipped and then read as UTF-8.
     */
    fun decodePayload(payload: ByteArray): String {
        val text = payload.copyOfRange(1, payload.size)
        // The first byte flags a gzip-compressed body.
        return if (payload[0] == 1.toByte()) {
            GZIPInputStream(ByteArrayInputStream(text)).use {
                it.readBytes().toString(Charsets.UTF_8)
            }
        } else {
            text.toString(Charsets.UTF_8)
        }
    }

    /**
     * Returns "" when no valid code is stored or its first 24 characters fail to decode. Otherwise
     * it returns 32 hex characters expanded with the label "flycast" from the same key that
     * deriveKeys uses.
     */
    fun getFlycastId(): String {
        val syncCode = userStore.syncCodeText
        if (syncCode == null || !CrockfordBase32.isValid(syncCode)) {
            return ""
        }
        val codeBytes = CrockfordBase32.decodeBase32(syncCode.take(24)) ?: return ""
        val prk = hmacSha256("alvenex-sync-v1".toByteArray(), codeBytes)
        return keyHex("flycast", 16, prk)
    }

    fun hasSyncCode(): Boolean {
        val syncCode = userStore.syncCodeText
        return syncCode != null && CrockfordBase32.isValid(syncCode)
    }

    /**
     * Stores the normalised code, the name cut to 40 characters and a new device id, then forces a
     * sync. Any exception from syncNow, including cancellation, becomes false, and the stored code
     * stays even then.
     */
    suspend fun pair(code: String, deviceName: String): Boolean {
        val normalizedCode = CrockfordBase32.normalize(code)
        if (!CrockfordBase32.isValid(normalizedCode)) {
            return false
        }
        userStore.prefs.edit().putString("sync_code", normalizedCode).apply()
        userStore.prefs.edit().putString("device_name", deviceName.take(40)).apply()
        // Each pairing gets a fresh device id (24 hex characters, as recordDevice requires), so
        // this device is listed as a new entry.
        userStore.prefs.edit().putString("device_id", UserStore.generate(24)).apply()
        return runCatching { syncNow(true) }.getOrDefault(false)
    }

    /**
     * Null when no code is stored or the stored code is invalid. Otherwise it gives the record id
     * with the 32-byte key, and deriveKeys can still throw if decoding fails.
     */
    fun getSyncCredentials(): Pair<String, ByteArray>? {
        val syncCode = userStore.syncCodeText ?: return null
        if (!CrockfordBase32.isValid(syncCode)) {
            return null
        }
        val syncKeys = deriveKeys(syncCode)
        return syncKeys.recordId to syncKeys.key
    }

    /**
     * Does nothing without a valid code. Each call cancels the previous job, so a burst of calls
     * restarts the delay and leaves one pending run.
     */
    fun scheduleRefresh(interval: Long) {
        if (!hasSyncCode()) {
            return
        }
        syncJob?.cancel()
        syncJob = scope.launch { RetryAfterDelay(interval, this@SyncManager)() }
    }

    /**
     * Passing force skips the throttle. Without it, a call within 60 s of the last run only
     * reschedules and returns true; for example, with the last run at 0 s, an unforced call at 30
     * s calls scheduleRefresh(60000) and returns true.
     */
    suspend fun syncNow(force: Boolean): Boolean = mutex.withLock {
        val syncCode = userStore.syncCodeText ?: return false
        if (!CrockfordBase32.isValid(syncCode)) {
            return false
        }
        val baseDelayMillis = 60000L
        if (!force && System.currentTimeMillis() - lastSyncMillis < baseDelayMillis) {
            scheduleRefresh(baseDelayMillis)
            return true
        }
        syncState.value = SyncingState
        val syncKeys = deriveKeys(syncCode)
        val result = runCatching {
            // At most two rounds are made. Ordinal 0 ends the run and ordinal 2 fails it. Ordinal
            // 1 on the first round loops back to pull and merge again, and on the second round it
            // fails with "conflict".
            for (attempt in 0 until 2) {
                val remote = withContext(Dispatchers.IO) { PullSyncAction(syncKeys, this@SyncManager)() }
                // This compares identity with the initialState sentinel rather than equality, so a
                // different empty remote object does not sign the device out.
                if (remote === initialState) {
                    userStore.signOut()
                    syncState.value = RetrySearchTask
                    return@runCatching
                }
                // A null pull result skips the merge and goes straight to the device entry and the
                // push.
                if (remote != null) {
                    val merged = merge(
                        userStore.stateRef.value as JsonObject,
                        remote,
                        userStore.prefs.getString("device_id", null),
                    )
                    // The state is saved without __revoked, so the tombstone is not stored
                    // locally, and only then does its presence decide sign-out.
                    userStore.save(JsonObject(merged - "__revoked"), false)

                    val revocationTombstone = merged.containsKey("__revoked")
                    if (revocationTombstone) {
                        userStore.signOut()
                        syncState.value = RetrySearchTask
                        return@runCatching
                    }
                }
                recordDevice()
                // stateRef is read again after the merge and recordDevice rather than reusing
                // merged, so the push is built from the store's current value.
                val merged = userStore.stateRef.value as JsonObject
                val outcome = withContext(Dispatchers.IO) { PushSyncAction(merged, syncKeys, this@SyncManager)() }
                when (outcome.ordinal) {
                    0 -> return@runCatching

                    1 -> if (attempt == 1) {
                        throw IllegalStateException("conflict")
                    }

                    2 -> throw IllegalStateException("push failed")

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }.onFailure { if (it is CancellationException) throw it }
        lastSyncMillis = System.currentTimeMillis()
        // A sign-out inside the run has already set RetrySearchTask, and this check keeps it from
        // being overwritten with Synced or SyncError.
        if (syncState.value != RetrySearchTask) {
            syncState.value = result.fold(
                { Synced(lastSyncMillis) },
                { SyncError(it.message ?: "sync failed") },
            )
        }
        result.isSuccess
    }

    /**
     * Upserts this device into devices.entries. It is skipped when the id is missing or malformed,
     * or when it is listed under devices.revoked. The old pairedAt is kept, lastSeen becomes now,
     * and any entries with the same id are removed before the new entry is appended last.
     */
    private fun recordDevice() {
        val deviceId = userStore.prefs.getString("device_id", null) ?: return
        // Device ids are 24 lowercase hex characters.
        if (!Pattern.compile("^[a-f0-9]{24}$").matcher(deviceId).matches()) {
            return
        }
        val stateJson = userStore.stateRef.value as JsonObject
        val devicesJson = stateJson.optObject("devices") ?: JsonObject(emptyMap())
        val revokedTombstones = devicesJson.optObject("revoked") ?: JsonObject(emptyMap())
        if (revokedTombstones.containsKey(deviceId)) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Items in entries that are not objects are dropped and are not written back.
        val entriesList = devicesJson.optArray("entries")?.filterIsInstance<JsonObject>() ?: emptyList()
        val existingJsonObject =
            entriesList.firstOrNull { it.optString("id") == deviceId }
        val jsonObject = buildJsonObject {
            put("id", deviceId)
            put("name", (userStore.deviceName ?: "Fire TV").take(40))
            put(
                "pairedAt",
                existingJsonObject?.optDouble("pairedAt")?.toLong() ?: currentTimeMillis,
            )
            put("lastSeen", currentTimeMillis)
        }
        val filteredList = entriesList.filter { it.optString("id") != deviceId }
        val mMap = mutableMapOf<String, JsonElement>()
        mMap["entries"] = JsonArray(filteredList + jsonObject)
        mMap["revoked"] = revokedTombstones
        val newDevices = JsonObject(mMap)
        // Only the devices key of the state is replaced. Inside devices, any keys other than
        // entries and revoked are not carried over.
        userStore.save(JsonObject(stateJson + ("devices" to newDevices)), false)
    }

    companion object {
        /**
         * Only the first 24 characters are decoded, and a failed decode throws "bad code". Each
         * output uses its own HKDF info label: id gives 16 bytes as 32 hex characters, key gives
         * 32 raw bytes, and auth gives 32 bytes as 64 hex characters.
         */
        fun deriveKeys(syncCode: String): SyncKeys {
            val codeBytes = CrockfordBase32.decodeBase32(syncCode.take(24))
                ?: throw IllegalStateException("bad code")
            val prk = hmacSha256("alvenex-sync-v1".toByteArray(), codeBytes)
            return SyncKeys(
                recordId = keyHex("id", 16, prk),
                key = hkdfExpand(prk, "key".toByteArray(), 32),
                auth = keyHex("auth", 32, prk),
            )
        }

        private fun keyHex(salt: String, length: Int, prk: ByteArray): String {
            val expand = hkdfExpand(prk, salt.toByteArray(), length)
            // Writes two lowercase hex digits per byte, so the string is twice length.
            return expand.joinToString("") { "%02x".format(it) }
        }

        private fun hmacSha256(key: ByteArray, data: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(key, algorithm)); doFinal(data) }

        /** HKDF-Expand (RFC 5869) over HMAC-SHA256: T(i) = HMAC(prk, T(i-1) | info | i). */
        private fun hkdfExpand(prk: ByteArray, info: ByteArray, length: Int): ByteArray {
            val out = ByteArrayOutputStream()
            var block = ByteArray(0)
            var i = 1
            // Appends 32-byte blocks until length is covered, then trims the result. For example,
            // length 16 takes one block and keeps its first 16 bytes, and length 32 uses exactly
            // one block.
            while (out.size() < length) {
                block = hmacSha256(prk, block + info + byteArrayOf(i++.toByte()))
                out.write(block)
            }
            return out.toByteArray().copyOf(length)
        }
    }

    /** Whether the sync host answers at all (any HTTP status); a network failure means no. */
    suspend fun isReachable(): Boolean = withContext(Dispatchers.IO) {
        // Any exception while building or executing the HEAD request yields false. use closes the
        // response before true is returned.
        runCatching {
            store.client.newCall(Request.Builder().url("https://sync.example/api/sync").head().build()).execute().use { true }
        }.getOrDefault(false)
    }
}
