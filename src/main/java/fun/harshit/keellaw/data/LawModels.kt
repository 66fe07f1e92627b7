/*
 * Turns loosely shaped JSON from a law-judgments server into the app's courts, search hits and
 * judgments, and prepares their text for reading. Parsing goes through tolerant helpers (str,
 * first, list, records) that try several key aliases in order and treat blank values as missing.
 * parseHit supplies the metadata for both parseSearch and parseJudgment. Judgment text is stripped
 * of HTML and cut into heading and paragraph blocks by splitBlocks. queryTerms produces the
 * lowercase terms that highlightRanges, termBlocks and markSnippet search for, and explainError
 * maps failure codes to reader-facing messages.
 */
package `fun`.harshit.keellaw.data

import java.net.URLEncoder
import kotlin.math.max
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

// ───── Screen state + cached payloads ─────

enum class Screen { FIND, LIBRARY, SAVED }

data class CachedSearch(val hits: List<Hit>, val next: String?, val total: Long?, val elapsedMs: Long)

data class CachedJudgment(val judgment: Judgment, val blocks: List<Block>, val minutes: Int)

// ───── Errors ─────

const val BUILDING_MESSAGE = "This court's search index is still being built on your server, try again later"
const val NOT_INDEXED_MESSAGE = "Your server does not have the judgments index yet"

/** Turns a status code and message into copy the reader can act on. */
fun explainError(code: Int, message: String?, forJudgment: Boolean = false): LawError = when {
    // Order matters: 503 is checked before the generic 5xx branch so it carries the building flag,
    // and 404 means a missing index unless forJudgment is true, in which case it falls through to
    // the judgment-not-found branch.
    code == 503 -> LawError(BUILDING_MESSAGE, building = true)
    code == 501 || (code == 404 && !forJudgment) -> LawError(NOT_INDEXED_MESSAGE, notIndexed = true)
    code == 404 -> LawError("That judgment is not on your server.")
    code == 401 || code == 403 ->
        LawError("The server did not accept the token. Open LeetCode Companion once, then try again.")
    // Code 0 marks a failure with no HTTP status; only a message naming a missing token gets this
    // text, and any other code-0 failure reaches the else branch.
    code == 0 && message != null && message.contains("No API token") ->
        LawError("No token yet. Open LeetCode Companion once, then try again.")
    // Any other 5xx gets a generic retry line; every remaining case shows the raw message, or a
    // fallback when that message is null or blank.
    code in 500..599 -> LawError("The server had a problem ($code). Try again in a moment.")
    else -> LawError(message?.takeUnless { it.isBlank() } ?: "Could not reach the server.")
}

/**
 * URLEncoder encodes form-style, with spaces as '+', while a literal plus is already encoded as
 * %2B, so this replace only affects spaces: "a b+c" becomes "a%20b%2Bc", which is valid in a path
 * segment.
 */
