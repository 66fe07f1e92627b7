/*
 * One recent-list entry as RecentCodec stores it, keyed by id.
 */
package `fun`.harshit.keellaw.data

data class RecentItem(
    val id: String,
    val title: String,
    val court: String,
    val date: String,
    val at: Long,
)
