/*
 * Loads one judgment by id and shows it as a scrolling reader with find, copy, share, text size,
 * sections and notes. ReaderScreen holds a Load state that starts from the session cache in
 * ui.loaded, or else fetches through LawRepo.judgment in an effect keyed on id and a retry
 * counter. A successful fetch records the view and fills the cache. Once the judgment is present,
 * Body splits its text into blocks and builds find terms and the block indexes that match them. It
 * then lays out a LazyColumn whose first item is the header, and drives the find bar, sheets and
 * note dialog through flags on the ReaderUi value r. Copy and share go to the system clipboard and
 * the share chooser.
 */
package `fun`.harshit.keellaw.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import `fun`.harshit.keellaw.data.Judgment
import `fun`.harshit.keellaw.data.LawLocal
import `fun`.harshit.keellaw.data.LawRepo
import `fun`.harshit.keellaw.data.SavedItem
import `fun`.harshit.keellaw.data.citationLine
import `fun`.harshit.keellaw.data.headingIndexes
import `fun`.harshit.keellaw.data.highlightRanges
import `fun`.harshit.keellaw.data.prettyDate
import `fun`.harshit.keellaw.data.queryTerms
import `fun`.harshit.keellaw.data.readMinutes
import `fun`.harshit.keellaw.data.splitBlocks
import `fun`.harshit.keellaw.data.termBlocks
import kit.BackButton
import kit.Banner
import kit.BannerKind
import kit.Dims
import kit.EmptyState
import kit.ErrorState
import kit.Hairline
import kit.KitCard
import kit.KitIcons
import kit.KitShapes
import kit.KitSheet
import kit.KitSymbol
import kit.ListRow
import kit.LocalSnack
import kit.ReaderAction
import kit.SearchField
import kit.SheetSize
import kit.Space
import kit.Spinner
import kit.ToolButton
import kit.barInsets
import kit.kitTheme
import kit.kitType
import kit.rowSemantics
import kit.sheetHeight
import kit.surfaceLevel

/**
 * Upper width of the reading column used by Measured.
 */
private val ReadMeasure = 680.dp

// Keeps the reading column at a comfortable width on wide screens.
@Composable
internal fun Measured(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The outer box spans the screen and centres its child; the inner box fills the width but
    // stops at ReadMeasure, so narrow screens use their full width.
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(Modifier.widthIn(max = ReadMeasure).fillMaxWidth()) {
            content()
        }
    }
}

