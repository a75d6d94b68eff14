package app.common.model

object CollectionUtils {
    /** Splits a comma-separated list ("en, es,fr") into its trimmed, non-blank entries. */
    fun parseList(raw: String): List<String> = raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
