/*
 * Search result summary of a judgment; year is recomputed from date on each read.
 */
package `fun`.harshit.keellaw.data

data class Hit(
    val id: String, val title: String, val court: String, val date: String,
    val citation: String, val caseNo: String, val judges: List<String>, val snippet: String
) { val year get() = yearOf(date) }
