/*
 * Draws one single-line chip with a search icon for each query in state.queries. Tapping a chip
 * hands that exact query string back to onSearch, so the search runs again.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.item

internal class RecentSearchChipsContent(
    private val state: LawState,
    private val onSearch: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Chips follow the order of state.queries, and a repeated query appears as separate chips.
        state.queries.forEach { query ->
            item(
                label = query,
                leadingIcon = searchIcon(),
                pass = true,
                onMoreClick = remember(onSearch, query) { { search(onSearch, query) } },
                maxLines = 1
            )
        }
    }

    companion object {
        private fun search(onSearch: (String) -> Unit, query: String) {
            onSearch(query)
        }
    }
}
