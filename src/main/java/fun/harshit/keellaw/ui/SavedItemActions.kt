/*
 * Builds the trailing menu for one saved item with two actions: editing its note and removing it.
 * Editing only stores the item in noteFor. Removal flags the item as removed in state and offers
 * an undo through the snack host, which clears the flag again.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import `fun`.harshit.keellaw.data.SavedItem
import components.IconContent
import components.MenuAction
import components.SnackHost

internal class SavedItemActions(
    private val item: SavedItem,
    private val state: LawState,
    private val snack: SnackHost,
    private val noteFor: MutableState<SavedItem?>
) {
    @Composable
    operator fun invoke() {
        val onEditNote = remember(item) { { openNote(item, noteFor) } }
        val editNote = MenuAction("Edit note", onEditNote, false, Icons.Rounded.Edit, 12)
        val onRemove = remember(state, item, snack) { { removeSaved(state, item, snack) } }
        IconContent(listOf(editNote, MenuAction("Remove from saved", onRemove, true, Icons.Rounded.Delete, 8)), null, null, null, null)
    }

    companion object {
        /**
         * The flag is set before the snack is shown, so the undo action always has a removal to
         * reverse. The undo reuses the same item id.
         */
        private fun removeSaved(state: LawState, item: SavedItem, snack: SnackHost) {
            state.setRemoved(item.id, true)
            snack.showUndo { undoRemove(state, item) }
        }

        private fun undoRemove(state: LawState, item: SavedItem) {
            state.setRemoved(item.id, false)
        }

        private fun openNote(item: SavedItem, noteFor: MutableState<SavedItem?>) {
            noteFor.value = item
        }
    }
}
