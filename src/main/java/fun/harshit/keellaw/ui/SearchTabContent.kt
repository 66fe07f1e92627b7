/*
 * Shows the search tab's full-width text field, bound to ui.searchText. Each keystroke writes back
 * into ui, and submitting calls run with the same state and ui, so the search reads the text held
 * in ui.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import uikit.ManagedTextField
import uikit.fieldVerticalPadding

// ------------------------------------------------------------------
//  Search tab
// ------------------------------------------------------------------

// run: the search tab's action that searches for the current text.
@Composable
internal fun SearchTabContent(
        ui: LawUi,
        state: LawState,
        margin: Dp,
        run: (LawState, LawUi) -> Unit,
) {
    // Horizontal padding comes from the caller's margin, and vertical padding comes from the
    // shared uikit field constant.
    ManagedTextField(
            value = ui.searchText,
            onValueChange = { ui.searchText = it },
            placeholder = "Search judgments",
            onSubmit = { run(state, ui) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = margin, vertical = fieldVerticalPadding),
    )
}
