/*
 * Wraps the saved rows in a card whose subtitle counts all saved items while the body draws only
 * shown. With 5 saved items and 2 shown, the subtitle still reads "5 saved on this phone". Every
 * other argument passes straight to SavedItemsContent.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keellaw.data.SavedItem
import components.SectionCard
import components.SectionSpacing
import components.SnackHost

internal class SavedSection(
    private val all: List<SavedItem>,
    private val shown: List<SavedItem>,
    private val openId: String?,
    private val open: (String, String, String) -> Unit,
    private val state: LawState,
    private val snack: SnackHost,
    private val noteFor: MutableState<SavedItem?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(modifier = Modifier.padding(vertical = SectionSpacing), subtitle = "${all.size} saved on this phone", content = { SavedItemsContent(shown, openId, open, state, snack, noteFor)() })
    }
}
