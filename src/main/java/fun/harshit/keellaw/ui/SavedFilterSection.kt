/*
 * Shows a full-width text field bound to ui.savedFilter. The field displays the current value, and
 * every edit writes the new text straight back, so the field and LawUi stay in step.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import components.FieldSpacing
import components.TextLine

internal class SavedFilterSection(
    private val ui: LawUi,
    private val margin: Dp
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TextLine(
            value = ui.savedFilter,
            onValue = remember(ui) { { filter: String -> save(ui, filter) } },
            m = Modifier.fillMaxWidth().padding(horizontal = margin, vertical = FieldSpacing),
            label = "Filter saved and notes"
        )
    }

    companion object {
        /**
         * Assigns the whole new text, so typing "l" after "bai" stores "bail". The lambda that
         * calls this is remembered per ui instance.
         */
        private fun save(ui: LawUi, filter: String) {
            ui.savedFilter = filter
        }
    }
}
