/*
 * Wraps the recently opened rows in a card titled "Recently opened", padded vertically by
 * SectionSpacing. The card body builds a RecentItemsContent from state, openId and open and
 * invokes it immediately, so all three pass straight through.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.SectionCard
import components.SectionSpacing

internal class RecentSection(
    private val state: LawState,
    private val openId: String?,
    private val open: (String, String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(modifier = Modifier.padding(vertical = SectionSpacing), title = "Recently opened", content = { RecentItemsContent(state, openId, open)() })
    }
}