fun enc(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")

fun judgmentPath(id: String): String = "/actions/law/judgment/" + enc(id)

// ───── Parsing ─────

private val Operators = setOf("and", "or", "not", "andnot", "xor", "near", "adj", "within", "w/", "n/", "pre/", "&&", "||")

/**
 * Only a leading YYYY-M-D is reformatted, e.g. "2021-03-05T10:00" becomes "5 Mar 2021"; input that
 * does not match, or has a month outside 1..12, is returned unchanged.
 */
fun prettyDate(d: String): String {
    val m = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").find(d.trim()) ?: return d
    val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
    val mi = m.groupValues[2].toIntOrNull()
    if (mi == null || mi !in 1..12) return d
    return "${m.groupValues[3].trimStart('0').ifEmpty { "0" }} ${months[mi - 1]} ${m.groupValues[1]}"
}

/**
 * Returns the first standalone four-digit run anywhere in the string, e.g. "12/05/2019" gives
 * "2019", or "" when there is none.
 */
fun yearOf(date: String): String = Regex("\\b\\d{4}\\b").find(date)?.value ?: ""

internal fun yearOrBlank(s: String): String =
    s.trim().takeIf { it.length == 4 && it.all { c -> c.isDigit() } } ?: ""

/**
 * Values of ten million and above round to whole millions (12_345_678 gives "12M"); from one
 * million, one decimal is kept unless it is zero (1_500_000 gives "1.5M", 2_000_000 gives "2M");
 * from 10_000, integer division truncates (12_999 gives "12k"); from 1000, one decimal is kept
 * (1_200 gives "1.2k").
 */
fun compactCount(n: Long): String = when {
    n >= 10_000_000L -> "%.0fM".format(n / 1e6).replace(".0M", "M")
    n >= 1_000_000L -> "%.1fM".format(n / 1e6).replace(".0M", "M")
    n >= 10_000L -> (n / 1000).toString() + "k"
    n >= 1000L -> "%.1fk".format(n / 1000.0).replace(".0k", "k")
    else -> n.toString()
}

/**
 * Parts that are null or blank are dropped, the date goes through prettyDate, and the case number
 * gets a "Case No." prefix, all joined with ", ".
 */
fun citationLine(j: Judgment): String =
    listOf(
        j.title, j.citation, j.court,
        prettyDate(j.date).takeUnless { it.isBlank() },
        j.caseNo.takeUnless { it.isBlank() }?.let { "Case No. $it" },
    ).filter { !it.isNullOrBlank() }.joinToString(", ")

/**
 * Same layout as the Judgment overload, built from a search hit's fields.
 */
fun citationLine(h: Hit): String =
    listOf(
        h.title, h.citation, h.court,
        prettyDate(h.date).takeUnless { it.isBlank() },
        h.caseNo.takeUnless { it.isBlank() }?.let { "Case No. $it" },
    ).filter { !it.isNullOrBlank() }.joinToString(", ")

fun stripHtml(s: String): String {
    // Text with no tag or entity start has nothing to strip, so it is returned as is.
    if ('<' !in s && '&' !in s) return s
    // br and p tags become newlines before all other tags are deleted, so paragraph breaks survive
    // for splitBlocks.
    val pre = s.replace(Regex("(?i)<br\\s*/?>"), "\n").replace(Regex("(?i)</?p\\b[^>]*>"), "\n")
    val bare = pre.replace(Regex("<[^>]*>"), "")
        .replace("&nbsp;", " ")
        .replace("&amp;", "&")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .replace("&apos;", "'")
    // Runs of three or more newlines shrink to a single blank line.
    return bare.replace(Regex("\\n{3,}"), "\n\n").trim()
}

/**
 * Matched against the whole lowercased line once trailing punctuation is trimmed, so "Facts:"
 * matches while "Facts of appeal" is not matched through this set.
 */
private val HeadingWords = setOf(
    "judgment", "judgement", "order", "orders", "facts", "background", "analysis", "issues",
    "issue", "conclusion", "decision", "discussion", "arguments", "submissions", "reasoning",
    "findings", "held", "introduction", "prayer", "relief",
    "ratio", "dissent", "concurring", "headnote", "citation", "appearances",
    "common judgment", "oral judgment", "oral order", "final order", "interim order",
    "reportable", "per", "facts of the case", "contentions", "observations", "result",
    "disposition",
)

/** Short lines that read as section labels rather than prose. */
fun looksLikeHeading(line: String): Boolean {
    val s = line.trim()
    if (s.length < 3 || s.length > 90) return false
    val words = s.split(Regex("\\s+"))
    if (words.size > 12) return false
    // Strips colons, periods, hyphens, en dashes and spaces from both ends before the word-list
    // check.
    val bare = s.trim(':', '.', '-', '\u2013', ' ')
    val letters = bare.filter { it.isLetter() }
    // Requiring three letters rejects list markers such as "(a)" or "1.", and guarantees that
    // letters.first() below cannot fail.
    if (letters.length < 3) return false
    if (bare.lowercase() in HeadingWords) return true
    // Title case: each word capitalised or a small connector, optional trailing colon, no final
    // period, at most nine words; "Analysis of the Evidence" passes, "The appeal is dismissed"
    // fails on "appeal".
    if (Regex("[A-Z][\\w'.-]*(\\s+([A-Z][\\w'.-]*|of|the|and|in|on|to|for|by|a|an|&))*:?").matches(s) && !s.endsWith(".") && words.size <= 9) return true
    // All-capitals lines of up to ten words count unless they contain a digit, sentence
    // punctuation followed by a space, or a trailing comma; "ORDER ON COSTS" passes, "SECTION 302
    // IPC" fails on the digits.
    if (letters.count { it.isUpperCase() } == letters.length && words.size <= 10) {
        if (!Regex("\\d|[.;!?]\\s").containsMatchIn(s) && !s.endsWith(",")) return true
    }
    // Short labels ending in a colon, such as "Points for determination:", pass when they start
    // with a capital and contain no period.
    if (s.endsWith(":") && words.size <= 6) {
        if (letters.first().isUpperCase() && '.' !in s) return true
    }
    return false
}

fun splitBlocks(text: String): List<Block> {
    // CRLF and lone CR line endings are normalised first so the split below sees only \n.
    val s = text.replace("\r\n", "\n").replace('\r', '\n').trim()
    if (s.isEmpty()) return emptyList()
    // When blank lines exist they separate blocks, and single newlines inside a block are joined
    // with spaces; otherwise every line becomes its own block.
    val parts = if (s.contains("\n\n")) s.split(Regex("\\n\\s*\\n")) else s.split('\n')
    val blocks = ArrayList<Block>()
    for (p in parts) {
        val joined = p.lines().joinToString(" ") { it.trim() }
        val t = joined.replace(Regex("\\s+"), " ").trim()
        if (t.isEmpty()) continue
        blocks.add(Block(if (looksLikeHeading(t)) BlockKind.Heading else BlockKind.Para, t))
    }
    return blocks
}

/** Rough reading time in minutes, at 230 words a minute. */
fun readMinutes(text: String): Int = max(1, (text.split(Regex("\\s+")).size + 229) / 230)

fun headingIndexes(blocks: List<Block>): List<Int> =
    blocks.indices.filter { blocks[it].kind == BlockKind.Heading }

/**
 * Uses highlightRanges, so a block counts only under the same substring and case-folding rules
 * used for painting; terms are expected to be lowercase, as queryTerms returns them.
 */
fun termBlocks(blocks: List<Block>, terms: List<String>): List<Int> {
    if (terms.isEmpty()) return emptyList()
    return blocks.indices.filter { highlightRanges(blocks[it].text, terms).isNotEmpty() }
}

/** Search terms from a query string, longest first. */
fun queryTerms(q: String): List<String> {
    val terms = LinkedHashSet<String>()
    // Quoted phrases are kept whole, lowercased, and only if at least two characters long.
    Regex("\"([^\"]*)\"").findAll(q).forEach { m ->
        m.groupValues[1].trim().lowercase().takeIf { it.length >= 2 }?.let { terms.add(it) }
    }
    // Phrases are removed before splitting so their words are not added again one by one; e.g.
    // "\"due process\" AND -bail" yields "due process" and "bail".
    val rest = q.replace(Regex("\"[^\"]*\""), " ")
    val words = rest.split(Regex("\\s+"))
        .map { it.trim('-', '+', '*', '"').lowercase() }
        .filter { it.length >= 2 && it !in Operators }
    for (w in words) terms.add(w)
    // The LinkedHashSet removes duplicates; sorting longest first puts phrases ahead of their
    // single words.
    return terms.sortedByDescending { it.length }
}

data class Find(
    val court: Court? = null,
    val q: String = "",
    val caseno: String = "",
    val year: String = "",
    val judge: String = "",
)

/** Case-insensitive match of a query against the saved item's title, court, citation and note. */
fun SavedItem.matches(s: String): Boolean {
    val t = s.trim().lowercase()
    if (t.isEmpty()) return true
    return listOf(title, court, citation, note).any { it.lowercase().contains(t) }
}

// ───── JSON parsing: several field aliases are accepted ─────

internal fun JsonElement?.obj(): JsonObject? = this as? JsonObject

/**
 * JsonNull is itself a JsonPrimitive, so it is checked explicitly; numbers and booleans return
 * their text, and blank strings become null so that first() moves on to the next alias.
 */
internal fun JsonElement?.str(): String? {
    val p = this as? JsonPrimitive ?: return null
    return if (p is JsonNull) null else p.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }
}

