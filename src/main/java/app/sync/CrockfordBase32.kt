/*
 * Cleans, checks and decodes 26-symbol codes in a 32-symbol alphabet that leaves out I, L, O and
 * U. normalize maps look-alike letters and then drops every other character. isValid compares the
 * last two symbols with a checksum of the first 24. decodeBase32 turns symbols into bytes five
 * bits at a time.
 */
package app.sync

import java.io.ByteArrayOutputStream

object CrockfordBase32 {

    private const val ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"

    val pattern = Regex("^[0-9ABCDEFGHJKMNPQRSTVWXYZ]{26}$")

    fun normalize(input: String): String {
        // Letters are mapped before filtering, so a lowercase 'o' becomes 0 instead of being
        // dropped; hyphens and spaces are removed by the loop below.
        var s = input.uppercase()
            .replace('I', '1')
            .replace('L', '1')
            .replace('O', '0')
            .replace('U', 'V')

        val sb = StringBuilder()
        for (c in s) if (c in ALPHABET) sb.append(c)
        return sb.toString()
    }

    fun isValid(input: String): Boolean {
        if (!pattern.matches(input)) return false
        val core = input.substring(0, 24)
        val checksum = computeChecksum(core)
        return input.substring(24, 26) == checksum
    }

    fun computeChecksum(base32: String): String {
        var total = 0
        for ((i, c) in base32.withIndex()) {
            val value = ALPHABET.indexOf(c)
            // The weighted sum stays below 1024, so it fits in two 5-bit symbols; for example "12"
            // gives 1*1 + 2*2 = 5, which yields the checksum "05".
            total = (value * (i + 1) + total) % 1024
        }
        val mod32 = total % 1024
        val high = (mod32 ushr 5) and 0x1F
        val low = mod32 and 0x1F
        return "${ALPHABET[high]}${ALPHABET[low]}"
    }

    fun decodeBase32(base32: String): ByteArray? {
        val out = ByteArrayOutputStream()
        var bits = 0
        var bitCount = 0

        for (ch in base32) {
            val value = ALPHABET.indexOf(ch)
            if (value == -1) return null

            bits = (bits shl 5) or value
            bitCount += 5

            // A byte is written once 8 or more bits are pending, and the 0xFF mask keeps only that
            // byte; fewer than 8 leftover bits at the end are dropped.
            if (bitCount >= 8) {
                bitCount -= 8
                val byte = (bits ushr bitCount) and 0xFF
                out.write(byte)
            }
        }
        return out.toByteArray()
    }
}
