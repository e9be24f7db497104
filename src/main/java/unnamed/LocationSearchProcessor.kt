package unnamed

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import java.text.Normalizer
import java.util.Locale

/**
 * Matches a search query against locations: a location matches when its name contains every word
 * of the query, ignoring case and accents. Matches whose name starts with the query come first,
 * then by name.
 */
class LocationSearchProcessor {

    /** The query as it is searched: trimmed; blank means no search. */
    fun normalizeQuery(query: String): String = query.trim()

    fun process(query: String, locations: List<Location>): List<Location> {
        val words = fold(query).split(WHITESPACE).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        val folded = fold(query.trim())
        return locations
            .filter { location ->
                val name = fold(location.name.orEmpty())
                words.all { name.contains(it) }
            }
            .sortedWith(compareBy<Location> { !fold(it.name.orEmpty()).startsWith(folded) }.thenBy { fold(it.name.orEmpty()) })
    }

    private fun fold(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(MARKS, "").lowercase(Locale.ROOT)

    private companion object {
        val WHITESPACE = Regex("\\s+")
        val MARKS = Regex("\\p{M}+")
    }
}