/**
 * Returns the value of the first key holding a non-blank primitive; object or array values are
 * skipped.
 */
fun JsonObject.first(vararg keys: String): String? = keys.firstNotNullOfOrNull { this[it].str() }

/**
 * Keys are tried in order: an array yields its strings or the name/title of its objects and falls
 * through when that is empty, while a non-blank primitive is split on commas and semicolons and
 * returned at once.
 */
fun JsonObject.list(vararg keys: String): List<String> {
    for (k in keys) {
        when (val el = this[k]) {
            is JsonArray -> {
                val xs = el.mapNotNull { e ->
                    e.str() ?: (e as? JsonObject)?.first("name", "title")
                }
                if (xs.isNotEmpty()) return xs
            }
            is JsonPrimitive -> el.str()?.let { s ->
                return s.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
            }
            else -> Unit
        }
    }
    return emptyList()
}

/** The records array whatever the wrapper is called, or a bare top-level array. */
fun records(el: JsonElement, vararg keys: String): List<JsonObject> {
    // A bare top-level array is accepted; otherwise the first alias that holds an array is used,
    // and non-object elements are dropped.
    if (el is JsonArray) return el.mapNotNull { it.obj() }
    val o = el.obj() ?: return emptyList()
    val arr = keys.firstNotNullOfOrNull { o[it] as? JsonArray } ?: return emptyList()
    return arr.mapNotNull { it.obj() }
}

