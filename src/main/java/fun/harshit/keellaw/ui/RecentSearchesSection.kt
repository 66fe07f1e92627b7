/*
 * Wraps the recent-search chips in a section card titled "Recent searches", padded vertically by
 * SectionSpacing. Each time the card body composes, it builds a RecentSearchChipsContent from
 * state and onSearch and invokes it at once.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.SectionCard
import components.SectionSpacing

internal class RecentSearchesSection(
    private val state: LawState,
    private val onSearch: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SectionCard(modifier = Modifier.padding(vertical = SectionSpacing), title = "Recent searches", content = { RecentSearchChipsContent(state, onSearch)() })
    }
}
