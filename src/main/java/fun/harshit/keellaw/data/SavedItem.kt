/*
 * One saved entry; removed marks a soft delete that visible filters out.
 */
package `fun`.harshit.keellaw.data

data class SavedItem(
    val id: String,
    val title: String,
    val court: String,
    val date: String,
    val citation: String,
    val savedAt: Long,
    val note: String = "",
    val removed: Boolean = false,
)