fun parseCourts(el: JsonElement): List<Court> =
    records(el, "courts", "items", "data", "results").mapNotNull { o ->
        val name = o.first("name", "title", "court", "court_name") ?: o.first("id", "code")
            ?: return@mapNotNull null
        // Per-year counts come either as an object such as {"2019": 120} or as an array of
        // {"year", "count"} objects; unparsable entries are dropped and the newest year sorts
        // first.
        val years = when (val yearsEl = o["years"] ?: o["by_year"]) {
            is JsonObject -> yearsEl.mapNotNull { (k, v) ->
                val y = k.toIntOrNull()
                val c = (v as? JsonPrimitive)?.longOrNull
                if (y != null && c != null) y to c else null
            }
            is JsonArray -> yearsEl.mapNotNull { e ->
                val yo = e.obj()
                val y = yo?.first("year")?.toIntOrNull()
                val c = (yo?.get("count") as? JsonPrimitive)?.longOrNull
                if (y != null && c != null) y to c else null
            }
            else -> emptyList()
        }.sortedByDescending { it.first }
        // An explicit count or total wins; otherwise the year counts are summed, which gives 0
        // when there are none.
        val count = (o["count"] as? JsonPrimitive)?.longOrNull
            ?: (o["total"] as? JsonPrimitive)?.longOrNull
            ?: years.sumOf { it.second }
        Court(
            id = o.first("id", "code", "slug") ?: name,
            name = name,
            city = o.first("state", "location") ?: "",
            count = count,
            years = years,
        )
    }.distinctBy { it.id }.sortedBy { it.name.lowercase() }

private fun parseHit(o: JsonObject): Hit? {
    // A hit without any id alias is dropped by the callers.
    val id = o.first("id", "doc_id", "judgment_id", "uid", "tid") ?: return null
    // The combined title "A v. B" is built only when both petitioner (or appellant) and respondent
    // are present.
    val combined = o.first("petitioner", "appellant")?.let { p ->
        o.first("respondent")?.let { r -> p + " v. " + r }
    }
    return Hit(
        id = id,
        title = stripHtml(o.first("title", "case_title", "name", "case_name") ?: combined ?: o.first("case_number", "case_no") ?: id),
        court = o.first("court", "court_name", "court_id") ?: "",
        date = o.first("date", "decision_date", "judgment_date", "decided_on") ?: o.first("year") ?: "",
        citation = o.first("citation", "cite") ?: "",
        caseNo = o.first("case_number", "case_no", "caseNo") ?: "",
        judges = o.list("judges", "judge", "bench"),
        snippet = o.first("snippet", "highlight", "excerpt", "summary", "text_snippet") ?: "",
    )
}

