/*
 * Builds the body of the search filter sheet, where each field edit writes a changed copy of the
 * shared query state and Apply passes the current query to onApply. The court filter is a pick
 * list when the state has courts, and a free-text field otherwise. The two year fields keep up to
 * four digits. Clear all resets every filter but keeps the search text q.
 */
package `fun`.harshit.keellaw.ui

import `fun`.harshit.keellaw.data.SearchQuery
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import uikit.ButtonStyleContract
import uikit.OutlinedTextField
import uikit.SelectableTextListContent
import uikit.SheetScaffoldContent
import uikit.TopAppBarButton
import uikit.itemSpacing
import uikit.screenMargin

/**
 * The caller owns query, so edits made here stay in that state until the caller reads or resets
 * it.
 */
@Composable
internal fun FilterSheetContent(
        onDismiss: () -> Unit,
        query: MutableState<SearchQuery>,
        state: LawState,
        onApply: (SearchQuery) -> Unit,
) {
    // Each update copies the whole SearchQuery with one field changed and assigns it back to the
    // MutableState, which triggers recomposition of every field that reads query.value.
    fun set(block: (SearchQuery) -> SearchQuery) {
        query.value = block(query.value)
    }
    // The Apply lambda reads query.value only when clicked, so it sends the latest edits, not the
    // value at composition time.
    SheetScaffoldContent(
            title = "Filters",
            onDismiss = onDismiss,
            primaryActionLabel = "Apply",
            onPrimaryAction = { onApply(query.value) },
    )
    Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(horizontal = screenMargin()),
            verticalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        val courts = state.courts
        // A null or empty court list falls back to the free-text court field below. In the list's
        // label lambda, an id that matches no court is shown as the raw id.
        if (!courts.isNullOrEmpty()) {
            // The empty id stands for "Any court".
            SelectableTextListContent(
                    query.value.court,
                    listOf("") + courts.map { it.id },
                    { id -> set { it.copy(court = id) } },
                    null,
                    { id ->
                        if (id.isEmpty()) "Any court"
                        else courts.firstOrNull { it.id == id }?.name ?: id
                    },
                    false,
                    null,
                    null,
            )
        } else {
            // With no known courts, whatever the user types is stored as the court value.
            OutlinedTextField(
                    value = query.value.court,
                    onValueChange = { value -> set { it.copy(court = value) } },
                    label = "Court",
                    placeholder = "e.g. Karnataka High Court",
                    singleLine = true,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(itemSpacing)) {
            // Non-digits are dropped and the rest is cut to four characters, so typing "20a195"
            // stores "2019". Only the format is enforced here, not the year's value.
            OutlinedTextField(
                    value = query.value.from,
                    onValueChange = { value ->
                        set { it.copy(from = value.filter(Char::isDigit).take(4)) }
                    },
                    label = "From year",
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                    numeric = true,
            )
            // Uses the same digits-only, four-character rule as the From year field.
            OutlinedTextField(
                    value = query.value.to,
                    onValueChange = { value ->
                        set { it.copy(to = value.filter(Char::isDigit).take(4)) }
                    },
                    label = "To year",
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                    numeric = true,
            )
        }
        OutlinedTextField(
                value = query.value.judge,
                onValueChange = { value -> set { it.copy(judge = value) } },
                label = "Judge",
                singleLine = true,
        )
        OutlinedTextField(
                value = query.value.party,
                onValueChange = { value -> set { it.copy(party = value) } },
                label = "Party",
                placeholder = "Petitioner or respondent",
                singleLine = true,
        )
        OutlinedTextField(
                value = query.value.cite,
                onValueChange = { value -> set { it.copy(cite = value) } },
                label = "Citation or case number",
                placeholder = "e.g. 2019 SCC 5 or WP 1234/2019",
                singleLine = true,
        )
        // A fresh SearchQuery keeps only q, so court, years, judge, party and cite go back to
        // whatever defaults SearchQuery declares.
        TopAppBarButton(
                label = "Clear all filters",
                onClick = { query.value = SearchQuery(q = query.value.q) },
                style = ButtonStyleContract.Tonal,
                modifier = Modifier.fillMaxWidth(),
        )
    }
}