@Composable
fun ReaderScreen(
    id: String,
    title: String,
    startQuery: String,
    st: LawState,
    ui: LawUi,
    embedded: Boolean,
    onBack: (() -> Unit)?,
) {
    val ctx = LocalContext.current
    val snack = LocalSnack.current
    val cached = ui.loaded[id]
    // Keyed on id so that opening another judgment resets the state; seeding from the cache lets a
    // revisit show Done at once instead of passing through Busy.
    var load: Load by remember(id) {
        mutableStateOf(
            if (cached != null) Load.Done(cached.first, cached.second) else Load.Busy
        )
    }
    // Each retry button increments this, which restarts the effect below; it is not keyed on id,
    // so its count carries across ids.
    var tries by remember { mutableIntStateOf(0) }
    LaunchedEffect(id, tries) {
        // A judgment already loaded this session is shown as is, unless the user asked to retry.
        if (tries == 0 && ui.loaded[id] != null) return@LaunchedEffect
        load = Load.Busy
        load = when (val result = LawRepo.judgment(id)) {
            is LawRepo.Result.Ok -> {
                // The view is recorded under the returned id, or under the requested id when the
                // returned one is blank.
                st.viewed(
                    result.value.id.ifBlank { id },
                    result.value.title,
                    result.value.court,
                    result.value.date,
                )
                // The cache is keyed by the requested id, so the lookup at the top of this
                // function finds it on the next visit.
                ui.loaded[id] = result.value to result.offline
                Load.Done(result.value, result.offline)
            }

            is LawRepo.Result.Err -> Load.Fail(result.error)
        }
    }
    // An embedded reader never shows a back button, even when onBack is given.
    val back = if (embedded) null else onBack
    val theme = kitTheme()
    // Same surface mapping as ReaderBar, so the bar and the page behind it share one colour.
    val pageColor = when (surfaceLevel(0, 0, 2)) {
        0 -> theme.page
        1 -> if (theme.dark) theme.surface else theme.page
        else -> if (theme.dark) theme.raised else theme.surface
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(pageColor)
    ) {
        when (val current = load) {
            is Load.Busy -> {
                // While loading, the bar has no actions, and the passed title (or "Judgment" when
                // blank) stands in above a spinner.
                ReaderBar(back) {}
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    val gutter = Dims.gutter
                    Text(
                        if (title.isBlank()) "Judgment" else title,
                        Modifier.padding(horizontal = Space.md + gutter, vertical = Space.md),
                        color = kitTheme().ink,
                        maxLines = 4,
                        style = kitType().title,
                    )
                    Spinner(Modifier.padding(top = Space.md), 6, false)
                }
            }

            is Load.Fail -> {
                ReaderBar(back) {}
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    when {
                        // The checks run in order, so notIndexed wins over building. Every retry
                        // bumps tries, which reruns the fetch and skips the cache check.
                        current.e.notIndexed -> EmptyState(
                            title = "Your server does not have the judgments index yet",
                            modifier = Modifier.padding(top = Space.lg),
                            message = "Saved and Recent still work on this phone.",
                            icon = LawIcons.Court,
                            action = "Check again",
                            onAction = remember { { tries++ } },
                        )

                        current.e.building -> EmptyState(
                            title = "This court's search index is still being built on your server, try again later",
                            modifier = Modifier.padding(top = Space.lg),
                            icon = KitSymbol.Clock.image,
                            action = "Try again",
                            onAction = remember { { tries++ } },
                        )

                        else -> ErrorState(
                            message = current.e.message,
                            modifier = Modifier.padding(top = Space.lg),
                            onRetry = remember { { tries++ } },
                            title = "Could not open this judgment",
                        )
                    }
                }
            }

            is Load.Done -> {
                val judgment = current.j
                val offline = current.offline
                val r = ui.reader(id, startQuery)
                // Remembering on ctx and snack keeps the same lambda across recompositions, so
                // Body's own remembered actions are not rebuilt.
                val onCopy = remember(ctx, snack) {
                    { label: String, text: String ->
                        copyText(ctx, label, text)
                        snack.show("$label copied", null, null)
                    }
                }
                val onShare = remember(ctx) {
                    { subject: String, text: String -> shareText(ctx, subject, text) }
                }
                Body(judgment, offline, startQuery, st, ui, r, back, onCopy, onShare)
            }
        }
    }
}

