/*
 * Full judgment record, as returned by LawRepo.judgment: case details, judges, parties and the
 * whole plain text.
 */
package `fun`.harshit.keellaw.data

data class Judgment(
    val id: String, val title: String, val court: String, val date: String,
    val citation: String, val caseNo: String, val judges: List<String>, val parties: List<String>,
    val text: String, // full plain judgment text
)
