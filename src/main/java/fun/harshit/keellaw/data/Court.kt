package `fun`.harshit.keellaw.data

/**
 * A court entry; [city] is blank for entries without a place. [years] is sorted newest → oldest.
 */
data class Court(
    val id: String,
    val name: String,
    val city: String,
    val count: Long,
    val years: List<Pair<Int, Long>>,
)