@Composable
private fun ColumnScope.Body(
    judgment: Judgment,
    offline: Boolean,
    startTerms: String,
    state: LawState,
    ui: LawUi,
    r: ReaderUi,
    onBack: (() -> Unit)?,
    onCopy: (String, String) -> Unit,
    onShare: (String, String) -> Unit,
) {
    // Blocks are recomputed only when the judgment id changes; headings, matches and the tint all
    // index into this list.
    val blocks = remember(judgment.id) { splitBlocks(judgment.text) }
    val heads = remember(blocks) { headingIndexes(blocks) }
    // matches holds block indexes, as jump and the tint check use them, and follows the live find
    // text in r.find rather than startTerms.
    val terms = remember(r.find) { queryTerms(r.find) }
    val matches = remember(blocks, terms) { termBlocks(blocks, terms) }
    // A session override in ui.textScale wins over the stored setting; the value is a percentage,
    // as the division by 100 below shows.
    val scale = ui.textScale ?: LawLocal.textScale
    val list = r.list
    val scope = rememberCoroutineScope()
    val saved = state.isSaved(judgment.id)
    val cite = remember(judgment) { citationLine(judgment) }
    val gutter = Dims.gutter
    // The header is the first list item, so block indexes are shifted by it.
    val headerCount = 1

    // Wraps the shared jump with this list's header offset, so block 0 maps to item 1.
    fun jump(block: Int) = jump(scope, list, headerCount, block)

    // Jumps to the first match only when the reader was opened with a query, the find text is
    // still that query and the list is at the very top. This way a restored scroll position or an
    // edited search is not overridden. It reruns when the match count changes.
    LaunchedEffect(judgment.id, matches.size) {
        if (startTerms.isNotBlank() &&
            matches.isNotEmpty() &&
            r.find == startTerms &&
            list.firstVisibleItemIndex == 0 &&
            list.firstVisibleItemScrollOffset == 0
        ) {
            jump(matches[0])
        }
    }
    val copyCitation = remember(onCopy, cite) { { onCopy("Citation", cite) } }
    val shareCitation = remember(onShare, judgment, cite) { { onShare(judgment.title, cite) } }
    // Shares the citation, a blank line, then the whole text.
    val shareFull = remember(judgment, onShare, cite) {
        { onShare(judgment.title, cite + "\n\n" + judgment.text) }
    }
    val openSize = remember(r) { { r.sizeSheet = true } }
    // The label follows whether a note already exists for this judgment.
    val noteLabel = if (state.noteFor(judgment.id).isBlank()) "Add note" else "Edit note"
    val openNote = remember(r) { { r.note = true } }
    val actions = listOf(
        ReaderAction("Copy citation", copyCitation, icon = LawIcons.Copy),
        ReaderAction("Share citation", shareCitation, icon = KitIcons.share),
        ReaderAction("Share full text", shareFull, icon = KitIcons.share),
        ReaderAction("Text size", openSize, icon = LawIcons.TextSize),
        ReaderAction(noteLabel, openNote, icon = KitSymbol.Note.image),
    )
    ReaderBar(onBack) {
        ReaderBodyMenu(r, terms, heads, saved, state, judgment, actions)(this)
    }
    if (r.findOpen) {
        // Editing the find text resets the current match to the first one.
        val onFind = remember(r) {
            { text: String ->
                r.find = text
                r.cur = 0
            }
        }
        SearchField(
            r.find,
            onFind,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = gutter, vertical = Space.xl),
            "Find words in this judgment",
        )
    }
    val matchBg = kitTheme().accent.copy(alpha = 0.32f)
    val density = LocalDensity.current
    // The reader's text size setting scales the font on top of the system font scale.
    val scaled = remember(density, scale) {
        // Only the font scale changes: with a system fontScale of 1.0 and a setting of 120, text
        // renders at 1.2 while dp sizes stay as they are.
        Density(density.density, density.fontScale * scale / 100f)
    }
    Box(
        Modifier
            .weight(1f)
            .fillMaxWidth()
    ) {
        // The bottom padding of three touch heights lets the last block scroll clear of the
        // floating match bar.
        LazyColumn(
            Modifier.fillMaxSize(),
            state = list,
            contentPadding = PaddingValues(bottom = kitTheme().sizes.touch * 3),
            verticalArrangement = Arrangement.spacedBy(Space.sm),
        ) {
            // The header takes item 0, which is why headerCount is 1.
            item(key = "head") {
                ReaderBodyMeasured(judgment, offline, state, r)(this)
            }
            // The empty notice sits between the header and the (empty) block items.
            if (blocks.isEmpty()) {
                item(key = "empty") {
                    EmptyState("This judgment has no text to read yet")
                }
            }
            // Keys are positional, which is stable because blocks only change with the judgment
            // id.
            itemsIndexed(blocks, key = { i, _ -> "b$i" }) { i, block ->
                // The find terms are marked, and the block of the current match is tinted.
                val shown = highlighted(block.text, highlightRanges(block.text, terms), matchBg, kitTheme().ink)
                CompositionLocalProvider(LocalDensity provides scaled) {
                    // getOrNull leaves no block tinted when cur is past the end of matches, for
                    // example after an edit shrinks them.
                    ReaderBodyBlockMeasured(gutter, block, shown, matches.getOrNull(r.cur) == i)()
                }
            }
        }
        // The match bar is shown only while there are find terms, even when they match nothing.
        if (terms.isNotEmpty()) {
            val theme = kitTheme()
            val barColor = when (surfaceLevel(1, 0, 2)) {
                0 -> theme.surface
                1 -> if (theme.dark) theme.raised else theme.surface
                else -> if (theme.dark) lerp(theme.raised, theme.ink, 0.065f) else theme.page
            }
            Row(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Space.xs)
                    .background(barColor, KitShapes.pill)
                    .border(Hairline, theme.line, KitShapes.pill)
                    .padding(horizontal = Space.xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val previous = remember(matches, r, scope, list) {
                    {
                        if (matches.isNotEmpty()) {
                            val before = r.cur - 1
                            // Adding matches.size before the modulo keeps the result non-negative:
                            // with cur 0 and 5 matches, (5 + -1) % 5 = 4, the last match.
                            r.cur = (matches.size + before) % matches.size
                            jump(matches[r.cur])
                        }
                    }
                }
                ToolButton(
                    onClick = previous,
                    label = "Previous match",
                    enabled = matches.isNotEmpty(),
                    icon = Icons.Rounded.KeyboardArrowUp,
                )
                Text(
                    if (matches.isEmpty()) "No match"
                    else "${r.cur.coerceIn(0, matches.size - 1) + 1} of ${matches.size}",
                    Modifier
                        .padding(horizontal = Space.md)
                        .semantics { liveRegion = LiveRegionMode.Polite },
                    color = kitTheme().ink,
                    maxLines = 1,
                    style = kitType().caption,
                )
                val next = remember(matches, r, scope, list) {
                    {
                        if (matches.isNotEmpty()) {
                            // Wraps forward: with cur 4 and 5 matches, (4 + 1) % 5 = 0, back to
                            // the first match.
                            r.cur = (r.cur + 1) % matches.size
                            jump(matches[r.cur])
                        }
                    }
                }
                ToolButton(
                    onClick = next,
                    label = "Next match",
                    enabled = matches.isNotEmpty(),
                    icon = KitIcons.chevronDown,
                )
            }
        }
    }
    if (r.sizeSheet) {
        // Each sheet closes by clearing its own flag on r.
        KitSheet(remember(r) { { r.sizeSheet = false } }, null, sheetHeight(SheetSize.Medium)) {
            ReaderBodyColumn(r, scaled, scale, ui)(this)
        }
    }
    if (r.sections) {
        KitSheet(remember(r) { { r.sections = false } }, null, sheetHeight(SheetSize.Large)) {
            // The sections sheet gets the same headerCount, so a chosen heading lands on the right
            // list item.
            ReaderBodySectionItems(heads, blocks, r, scope, list, headerCount)()
        }
    }
    if (r.note) {
        NoteDialog(
            judgment.title,
            state.noteFor(judgment.id),
            remember(r) { { r.note = false } },
            remember(state, judgment, r) {
                { text: String ->
                    if (!state.isSaved(judgment.id)) {
                        // Writing a note on an unsaved judgment also saves it, stamped with the
                        // current time and carrying the note; a saved one only has its note
                        // replaced. Either way the dialog then closes.
                        state.save(
                            SavedItem(
                                judgment.id,
                                judgment.title,
                                judgment.court,
                                judgment.date,
                                judgment.citation,
                                System.currentTimeMillis(),
                                text,
                            )
                        )
                    } else {
                        state.setNote(judgment.id, text)
                    }
                    r.note = false
                }
            },
        )
    }
}

