/*
 * Renders a LawRow for each item in shown, with a meta line of short court name, formatted date
 * and citation, plus the item's note and a trailing SavedItemActions menu. Tapping a row opens it
 * through open with its id and title, and the row matching openId is highlighted.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keellaw.data.SavedItem
import `fun`.harshit.keellaw.data.prettyDate
import components.SnackHost

internal class SavedItemsContent(
    private val shown: List<SavedItem>,
    private val openId: String?,
    private val open: (String, String, String) -> Unit,
    private val state: LawState,
    private val snack: SnackHost,
    private val noteFor: MutableState<SavedItem?>
) {
    @Composable
    operator fun invoke() {
        // Only the shown list is drawn; state, snack and noteFor pass unchanged to each row's
        // menu.
        shown.forEach { item ->
            LawRow(
                title = item.title,
                court = item.court,
                meta = metaLine(shortCourt(item.court), prettyDate(item.date), item.citation),
                note = item.note,
                highlighted = openId == item.id,
                trailing = { SavedItemActions(item, state, snack, noteFor)() },
                onOpen = remember(open, item) { { openItem(open, item) } }
            )
        }
    }

    companion object {
        private fun openItem(open: (String, String, String) -> Unit, item: SavedItem) {
            open(item.id, item.title, "")
        }
    }
}
