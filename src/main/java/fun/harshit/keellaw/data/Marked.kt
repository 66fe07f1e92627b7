package `fun`.harshit.keellaw.data

/**
 * Snippet rendering: plain text and the highlighted ranges over that string.
 */
data class Marked(val text: String, val ranges: List<IntRange>)
