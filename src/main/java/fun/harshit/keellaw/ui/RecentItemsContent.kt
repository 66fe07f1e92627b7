/*
 * Renders one LawRow per entry in state.recent, in list order. Each row's meta line shows how long
 * ago the entry was opened, a short court name and the formatted date. Tapping a row calls open
 * with the entry's id and title, and the row whose id equals openId is highlighted.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keellaw.data.RecentItem
import `fun`.harshit.keellaw.data.prettyDate

internal class RecentItemsContent(
    private val state: LawState,
    private val openId: String?,
    private val open: (String, String, String) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Each row's click lambda is remembered with open and the entry as keys, so it is rebuilt
        // only when one of them changes.
        state.recent.forEach { recent ->
            LawRow(
                title = recent.title,
                court = recent.court,
                meta = metaLine(ago(recent.at), shortCourt(recent.court), prettyDate(recent.date)),
                highlighted = openId == recent.id,
                onOpen = remember(open, recent) { { openItem(open, recent) } }
            )
        }
    }

    companion object {
        private fun openItem(open: (String, String, String) -> Unit, recent: RecentItem) {
            open(recent.id, recent.title, "")
        }
    }
}
