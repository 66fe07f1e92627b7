/*
 * Holds a legal search's free-text query and six refinements, turns them into a request path with
 * query parameters, and builds display labels for the active refinements. The keys emitted by
 * filterLabels match those accepted by without, so removing a label clears its field, and "years"
 * covers from and to together. Nothing is mutated: without returns a copy, or the same instance
 * for an unknown key.
 */
package `fun`.harshit.keellaw.data

import filters.FilterLabel

/** Immutable search state; updates return new instances. */
data class SearchQuery(
    val q: String = "",
    val court: String = "",
    val from: String = "",
    val to: String = "",
    val judge: String = "",
    val party: String = "",
    val cite: String = "",
) {
    /**
     * Whitespace-only fields count as empty, matching pathAdd, which also skips them.
     */
    val isEmpty: Boolean
        get() = q.isBlank() && court.isBlank() && from.isBlank() && to.isBlank() &&
            judge.isBlank() && party.isBlank() && cite.isBlank()

    /** Number of structured (non-text) refinements currently applied. */
    val filterCount: Int
        get() = listOf(court, from, to, judge, party, cite).count { it.isNotBlank() }

    /** Builds the search request path, omitting blank fields. */
    fun path(limit: Int = 20, cursor: String? = null): String {
        val params = buildList {
            pathAdd("q", q)
            pathAdd("court", court)
            pathAdd("from", yearOrBlank(from))
            pathAdd("to", yearOrBlank(to))
            pathAdd("judge", judge)
            pathAdd("party", party)
            pathAdd("cite", cite)
            // limit is always sent, so an all-blank query with defaults still yields
            // "/actions/law/search?limit=20".
            add("limit=$limit")
            if (!cursor.isNullOrBlank()) add("cursor=${enc(cursor)}")
        }.joinToString("&")
        return "/actions/law/search?$params"
    }

    private fun MutableList<String>.pathAdd(k: String, v: String) {
        // Values are trimmed before encoding, but a value of only spaces adds no parameter at all.
        if (v.isNotBlank()) add("$k=${enc(v.trim())}")
    }

    /** Active refinements as key/label pairs. */
    fun filterLabels(): List<FilterLabel> = buildList {
        if (court.isNotBlank()) add(FilterLabel("court", court))
        if (from.isNotBlank() || to.isNotBlank()) {
            // A one-sided range shows an ellipsis on its open end, e.g. from "1990" with a blank
            // to gives "1990–…".
            add(FilterLabel("years", "${from.ifBlank { "…" }}–${to.ifBlank { "…" }}"))
        }
        if (judge.isNotBlank()) add(FilterLabel("judge", "Judge $judge"))
        if (party.isNotBlank()) add(FilterLabel("party", "Party $party"))
        if (cite.isNotBlank()) add(FilterLabel("cite", "Cite $cite"))
    }

    /** Copy with the filter for [key] cleared. */
    fun without(key: String): SearchQuery = when (key) {
        "court" -> copy(court = "")
        "judge" -> copy(judge = "")
        "party" -> copy(party = "")
        "cite" -> copy(cite = "")
        "years" -> copy(from = "", to = "")
        else -> this
    }
}
