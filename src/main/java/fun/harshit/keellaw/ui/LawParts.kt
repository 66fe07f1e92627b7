package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import components.typography
import `fun`.harshit.keellaw.data.Hit
import `fun`.harshit.keellaw.data.markSnippet
import `fun`.harshit.keellaw.data.prettyDate
import kit.AppIcons
import kit.EmptyState
import kit.Spacing
import kit.gutter
import kit.palette
import kit.typeScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One search result; the snippet has the query terms marked, and a tap opens it with them. */
@Composable
fun HitRow(hit: Hit, terms: List<String>, mark: Color, selected: Boolean, open: (String, String, String) -> Unit) {
    val marked = remember(hit.snippet, terms) { markSnippet(hit.snippet, terms) }
    LawRow(
        title = hit.title,
        court = hit.court,
        meta = metaLine(shortCourt(hit.court), prettyDate(hit.date), hit.citation),
        annotated = highlighted(marked.text, marked.ranges, mark, palette().text),
        highlighted = selected,
        onOpen = { open(hit.id, hit.title, terms.joinToString(" ") { if (' ' in it) "\"$it\"" else it }) },
    )
}

/** What the Search tab shows before the first search. */
@Composable
fun SearchIntro() {
    Column(Modifier.padding(horizontal = gutter() + Spacing.md, vertical = Spacing.lg)) {
        Text("Search the judgments on your server", color = palette().text, style = typeScale().title)
        Text(
            "Words, a \"quoted phrase\" or a citation. Filters narrow by court, years, judge and party.",
            Modifier.padding(top = Spacing.xs),
            color = palette().textMuted,
            style = typeScale().body,
        )
    }
}

/** An empty-list notice in the app's words. */
@Composable
fun EmptyLaw(title: String, message: String) {
    EmptyState(title, Modifier.padding(top = Spacing.xl), message, LawIcons.Court)
}

/** Insets its content by the page gutter. */
@Composable
fun Inset(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(horizontal = gutter())) { content() }
}

/** A sample paragraph in the reading style, shown at the chosen text size. */
@Composable
fun ReadingPreview() {
    Text(
        "The appeal is allowed. The order under challenge is set aside, and the matter goes back to the trial court for a fresh hearing.",
        Modifier.padding(vertical = Spacing.md),
        color = palette().text,
        style = typography().body,
    )
}

/** Scrolls the reader to [block], past the [headerCount] items above the text. */
fun jump(scope: CoroutineScope, list: LazyListState, headerCount: Int, block: Int) {
    scope.launch { list.animateScrollToItem(block + headerCount) }
}

fun searchIcon(): ImageVector = AppIcons.Search.filled()
