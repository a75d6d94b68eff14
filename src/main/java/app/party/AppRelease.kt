/*
 * Holds one downloadable app build and gives it value equality over all five fields, so releases
 * matching in code, name, url, checksum and size compare and hash alike.
 */
package app.party

class AppRelease(val versionCode: Long, val size: Long, val versionName: String, val url: String, val sha256: String) {
    /**
     * Compares every field, and hashCode mixes the same five, so equal releases always share a
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppRelease) return false
        return versionCode == other.versionCode && versionName == other.versionName && url == other.url &&
            sha256 == other.sha256 && size == other.size
    }

    // Combined in the order versionCode, versionName, url, sha256, size.
    override fun hashCode(): Int {
        var result = versionCode.hashCode()
        result = result * 31 + versionName.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + sha256.hashCode()
        result = result * 31 + size.hashCode()
        return result
    }

    override fun toString(): String =
        "AppRelease(versionCode=$versionCode, versionName=$versionName, url=$url, sha256=$sha256, size=$size)"
}