/**
 * The back button, when given, sits at the start, and the spacer pushes the supplied actions to
 * the end of the bar.
 */
@Composable
private fun ReaderBar(onBack: (() -> Unit)?, content: @Composable RowScope.() -> Unit) {
    val theme = kitTheme()
    val barColor = when (surfaceLevel(0, 0, 2)) {
        0 -> theme.page
        1 -> if (theme.dark) theme.surface else theme.page
        else -> if (theme.dark) theme.raised else theme.surface
    }
    Row(
        Modifier
            .fillMaxWidth()
            .background(barColor)
            .barInsets()
            .heightIn(min = Dims.barMin)
            .padding(end = Space.xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            BackButton(onBack, "Back")
        }
        Spacer(Modifier.weight(1f))
        content()
    }
}

/**
 * Builds the first list item: title, court and date line, an optional offline banner, a card of
 * known facts, and a note row.
 */
@Composable
internal fun Header(judgment: Judgment, offline: Boolean, note: String, onNote: () -> Unit) {
    val gutter = Dims.gutter
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = Space.sm),
        verticalArrangement = Arrangement.spacedBy(Space.lg),
    ) {
        Column(
            Modifier.padding(horizontal = Space.md + gutter),
            verticalArrangement = Arrangement.spacedBy(Space.md),
        ) {
            Text(
                judgment.title,
                Modifier.semantics { heading() },
                color = kitTheme().ink,
                style = if (judgment.title.length > 70) kitType().titleSmall else kitType().title,
            )
            val meta = metaLine(judgment.court, prettyDate(judgment.date))
            // The meta line is skipped when metaLine returns an empty string.
            if (meta.isNotEmpty()) {
                Text(meta, color = kitTheme().muted, style = kitType().caption)
            }
        }
        // Offline is the flag carried from the repository result, and it marks a copy served from
        // the phone.
        if (offline) {
            Banner(
                "This is the copy kept on this phone.",
                Modifier.padding(horizontal = gutter),
                BannerKind.Info,
            )
        }
        // Only fields that hold a value become rows, and the card is skipped when none do.
        val facts = buildList {
            if (judgment.citation.isNotBlank()) add("Citation" to judgment.citation)
            if (judgment.caseNo.isNotBlank()) add("Case no." to judgment.caseNo)
            if (judgment.judges.isNotEmpty()) add("Bench" to judgment.judges.joinToString(", "))
            if (judgment.parties.isNotEmpty()) add("Parties" to judgment.parties.joinToString("  \u00b7  "))
            // Reading time is the readMinutes estimate of the full text, in whole minutes as
            // returned.
            if (judgment.text.isNotBlank()) add("Reading time" to "${readMinutes(judgment.text)} min")
        }
        if (facts.isNotEmpty()) {
            KitCard {
                for ((label, value) in facts) {
                    FactRow(label, value)
                }
            }
        }
        // The row shows the note itself, up to three lines, or a prompt when it is blank; tapping
        // it opens the note dialog through onNote.
        KitCard {
            ListRow(
                title = if (note.isBlank()) "Add a note" else note,
                leading = { Icon(KitSymbol.Note.image, contentDescription = null) },
                wrap = true,
                onClick = onNote,
                maxLines = 3,
            )
        }
    }
}

/**
 * The label sits above its value, muted, inside a row at least Dims.rowMin tall.
 */
@Composable
private fun FactRow(label: String, value: String) {
    Column(
        Modifier
            .rowSemantics()
            .fillMaxWidth()
            .heightIn(min = Dims.rowMin)
            .padding(horizontal = Space.xs, vertical = Space.md),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(label, color = kitTheme().muted, style = kitType().label)
        Text(value, color = kitTheme().ink, style = kitType().body)
    }
}

/**
 * Any exception, such as a failed cast of the service or a clipboard error, is swallowed by
 * runCatching.
 */
private fun copyText(ctx: Context, label: String, text: String) {
    runCatching {
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}

/**
 * Sends plain text with a subject through the system chooser. FLAG_ACTIVITY_NEW_TASK lets the
 * start succeed from a context that is not an activity. runCatching swallows failures such as no
 * activity being found.
 */
private fun shareText(ctx: Context, subject: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    runCatching {
        ctx.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
