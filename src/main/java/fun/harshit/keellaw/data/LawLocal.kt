/*
 * Keeps recent queries, recent items, saved items and a text scale on device, each as a string
 * under its own key in LawEnv.store. Lists pass through their codecs on every read and write, so
 * callers always get fresh copies rather than cached state.
 */
package `fun`.harshit.keellaw.data

import `fun`.harshit.keellaw.LawEnv

object LawLocal {
    private const val QUERIES = "queries"
    private const val RECENT = "recent"
    private const val SAVED = "saved"
    private const val SIZE = "text_scale"

    /**
     * A missing key gives null, which QueryHistory.decode turns into an empty list, as it does for
     * text that is not a JSON array.
     */
    fun queries(): List<String> = QueryHistory.decode(LawEnv.store.getString(QUERIES))
    fun recent(): List<RecentItem> = RecentCodec.decode(LawEnv.store.getString(RECENT))
    fun saved(): List<SavedItem> = SavedCodec.decode(LawEnv.store.getString(SAVED))

    /** Text scale in the range 80..180, 100 when unset or unreadable. */
    var textScale: Int
        get() = (LawEnv.store.getString(SIZE)?.toIntOrNull() ?: 100).coerceIn(80, 180)
        set(v) { LawEnv.store.putOrRemove(SIZE, v.coerceIn(80, 180).toString()) }

    /**
     * Goes through putOrRemove, as all three list writers here do.
     */
    fun putQueries(v: List<String>) { LawEnv.store.putOrRemove(QUERIES, QueryHistory.encode(v)) }
    fun putRecent(v: List<RecentItem>) { LawEnv.store.putOrRemove(RECENT, RecentCodec.encode(v)) }
    fun putSaved(v: List<SavedItem>) { LawEnv.store.putOrRemove(SAVED, SavedCodec.encode(v)) }
}
