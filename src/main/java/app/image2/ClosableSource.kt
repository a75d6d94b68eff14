/*
 * Exposes an optional byte source and a config as a response body whose source can be read only
 * until close; both methods lock the instance, so reading and closing never interleave.
 */
package app.image2

import common.CollectionUtils
import ioutil.Closeables
import stream.ByteSource

class ClosableSource(
    private val bufferedSource: ByteSource?,
    private val config: CollectionUtils,
) : ResponseBody() {
    private var closed = false

    override fun getConfig(): CollectionUtils = config

    @Synchronized
    override fun getSource(): ByteSource {
        check(!closed) { "closed" }
        // If the source is null, this throws NullPointerException even before close.
        return bufferedSource!!
    }

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let { Closeables.closeQuietly(it) }
    }
}
