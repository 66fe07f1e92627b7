/*
 * Tests the Search tab through the UI, plus one test that drives LawState directly. It covers the
 * count and marked snippets, the recent query list, the kept copy after a 500, a blank query,
 * filters kept without text, scroll paging, dropping a stale page, a building court and a refused
 * token.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToKey
import `fun`.harshit.keellaw.data.LawLocal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import `fun`.harshit.keellaw.data.SearchQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CountDownLatch
import stubs.StubTokenProvider

class SearchTest : AppTest() {
    /**
     * A row is any node whose click action is labelled Open, so rowCount counts results and not
     * text nodes.
     */
    private val rows = SemanticsMatcher("a result row") { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Open" }

    private fun rowCount() = compose.onAllNodes(rows).fetchSemanticsNodes().size

    private fun filters(court: String, from: String, to: String) {
        click("Filters")
        click(court)
        for ((label, value) in listOf("From year" to from, "To year" to to)) {
            val field = compose.onNode(hasSetTextAction() and hasText(label))
            field.performTextReplacement(value)
        }
        click("Apply")
    }

    @Test fun aSearchShowsTheCountAndMarkedSnippetsJoinsRecentSearchesAndFallsBackToTheKeptCopy() {
        launch()
        search("bail")
        waitFor("5 judgments")
        assertEquals(5, rowCount())
        // The stub wraps terms in mark tags. This looks for a span with a background set over
        // "bail", ignoring case, to check that the marks became highlighting.
        val marked = compose.onAllNodes(hasText("bail", substring = true, ignoreCase = true), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .any { t -> t.spanStyles.any { it.item.background != Color.Unspecified && t.text.substring(it.start, it.end).equals("bail", true) } }
        assertTrue(marked)
        assertEquals("bail", LawLocal.queries().first())
        server.forcedStatus = 500
        // Under the forced 500 the same query comes from the kept copy. "cheating" was never
        // fetched, so the error shows instead.
        search("bail")
        waitFor("Showing the copy kept on this phone.")
        search("cheating")
        waitFor("The server had a problem (500)", substring = true)
        assertFalse(shows("Showing the copy kept on this phone."))
    }

    @Test fun aBlankQueryChangesNothing() {
        launch()
        // A whitespace-only query is neither recorded nor sent, so the start prompt stays and
        // Online never appears.
        search("   ")
        assertTrue(LawLocal.queries().isEmpty())
        waitFor("Search the judgments on your server")
        assertFalse(shows("Online"))
    }

    @Test fun filtersKeepWithoutTextAndNarrowTheResults() {
        launch()
        filters("High Court of Karnataka", "2020", "2020")
        assertTrue(LawLocal.queries().isEmpty())
        waitFor("Search the judgments on your server")
        search("appeal")
        waitFor("1 judgments")
        // Karnataka appeals from 2020 alone number 1; widening the range to 2022 gives 2.
        filters("High Court of Karnataka", "2020", "2022")
        waitFor("2 judgments")
        assertEquals(2, rowCount())
    }

    @Test fun reachingTheEndLoadsTheNextPageWithoutRepeats() {
        launch()
        search("appeal")
        waitFor("23 judgments")
        // The first page shows 20 of the 23. Scrolling to the item keyed "more" fetches the other
        // 3 with the cursor.
        assertEquals(20, rowCount())
        compose.onNode(hasScrollToKeyAction()).performScrollToKey("more")
        compose.waitUntil(10_000) { rowCount() == 23 }
        assertEquals(1, compose.onAllNodes(hasText("Ramesh Kadam", substring = true)).fetchSemanticsNodes().size)
    }

    // Runs the main looper until done() holds, for at most tries * 20 ms.
    private fun settle(tries: Int = 500, done: () -> Boolean = { false }) =
        repeat(tries) { if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

    // On LawState with its own main-thread scope: under the compose rule a page load holds the main
    // thread, so no search could come in while it is loading.
    @Test fun aNewSearchDropsThePageStillLoadingForTheOldOne() {
        val state = LawState(CoroutineScope(Dispatchers.Main))
        state.search(SearchQuery("appeal"))
        settle { !state.loading }
        // The stub holds any request that carries a cursor until this latch opens. more()
        // therefore stays pending, while the new search, which has no cursor, goes through and
        // finishes.
        val gate = CountDownLatch(1).also { server.pageGate = it }
        state.more()
        state.search(SearchQuery("bail"))
        settle { !state.loading }
        // Opening the latch lets the old page arrive. Appending it would give 5 + 3 = 8 hits, so
        // the count of 5 shows it was dropped.
        gate.countDown()
        // A settle with no done check always runs in full, giving the released response about a
        // second to be handled.
        settle(50)
        assertEquals(5, state.hits.size)
        assertEquals(null, state.next)
    }

    @Test fun theBuildingCourtShowsItsState() {
        launch()
        search("bail")
        filters("High Court of Madras", "", "")
        waitFor("This court's search index is still being built on your server, try again later")
        waitFor("Building")
    }

    @Test fun aRefusedTokenShowsTheTokenMessage() {
        // Set before launch, so the very first request carries the wrong token.
        StubTokenProvider.token = "wrong"
        launch()
        search("tenancy")
        waitFor("The server did not accept the token", substring = true)
    }
}
