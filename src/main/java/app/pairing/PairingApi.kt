package app.pairing

import app.sync.SyncManager
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec

/** The P-256 curve that TV pairing uses for its ECDH keys, and JWK coordinate encoding. */
class PairingApi(val syncManager: SyncManager) {
    val curve: Lazy<ECParameterSpec> = lazy {
        AlgorithmParameters.getInstance("EC").run {
            init(ECGenParameterSpec("secp256r1"))
            getParameterSpec(ECParameterSpec::class.java)
        }
    }

    /** [value] as a big-endian unsigned number, padded or trimmed to the curve's field size. */
    fun toUnsignedBytes(value: BigInteger): ByteArray {
        val size = (curve.value.curve.field.fieldSize + 7) / 8
        val bytes = value.toByteArray()
        val n = minOf(bytes.size, size)
        return ByteArray(size).also { System.arraycopy(bytes, bytes.size - n, it, size - n, n) }
    }
}
