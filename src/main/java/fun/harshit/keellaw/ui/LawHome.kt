/*
 * Builds the home screen of the judgments app. LawHome keeps the selected tab, a LawUi holder and
 * the open judgment's id, title and terms across recreation, and passes them with a LawState to
 * LawScreen, which shows a list pane beside a reader. The list pane animates between tab pages
 * above a tab bar. The search tab sends queries to LawState and fills a lazy list with intro,
 * results, paging and error rows, built by the LazyListScope extensions below. Opening a judgment
 * goes through the open callback, which stores the three values. The close callback clears the id,
 * and Back calls it only while a judgment is open.
 */
package `fun`.harshit.keellaw.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import `fun`.harshit.keellaw.LawEnv
import `fun`.harshit.keellaw.data.LawError
import `fun`.harshit.keellaw.data.SearchQuery
import `fun`.harshit.keellaw.data.compactCount
import `fun`.harshit.keellaw.data.queryTerms
import kit.AppIcons
import kit.Banner
import kit.BannerKind
import kit.EmptyState
import kit.ErrorBody
import kit.ListDetail
import kit.LoadingRows
import kit.ModalSheet
import kit.Motion
import kit.Page
import kit.Section
import kit.SheetSize
import kit.Spacing
import kit.StatusDot
import kit.TabBar
import kit.TabItem
import kit.ToolButton
import kit.UpdatedAgo
import kit.gutter
import kit.palette
import kit.reducedMotion
import kit.sheetSize
import kit.surfaceLevel
import kit.typeScale
import kit.windowSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Tab labels in tab bar order. Page indices follow the same order, and index 0 (Search) is also
 * the tab LawHome starts on.
 */
private val TabNames = listOf("Search", "Saved", "Recent", "Courts")

@Composable
private fun FilterSheet(
    state: LawState,
    query: SearchQuery,
    onDismiss: () -> Unit,
    onPick: (SearchQuery) -> Unit,
) {
    // The draft is remembered without keys, so it starts from the query passed in and then keeps
    // its edits while the sheet is shown. The sheet is only composed while ui.filterSheet is true,
    // so each opening starts again from the current query.
    val draft = remember { mutableStateOf(query) }
    ModalSheet(onDismiss, null, sheetSize(SheetSize.Large)) {
        FilterSheetContent(onDismiss, draft, state, onPick)
    }
}

@Composable
fun IndexStatus(index: Index) {
    // An index that has not been checked draws nothing at all.
    if (index == Index.Unknown) return
    val (label, color) = when (index) {
        Index.Ready -> "Online" to palette().online
        Index.Missing -> "No index" to palette().pending
        Index.Building -> "Building" to palette().pending
        Index.Trouble -> "Trouble" to palette().danger
        Index.Unknown -> "Not checked" to palette().idle
    }
    Row(
        Modifier.padding(end = Spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Building counts as ok along with Ready, even though it uses the pending colour. Missing
        // and Trouble are not ok.
        val ok = index == Index.Ready || index == Index.Building
        StatusDot(color = color, ok = ok)
        Text(
            label,
            color = if (index == Index.Unknown) palette().textMuted else lerp(color, palette().text, 0.35f),
            maxLines = 1,
            style = typeScale().label,
        )
    }
}

@Composable
fun LawHome() {
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // LawState is only remembered, not saved, unlike the tab, ui and open judgment around it.
    // After recreation it is built again, and LawUi is seeded from its query text.
    val state = remember { LawState(scope) }
    val ui = rememberSaveable(saver = LawUi.Saver) { LawUi(state.query.q) }
    var openId by rememberSaveable { mutableStateOf<String?>(null) }
    var openTitle by rememberSaveable { mutableStateOf("") }
    var openTerms by rememberSaveable { mutableStateOf("") }
    // Clears the open id. The back handler and the reader both use this, so they share one path.
    val close = {
        openId?.let { ui.forget(it) }
        openId = null
    }
    // All three values are set together. Title and terms are kept as plain strings so the reader
    // can be restored after recreation.
    val open = { id: String, title: String, terms: String ->
        ui.forget(id)
        openId = id
        openTitle = title
        openTerms = terms
    }
    // Keyed on Unit, so it runs once while LawHome stays composed. The token is refreshed off the
    // main thread, and only when none is held yet.
    LaunchedEffect(Unit) {
        if (LawEnv.token == null) {
            withContext(Dispatchers.IO) { LawEnv.refreshToken() }
        }
    }
    // Back is only intercepted while a judgment is open. Otherwise it goes to the next handler.
    BackHandler(openId != null, close)
    LawScreen(ui, state, tab, { tab = it }, openId, openTitle, openTerms, open, close)
}

@Composable
fun LawScreen(
    ui: LawUi,
    state: LawState,
    tab: Int,
    onTab: (Int) -> Unit,
    openId: String?,
    openTitle: String,
    openTerms: String,
    open: (String, String, String) -> Unit,
    close: () -> Unit,
) {
    // Widths of 600dp or more count as wide, and the reader is told this.
    val wide = windowSize().widthDp >= 600
    val dark = palette().isDark
    // Level 0 always uses the background. At level 1 light themes keep the background and dark
    // ones use surface. At level 2 or higher dark themes use surfaceHigh and light ones use
    // surface.
    val background = when (surfaceLevel(0, 0, 2)) {
        0 -> palette().background
        1 -> if (!dark) palette().background else palette().surface
        else -> if (dark) palette().surfaceHigh else palette().surface
    }
    Box(Modifier.fillMaxSize().background(background).windowInsetsPadding(WindowInsets.statusBars)) {
        ListDetail(
            openId != null,
            list = { ListPane(ui, state, tab, onTab, openId, open) },
            detail = {
                if (openId == null) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        EmptyState(
                            "Pick a judgment",
                            Modifier.padding(top = palette().sizes.gutter * 2),
                            "Open one from the list to read it here. Your place in it is kept when you fold the phone.",
                            LawIcons.Court,
                        )
                    }
                } else {
                    // Keying on the id means opening a different judgment discards the reader's
                    // remembered state instead of reusing it for the new one.
                    key(openId) {
                        ReaderScreen(openId, openTitle, openTerms, state, ui, wide, close)
                    }
                }
            },
            listFraction = 0.44f,
        )
    }
}

