package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keellaw.data.SavedItem
import androidx.compose.ui.unit.Dp
import components.SnackHost
import kit.gutter

// Saved tab body: a LazyColumn with a filter row (only past four saved items),
// then an empty or no-match notice, or the saved rows.
@Composable
fun SavedTabContent(
    pad: PaddingValues,
    all: List<SavedItem>,
    ui: LawUi,
    margin: Dp,
    shown: List<SavedItem>,
    openId: String?,
    state: LawState,
    snack: SnackHost,
    open: (String, String, String) -> Unit,
    noteFor: MutableState<SavedItem?>,
) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = pad.calculateTopPadding(), bottom = gutter())
    ) {
        // The filter row appears only with five or more saved items. At four or fewer it is left
        // out entirely.
        if (all.size > 4) {
            item("filter") {
                SavedFilterSection(ui, margin)(this)
            }
        }
        // The full list is checked first, so an empty store always says nothing is saved, whatever
        // the filter holds.
        if (all.isEmpty()) {
            item("empty") {
                Inset { EmptyLaw("Nothing saved yet.", "Save law as you go — note it, batch it, or drop it.") }
            }
        } else if (shown.isEmpty()) {
            item("none") {
                Inset { EmptyLaw("No saved matches.", "Try another query.") }
            }
        } else {
            // All rows go in as one lazy item keyed "saved". SavedSection gets both the full list and
            // the shown list.
            item("saved") {
                SavedSection(all, shown, openId, open, state, snack, noteFor)(this)
            }
        }
    }
}
