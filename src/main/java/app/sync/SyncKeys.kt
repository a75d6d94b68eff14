/*
 * Holds a record id, key bytes and an auth string; the generated equals compares the key array by
 * reference.
 */
package app.sync

data class SyncKeys(val recordId: String, val key: ByteArray, val auth: String)
