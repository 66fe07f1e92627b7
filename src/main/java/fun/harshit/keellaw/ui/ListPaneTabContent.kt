/*
 * Picks the list pane's content from the pager page index: 0 is search, 1 is saved, 2 is recent,
 * and any other index, including negatives, shows courts. The recent and courts callbacks put the
 * chosen text into the search box, run the search, and switch to tab 0 so the results show.
 */
package `fun`.harshit.keellaw.ui

import `fun`.harshit.keellaw.data.SearchQuery
import androidx.compose.runtime.Composable

@Composable
internal fun ListPaneTabContent(
        ui: LawUi,
        state: LawState,
        openId: String?,
        onTab: (Int) -> Unit,
        open: (String, String, String) -> Unit,
        page: Int,
) {
    when (page) {
        0 -> SearchTab(ui, state, openId, open)
        1 -> SavedTab(ui, state, openId, open)
        2 ->
                RecentTab(
                        state,
                        openId,
                        { value ->
                            ui.searchText = value
                            // ui.searchText is set first so the search field shows the same text
                            // as the query being run.
                            state.search(SearchQuery(q = value))
                            onTab(0)
                        },
                        open,
                )
        else ->
                CourtsTab(
                        ui,
                        state,
                        { value ->
                            ui.searchText = value.q
                            state.search(value)
                            onTab(0)
                        },
                )
    }
}