fun parseJudgment(el: JsonElement, fallbackId: String = ""): Judgment? {
    val root = el.obj() ?: return null
    // The payload may be wrapped in "judgment" or "data"; otherwise the root object itself is
    // read.
    val o = root["judgment"].obj() ?: root["data"].obj() ?: root
    val h = parseHit(o)
    // Without a text-like field, the paragraphs array is joined with blank lines, which
    // splitBlocks later treats as block breaks.
    val text = o.first("text", "body", "content", "full_text", "html") ?: run {
        val paras = (o["paragraphs"] as? JsonArray)?.mapNotNull { it.str() }
        paras?.joinToString("\n\n") ?: ""
    }
    // Returns null only when there is neither an id nor any text; a text-only response takes
    // fallbackId as both its id and its title.
    if (h == null && text.isBlank()) return null
    return Judgment(
        id = h?.id ?: fallbackId,
        title = h?.title ?: (h?.id ?: fallbackId),
        court = h?.court ?: "",
        date = h?.date ?: "",
        citation = h?.citation ?: "",
        caseNo = h?.caseNo ?: "",
        judges = h?.judges ?: emptyList(),
        parties = o.list("parties", "party"),
        text = stripHtml(text),
    )
}

fun parseSearch(el: JsonElement): SearchPage {
    // Hits repeated across aliases or rows are kept once per id.
    val hits = records(el, "results", "hits", "items", "judgments", "data").mapNotNull { parseHit(it) }.distinctBy { it.id }
    val o = el.obj()
    val next = o?.first("next_cursor", "nextCursor", "cursor", "next")
    // total is read from total, then count; it stays null when neither is numeric, which is always
    // the case for a bare top-level array.
    val total = (o?.get("total") as? JsonPrimitive)?.longOrNull ?: (o?.get("count") as? JsonPrimitive)?.longOrNull
    return SearchPage(hits, next, total)
}

fun highlightRanges(text: String, terms: List<String>): List<IntRange> {
    if (terms.isEmpty() || text.isEmpty()) return emptyList()
    val lower = text.lowercase()
    // Index math against a lowercased copy assumes 1:1 length; case folding can
    // shift it, which would paint the wrong word.
    if (lower.length != text.length) return emptyList()
    val spans = buildList {
        for (t in terms) {
            // Terms match as plain substrings, not whole words, against the lowercased text.
            var i = lower.indexOf(t)
            while (i >= 0) {
                add(i until i + t.length)

                // The search resumes after the end of each match, so overlapping repeats are
                // skipped: "aa" in "aaa" gives only 0..1.
                i = lower.indexOf(t, i + t.length)
            }
        }
    }.sortedBy { it.first }

    // Merge overlaps/touches so painting each span is order-independent.
    val out = mutableListOf<IntRange>()
    for (r in spans) {
        val last = out.lastOrNull()
        // Ranges are inclusive, so a span starting at last.last + 1 touches and is merged; "bail"
        // at 4..7 and "bail bond" at 4..12 become 4..12.
        if (last == null || r.first > last.last + 1) out.add(r)
        else out[out.size - 1] = last.first..max(last.last, r.last)
    }
    return out
}

/**
 * Reduce a search snippet to readable text plus highlight ranges.
 *
 * When mark tags are present their positions become the ranges; otherwise the
 * query terms are located in the plain text.
 */
fun markSnippet(snippet: String, terms: List<String>): Marked {
    // Opening and closing em, mark, b and strong tags are matched without regard to case.
    val tag = Regex("(?i)<(/?)(em|mark|b|strong)>")
    if (tag.containsMatchIn(snippet)) {
        // open holds the output offset of the current unclosed tag, or -1 when none is open.
        val out = StringBuilder(); val marks = mutableListOf<IntRange>(); var i = 0; var open = -1
        tag.findAll(snippet).forEach { m ->
            out.append(plain(snippet.substring(i, m.range.first)))
            // A nested opening tag overwrites the earlier start, a closing tag with nothing open
            // is ignored, and an empty pair adds no range.
            if (m.groupValues[1].isEmpty()) open = out.length
            else if (open >= 0) { if (out.length > open) marks += open until out.length; open = -1 }
            i = m.range.last + 1
        }
        out.append(plain(snippet.substring(i)))
        return Marked(out.toString(), marks)
    }
    // Without mark tags, the snippet is stripped and its whitespace collapsed before the terms are
    // located, so the ranges index this final text.
    val text = stripHtml(snippet).replace(Regex("\\s+"), " ").trim()
    return Marked(text, highlightRanges(text, terms))
}

/** Cleans one chunk of snippet text between mark tags. */
private fun plain(s: String): String = s
    .replace(Regex("<[^>]*>"), "")

    .replace("&nbsp;", " ")
    .replace("&amp;", "&")
    .replace("&lt;", "<")
    .replace("&gt;", ">")
    .replace("&quot;", "\"")
