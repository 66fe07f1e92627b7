/*
 * Converts the saved list to and from a JSON array of short-keyed objects, and edits it by
 * returning new lists rather than changing the given one. Removal is soft: setRemoved flags an
 * entry, visible hides flagged ones, and upsert clears the flag, so a note survives being removed
 * and saved again. decode and encode must agree on every key, including at for savedAt.
 */
package `fun`.harshit.keellaw.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Encodes, decodes and updates the saved list. Upsert is keyed by id.
 */
object SavedCodec {
    fun decode(s: String?): List<SavedItem> {
        val raw = s ?: return emptyList()
        // Bad JSON or a top level that is not an array yields an empty list, and duplicate ids
        // keep their first occurrence.
        return runCatching {
            (Json.parseToJsonElement(raw) as JsonArray).mapNotNull { el ->
                val o = el.obj() ?: return@mapNotNull null
                SavedItem(
                    id = o.first("id") ?: return@mapNotNull null,
                    title = o.first("t") ?: o.first("id") ?: "",
                    court = o.first("c") ?: "",
                    date = o.first("d") ?: "",
                    citation = o.first("ci") ?: "",
                    savedAt = (o["at"] as? JsonPrimitive)?.longOrNull ?: 0L,
                    // Optional fields: a missing note is empty, a missing flag is false.
                    note = (o["n"] as? JsonPrimitive)?.contentOrNull ?: "",
                    removed = (o["r"] as? JsonPrimitive)?.contentOrNull == "true",
                )
            }
        }.getOrDefault(emptyList()).distinctBy { it.id }
    }

    fun encode(items: List<SavedItem>): String =
        buildJsonArray {
            items.forEach { s ->
                add(
                    buildJsonObject {
                        put("id", s.id)
                        put("t", s.title)
                        put("c", s.court)
                        put("d", s.date)
                        put("ci", s.citation)
                        put("at", s.savedAt)
                        put("n", s.note)
                        // Written as a JSON boolean; decode compares its content to "true", so the
                        // string "true" is accepted too.
                        put("r", s.removed)
                    },
                )
            }
        }.toString()

    fun visible(list: List<SavedItem>): List<SavedItem> = list.filterNot { it.removed }

    /**
     * Puts item first and drops its old copy. A blank note inherits the stored one: saving A with
     * note "" over A(note="x") gives A(note="x", removed=false). The list is not capped.
     */
    fun upsert(
        list: List<SavedItem>,
        item: SavedItem,
    ): List<SavedItem> =
        listOf(item.copy(note = item.note.ifBlank { list.find { it.id == item.id }?.note.orEmpty() }, removed = false)) +
            list.filterNot { it.id == item.id }

    fun setNote(
        list: List<SavedItem>,
        id: String,
        note: String,
    ): List<SavedItem> = list.map { if (it.id == id) it.copy(note = note.trim()) else it }

    fun setRemoved(
        list: List<SavedItem>,
        id: String,
        removed: Boolean,
    ): List<SavedItem> = list.map { if (it.id == id) it.copy(removed = removed) else it }
}