@Composable
private fun ListPane(
    ui: LawUi,
    state: LawState,
    tab: Int,
    onTab: (Int) -> Unit,
    openId: String?,
    open: (String, String, String) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // Example: going from tab 1 to tab 3 gives direction 1. The new page enters from a
            // sixth of the width to the right, and the old one leaves a sixth to the left. With
            // reduced motion the fade-out snaps.
            AnimatedContent(
                targetState = tab,
                transitionSpec = {
                    // Slides a sixth of the width toward the side of the newly picked tab.
                    val direction = if (targetState > initialState) 1 else -1
                    (slideInHorizontally(Motion.slide()) { it / 6 * direction } + fadeIn(Motion.fade(200))) togetherWith
                        (slideOutHorizontally(Motion.slide()) { -it / 6 * direction } +
                            fadeOut(if (reducedMotion()) snap() else tween(100, easing = Motion.exitEasing)))
                },
                label = "kl-tab",
            ) { target ->
                // The page indices must match the order of the tab bar items below.
                ListPaneTabContent(ui, state, openId, onTab, open, target)
            }
        }
        TabBar(
            listOf(
                TabItem.of(TabNames[0], AppIcons.Search),
                TabItem.of(TabNames[1], AppIcons.Bookmark),
                TabItem.of(TabNames[2], AppIcons.History),
                TabItem(TabNames[3], LawIcons.Court),
            ),
            tab,
            onTab,
            Modifier.navigationBarsPadding(),
            false,
        )
    }
}

@Composable
fun SearchTab(
    ui: LawUi,
    state: LawState,
    openId: String?,
    open: (String, String, String) -> Unit,
) {
    // Runs the given query, or the current filters with the typed text.
    fun run(query: SearchQuery = state.query.copy(q = ui.searchText)) {
        state.search(query)
    }

    val inset = gutter()
    // The filter sheet opens from the page's actions, beside the index status.
    val filters = @Composable { ToolButton(onClick = { ui.filterSheet = true }, label = "Filters", enabled = true, icon = LawIcons.list) }
    // The actions slot draws the filter button first, then the index status.
    Page("Search", null, null, null, { filters(); IndexStatus(state.index) }, null, false) { padding ->
        Column(Modifier.fillMaxSize().padding(top = padding.calculateTopPadding())) {
            // Both callback arguments are ignored. A submit from the search content always reruns
            // with the typed text and the current filters.
            SearchTabContent(ui, state, inset) { _, _ -> run() }
            LazyColumn(Modifier.fillMaxSize(), state = ui.searchList, contentPadding = PaddingValues(bottom = inset)) {
                // Until a query has been submitted the list shows the intro. Picking a recent
                // search first puts its text into the field, so the field matches what was run.
                if (state.submitted.isEmpty) {
                    introItems(state) { ui.searchText = it; run(state.query.copy(q = it)) }
                } else {
                    resultItems(state, openId, open) { run() }
                }
            }
        }
    }
    if (ui.filterSheet) {
        // This effect sits inside the if, so it leaves composition when the sheet closes. Courts
        // therefore load again each time the sheet opens.
        LaunchedEffect(Unit) { state.loadCourts() }
        FilterSheet(
            state,
            state.query,
            { ui.filterSheet = false },
            { query ->
                ui.filterSheet = false
                // Whatever text the sheet carried, the typed text wins, and the result becomes the
                // current query.
                val picked = query.copy(q = ui.searchText)
                state.query = picked
                // With no text, Apply only updates the filters and does not start a search.
                if (picked.q.isNotBlank()) {
                    run(picked)
                }
            },
        )
    }
}

