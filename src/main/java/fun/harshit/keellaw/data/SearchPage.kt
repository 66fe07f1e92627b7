package `fun`.harshit.keellaw.data

/** One search page. */
data class SearchPage(
    val hits: List<Hit>,
    val next: String?,
    val total: Long?,
)
