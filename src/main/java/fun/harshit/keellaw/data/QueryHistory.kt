package `fun`.harshit.keellaw.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray

/** The recent-queries strip: most recent first, deduped ignoring case, capped at [MAX] entries.
 *  Stored as a JSON array of strings. */
internal object QueryHistory {
    const val MAX = 12

    fun decode(raw: String?): List<String> {
        if (raw == null) return emptyList()
        // Unparsable JSON or a non-array yields an empty list; items str rejects are dropped.
        return runCatching {
            (Json.parseToJsonElement(raw) as JsonArray).mapNotNull { it.str() }
        }.getOrDefault(emptyList())
    }

    fun encode(queries: List<String>): String =
        buildJsonArray { queries.forEach { add(JsonPrimitive(it)) } }.toString()

    fun push(queries: List<String>, q: String): List<String> {
        val term = q.trim()
        // Terms under two characters after trimming are ignored and the list returned unchanged.
        if (term.length < 2) return queries
        // Pushing "Bail" onto ["bail", "writ"] gives ["Bail", "writ"].
        return (listOf(term) + queries.filter { !it.equals(term, ignoreCase = true) }).take(MAX)
    }
}