// Not-indexed and still-building get their own explanation; anything else shows the error.
fun LazyListScope.errorOrIndexState(err: LawError, onRetry: () -> Unit) {
    // Not-indexed is checked first, so an error flagged as both not indexed and building shows the
    // not-indexed state.
    if (err.notIndexed) {
        notIndexed(onRetry)
    } else if (err.building) {
        indexBuilding(onRetry)
    } else {
        item(key = "error") {
            ErrorBody(err.message, Modifier.padding(top = Spacing.md), onRetry, "That did not work")
        }
    }
}

// Marks each range with `color` behind `textColor`; ranges that start before the previous
// one ended or run past the end of the text are skipped.
fun highlighted(text: String, ranges: List<IntRange>, color: Color, textColor: Color): AnnotatedString {
    // Ranges are inclusive, hence last + 1. Example: "abcdef" with 1..2, 2..3 and 4..4 gives "a",
    // marked "bc", then 2..3 is skipped because 2 < 3, then "d", marked "e", and the tail "f".
    // Ranges must be in ascending order to all show. A negative start is skipped because i is
    // never below 0.
    val out = AnnotatedString.Builder()
    var i = 0
    for (r in ranges) {
        if (r.first < i || r.last >= text.length) continue
        out.append(text.substring(i, r.first))
        out.withStyle(SpanStyle(color = textColor, fontWeight = FontWeight.SemiBold, background = color)) {
            append(text.substring(r.first, r.last + 1))
        }
        i = r.last + 1
    }
    // Whatever follows the last marked range, or the whole text if no range was used, is appended
    // unstyled.
    out.append(text.substring(i))
    return out.toAnnotatedString()
}

fun LazyListScope.indexBuilding(onRetry: () -> Unit) {
    // Lazy list keys must be unique, so these state rows are emitted at most once per list.
    item(key = "building") {
        EmptyState(
            "This court's search index is still being built on your server, try again later",
            Modifier.padding(top = Spacing.xl),
            "Supreme Court search works meanwhile. Try again in a while.",
            AppIcons.History.outlined(),
            "Try again",
            onRetry,
        )
    }
}

private fun LazyListScope.introItems(state: LawState, onPick: (String) -> Unit) {
    item(key = "intro") { SearchIntro() }
    if (state.queries.isNotEmpty()) {
        // RecentSearchesSection returns content that is then invoked with this item scope.
        item(key = "queries") { RecentSearchesSection(state, onPick)(this) }
    }
}

fun LazyListScope.notIndexed(onRetry: () -> Unit) {
    item(key = "notindexed") {
        EmptyState(
            "Your server does not have the judgments index yet",
            Modifier.padding(top = Spacing.xl),
            "Saved and Recent still work on this phone. When the server has the index, search and the courts list appear here.",
            LawIcons.Court,
            "Check again",
            onRetry,
        )
    }
}

private fun LazyListScope.resultItems(
    state: LawState,
    openId: String?,
    open: (String, String, String) -> Unit,
    retry: () -> Unit,
) {
    // Terms come from the submitted query, not the typed text, so highlights match what the
    // results were searched for.
    val terms = queryTerms(state.submitted.q)
    item(key = "status") {
        val total = state.total
        Row(
            Modifier.fillMaxWidth().padding(horizontal = Spacing.md + gutter(), vertical = Spacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "${total?.let(::compactCount) ?: state.hits.size} judgments",
                Modifier.weight(1f),
                color = palette().textMuted,
                maxLines = 1,
                style = typeScale().label,
            )
            // A searchedAt of 0 means no time was recorded. Offline results show the banner below
            // instead.
            if (!state.offline && state.searchedAt > 0L) {
                UpdatedAgo(state.searchedAt, label = "Searched")
            }
        }
    }
    if (state.offline) {
        item(key = "offline") {
            Banner(
                "Showing the copy kept on this phone.",
                Modifier.padding(horizontal = gutter(), vertical = Spacing.lg),
                BannerKind.Info,
                "Try again",
                retry,
            )
        }
    }
    // All hits share one lazy item inside a Section and compose together. The row whose id equals
    // openId is marked as the open one.
    item(key = "hits") {
        val mark = palette().accent.copy(alpha = 0.32f)
        Section(Modifier.padding(vertical = Spacing.xs)) {
            state.hits.forEach { hit -> HitRow(hit, terms, mark, hit.id == openId, open) }
        }
    }
    if (state.next != null) {
        item(key = "more") {
            val next = state.next
            // Keyed on the next page value, so each distinct page is requested once, when this row
            // is composed. A new next value triggers the following page.
            LaunchedEffect(next) { state.more() }
            LoadingRows(Modifier.padding(top = Spacing.xs), 1)
        }
    } else {
        // An error is only shown once there is no further page to load.
        state.error?.let { errorOrIndexState(it, retry) }
    }
}
