package app.player3

import android.os.Build
import android.os.LocaleList
import java.util.Locale

/** Shared language-name helpers. */
object Languages {
    val letters: List<String> = listOf("A", "B", "C", "D", "E", "F", "G", "H", "I")

    /**
     * Normalizes a language code to its three-letter ISO 639-2 form, falling back to the
     * lowercased base code (before any '-') when there is none.
     */
    fun toIso3Language(code: String?): String {
        // Region and case are dropped first: "pt-BR" becomes "pt", then "por".
        val c = code?.trim()?.lowercase().orEmpty().substringBefore('-')
        // Locale lookup can throw for a code with no three-letter form; the base code is returned
        // then.
        val iso3 = runCatching { java.util.Locale(c).isO3Language }.getOrNull()
        return iso3?.takeIf { it.isNotBlank() } ?: c
    }

    /** A readable name from a BCP-47/ISO code ("en", "es-ES"); "und"/blank shows as "Original". */
    fun displayName(code: String?): String {
        val c = code?.trim()?.lowercase().orEmpty()
        if (c.isEmpty() || c == "und") return "Original"
        val name = runCatching { java.util.Locale(c.substringBefore('-')).getDisplayLanguage(java.util.Locale.ENGLISH) }.getOrNull()
        // When Locale can't name the code it echoes it back, so show the code uppercased instead,
        // "zz" as "ZZ".
        return if (name.isNullOrBlank() || name.equals(c, ignoreCase = true)) c.uppercase() else name
    }

    /**
     * Sorts [names] against a preferred list of display names: English, then the device's locale
     * languages, then the languages parsed from [libraryLanguages].
     */
    fun orderByLocales(names: Collection<String>, libraryLanguages: String?): List<String> {
        // English always ranks first, whatever the device or library languages are.
        val first = mutableListOf("English")
        val locales = if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.getDefault().let { list -> (0 until list.size()).map { list[it] } }
        } else listOf(Locale.getDefault())
        val codes = locales.mapNotNull { locale -> locale?.language }
        val libraryCodes = libraryLanguages?.let { raw ->
            app.common.model.CollectionUtils.parseList(raw)
        } ?: emptyList()

        (codes + libraryCodes).forEach { code ->
            if (code.isNotBlank()) {
                val name = displayName(code)
                // Duplicates are skipped, so a language keeps the rank of its first mention.
                if (name !in first) first.add(name)
            }
        }

        // Names missing from the preferred list sort last, then by name.
        return names.sortedWith(compareBy({ first.indexOf(it).let { i -> if (i < 0) Int.MAX_VALUE else i } }, { it }))
    }
}
