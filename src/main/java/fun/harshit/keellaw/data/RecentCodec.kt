/*
 * Converts the recent-items list to and from a JSON array of short-keyed objects and prepends new
 * visits. decode and encode must agree on the keys id, t, c, d and at; push keeps entries newest
 * first, unique by id and at most MAX long.
 */
package `fun`.harshit.keellaw.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Encodes, decodes and deduplicates the recent items list.
 * Most-recent-first, capped to [MAX].
 */
object RecentCodec {
    /**
     * Length limit, enforced only by push.
     */
    const val MAX = 60

    fun decode(s: String?): List<RecentItem> {
        val raw = s ?: return emptyList()
        // Malformed JSON or a top level that is not an array throws inside runCatching and becomes
        // an empty list.
        return runCatching {
            (Json.parseToJsonElement(raw) as JsonArray).mapNotNull { el ->
                val o = el.obj() ?: return@mapNotNull null
                // Entries without an id are dropped, title falls back to the id, a missing or
                // non-numeric at becomes 0, and distinctBy keeps each id's first, newest, entry.
                RecentItem(
                    id = o.first("id") ?: return@mapNotNull null,
                    title = o.first("t") ?: o.first("id") ?: "",
                    court = o.first("c") ?: "",
                    date = o.first("d") ?: "",
                    at = (o["at"] as? JsonPrimitive)?.longOrNull ?: 0L,
                )
            }
        }.getOrDefault(emptyList()).distinctBy { it.id }
    }

    fun encode(items: List<RecentItem>): String =
        buildJsonArray {
            items.forEach { r ->
                add(
                    buildJsonObject {
                        put("id", r.id)
                        put("t", r.title)
                        put("c", r.court)
                        put("d", r.date)
                        put("at", r.at)
                    },
                )
            }
        }.toString()

    /** Prepend [item] (dropping any prior entry with the same id), cap at MAX. */
    fun push(
        list: List<RecentItem>,
        item: RecentItem,
    ): List<RecentItem> = (listOf(item) + list.filterNot { it.id == item.id }).take(MAX)
}
