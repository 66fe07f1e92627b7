/*
 * Compose screens for the courts, recent and saved tabs, plus a note-editing dialog and a
 * relative-time label helper. Each tab reads lists and loading state from the shared LawState and
 * renders inside Page, with IndexStatus in one of its slots. View-only choices, such as which
 * court is expanded and the saved filter, live in LawUi. Court and year rows turn taps into a
 * SearchQuery passed to onSearch. SavedTab owns the note dialog and writes edits back through
 * st.setNote.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import `fun`.harshit.keellaw.data.Court
import `fun`.harshit.keellaw.data.SavedCodec
import `fun`.harshit.keellaw.data.SavedItem
import `fun`.harshit.keellaw.data.SearchQuery
import `fun`.harshit.keellaw.data.compactCount
import `fun`.harshit.keellaw.data.matches
import kit.AppIcons
import kit.Dims
import kit.KitDialog
import kit.ListRow
import kit.LoadingRows
import kit.LocalSnack
import kit.Page
import kit.Spacing
import kit.gutter
import kit.palette
import kit.typeScale

@Composable
fun CourtsTab(ui: LawUi, st: LawState, onSearch: (SearchQuery) -> Unit) {
    // Keyed on Unit, so the load starts once each time this tab enters composition, not on every
    // recomposition; the retry below passes force = true instead.
    LaunchedEffect(Unit) { st.loadCourts() }
    // Copied into locals so the null checks below narrow the types used inside each branch.
    val courts = st.courts
    val courtsError = st.courtsError
    Page("Courts", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {
            // An error replaces the list; null courts show a loading row while they load.
            if (courtsError != null) {
                errorOrIndexState(courtsError) { st.loadCourts(force = true) }
            } else if (courts == null) {
                // When courts is null and no load is running, nothing is shown at all.
                if (st.courtsLoading) item("loading") { LoadingRows(Modifier.padding(top = Spacing.xs), 3) }
            } else {
                for (court in courts) {
                    // The court id is the lazy item key, and LazyColumn requires keys to be
                    // unique, so two courts sharing an id would fail at runtime.
                    item(court.id) { CourtRow(ui, court, onSearch) }
                }
            }
        }
    }
}

// One court: name, place and count; open, it lists a whole-court search and one bar per year.
@Composable
private fun CourtRow(ui: LawUi, court: Court, onSearch: (SearchQuery) -> Unit) {
    // "" never matches a real id, so writing it below collapses every court.
    val open = ui.courtOpen == court.id
    // One court is open at a time; tapping the open one closes it.
    LawRow(
        title = court.name,
        court = court.name,
        meta = metaLine(court.city, "${compactCount(court.count)} judgments"),
        highlighted = open,
        onOpen = { ui.courtOpen = if (open) "" else court.id },
    )
    if (open) {
        ListRow(
            title = "Search all of ${shortCourt(court.name)}",
            leading = { Icon(AppIcons.Search.filled(), contentDescription = null) },
            wrap = false,
            onClick = { onSearch(SearchQuery(court = court.id)) },
            maxLines = 1,
        )
        // The largest yearly count becomes the shared bar scale, or 0 when the court has no years;
        // for years 2020→50 and 2021→200, max is 200, so the bars fill 0.25 and 1.0.
        val max = court.years.maxOfOrNull { it.second } ?: 0L
        for ((year, count) in court.years) {
            // Setting from and to to the same year limits the search to that single year.
            YearRow(year, count, max) { onSearch(SearchQuery(court = court.id, from = "$year", to = "$year")) }
        }
    }
}

@Composable
fun RecentTab(st: LawState, openId: String?, onSearch: (String) -> Unit, open: (String, String, String) -> Unit) {
    Page("Recent", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = padding.calculateTopPadding(), bottom = gutter()),
        ) {
            // The hint shows only when both lists are empty; otherwise each non-empty list gets
            // its own keyed item.
            if (st.recent.isEmpty() && st.queries.isEmpty()) {
                item("empty") {
                    Text(
                        "Your recently opened cases and searches will appear here.",
                        Modifier.padding(horizontal = gutter() + Spacing.md, vertical = Spacing.lg),
                        color = palette().textMuted,
                    )
                }
            }
            if (st.queries.isNotEmpty()) {
                // The section's result is invoked with this item scope so it draws inside the
                // single "queries" item.
                item("queries") { RecentSearchesSection(st, onSearch)(this) }
            }
            if (st.recent.isNotEmpty()) {
                item("opened") { RecentSection(st, openId, open)(this) }
            }
        }
    }
}

@Composable
fun SavedTab(ui: LawUi, st: LawState, selectedId: String?, onOpen: (String, String, String) -> Unit) {
    // Holds the saved item whose note is being edited; null keeps the dialog hidden.
    val notesFor = remember { mutableStateOf<SavedItem?>(null) }
    val snack = LocalSnack.current
    val spacing = gutter()
    val savedCases = SavedCodec.visible(st.saved)
    // Keeps only the visible saved items that match the current filter, in their original order.
    val shown = buildList {
        for (s in savedCases) {
            if (s.matches(ui.savedFilter)) add(s)
        }
    }
    Page("Saved", null, null, null, { IndexStatus(st.index) }, null, false) { padding ->
        SavedTabContent(padding, savedCases, ui, spacing, shown, selectedId, st, snack, onOpen, notesFor)
    }
    // Both dismiss and save reset notesFor to null, which closes the dialog; save first stores the
    // new note under the item's id.
    notesFor.value?.let { s ->
        NoteDialog(s.title, s.note, { notesFor.value = null }, { n -> st.setNote(s.id, n); notesFor.value = null })
    }
}

// One bar per year; tapping the row searches that year.
@Composable
private fun YearRow(year: Int, count: Long, max: Long, onClick: () -> Unit) {
    val rowHeight = Dims.rowMin
    val rowModifier = Modifier
        .heightIn(min = rowHeight)
        .fillMaxWidth()
        .clickable(onClickLabel = "Search $year", role = Role.Button, onClick = onClick)
        .padding(horizontal = gutter() + Spacing.md, vertical = Spacing.xs)
    Row(rowModifier, horizontalArrangement = Arrangement.spacedBy(Spacing.sm), verticalAlignment = Alignment.CenterVertically) {
        // Fixed widths for the year and count columns keep the bars aligned from row to row, while
        // the weighted Box takes the remaining width.
        Text(year.toString(), Modifier.width(44.dp), color = palette().text, maxLines = 1, style = typeScale().label)
        Box(Modifier.weight(1.0f), contentAlignment = Alignment.CenterStart) {
            // The bar fills count divided by the court's largest count, so 50 of 200 shows a
            // quarter-full bar.
            LinearProgressIndicator(progress = { count.toFloat() / max }, modifier = Modifier.fillMaxWidth())
        }
        Text(compactCount(count), Modifier.width(40.dp), color = palette().textMuted, maxLines = 1, style = typeScale().caption)
    }
}

@Composable
fun NoteDialog(title: String, note: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Seeded from note only when first remembered, so the field keeps the user's edits across
    // recompositions.
    var text by remember { mutableStateOf(note) }
    // Confirming hands the current field text, not the original note, to onSave.
    KitDialog(onDismiss, { onSave(text) }, null, title, false) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// Relative time label such as "5 min ago"; empty when no timestamp is set.
internal fun ago(at: Long, now: Long = System.currentTimeMillis()): String {
    // Integer division truncates, so 119,999 ms counts as 1 minute.
    val minutes = (now - at) / 60000

    // The timestamp check comes first, so an unset time gives "" whatever the clock says; a time
    // in the future gives negative minutes and falls into "just now".
    return if (at <= 0) {
        ""
    } else if (minutes < 1) {
        "just now"
    } else if (minutes < 60) {
        // For example, 90 minutes shows as "1 h ago" in the next branch, and 3,000 minutes as "2 d
        // ago".
        minutes.toString() + " min ago"
    } else if (minutes < 1440) {
        (minutes / 60).toString() + " h ago"
    } else {
        (minutes / 1440).toString() + " d ago"
    }
}
