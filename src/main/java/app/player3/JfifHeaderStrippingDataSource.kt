package app.player3

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

class JfifHeaderStrippingDataSource(private val upstream: DataSource) : DataSource {
    // Bytes read while probing for the header; replayed before upstream data.
    private var pendingHeader: ByteArray? = null

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun close() {
        pendingHeader = null
        upstream.close()
    }

    override fun open(dataSpec: DataSpec): Long {
        pendingHeader = null
    // The replay position restarts for each open.
    headerOffset = 0
        // Only a read from position 0 can start with the prefix; any other open is shifted past
        // the prefix when the resource has one, with nothing held back.
        if (dataSpec.position != 0L) {
            val shift = if (startsWithHeader(dataSpec)) JFIF_HEADER.size.toLong() else 0L
            return upstream.open(dataSpec.buildUpon().setPosition(dataSpec.position + shift).build())
        }
        val length = upstream.open(dataSpec)

        val prefix = readPrefix()
        if (prefix.contentEquals(JFIF_HEADER)) {
            // A known length shrinks by the stripped bytes, so 1000 becomes 988 with the 12-byte
            // prefix; an unknown length stays unknown.
            return if (length != C.LENGTH_UNSET.toLong()) length - prefix.size else length
        }

        // A short or non-matching prefix is kept and replayed by read, so no bytes are lost; it
        // holds only the bytes that actually arrived and may be empty.
        pendingHeader = prefix
        return length
    }

    override fun read(buffer: ByteArray, bufferOffset: Int, readLength: Int): Int {
        if (readLength == 0) return 0

        val pending = pendingHeader
        // Replayed bytes are served before any further upstream read, never more than remain.
        if (pending != null && headerOffset < pending.size) {
            val count = minOf(readLength, pending.size - headerOffset)
            pending.copyInto(buffer, bufferOffset, headerOffset, headerOffset + count)
            headerOffset += count
            return count
        }

        return upstream.read(buffer, bufferOffset, readLength)
    }

    override fun getUri(): Uri? = upstream.uri

    override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders

    private fun startsWithHeader(dataSpec: DataSpec): Boolean {
        upstream.open(dataSpec.buildUpon().setPosition(0).setLength(JFIF_HEADER.size.toLong()).build())
        try {
            return readPrefix().contentEquals(JFIF_HEADER)
        } finally {
            upstream.close()
        }
    }

    // Reads up to the header's length from the open upstream. upstream may return fewer bytes than
    // asked for, so the loop continues until the buffer is full or input ends.
    private fun readPrefix(): ByteArray {
        val prefix = ByteArray(JFIF_HEADER.size)
        var read = 0
        while (read < prefix.size) {
            val n = upstream.read(prefix, read, prefix.size - read)
            if (n == C.RESULT_END_OF_INPUT) break
            read += n
        }
        return prefix.copyOf(read)
    }

    private var headerOffset = 0

    companion object { val JFIF_HEADER = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, 1) }
}
