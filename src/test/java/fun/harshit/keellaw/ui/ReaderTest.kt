/*
 * Tests the judgment reader. open() reaches it from a search for "bail", so the reader counts
 * matches of that term. openWithoutTerms() goes through the Recent tab from an item written to
 * LawLocal before launch, so no terms carry over. The tests cover stepping through matches with
 * wrap-around, the sections sheet, saving and notes, copy and share, a text size kept over a
 * restart, an unknown id, and the two-pane layout.
 */
package `fun`.harshit.keellaw.ui

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keellaw.data.LawLocal
import `fun`.harshit.keellaw.data.RecentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class ReaderTest : AppTest() {
    private val title = "Vikram Nair v. State of Kerala"
    /**
     * Copy and share must give exactly this string: the title, citation, court, date and case
     * number joined by commas.
     */
    private val cite = "$title, (2021) 8 SCC 233, Supreme Court of India, 22 Jul 2021, Case No. Criminal Appeal 611/2021"
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun open() {
        launch()
        search("bail")
        click(title)
        // The judgment holds five matches of the term, and the reader opens at the first.
        waitFor("1 of 5")
    }

    private fun openWithoutTerms() {
        // The id must be one the stub serves, or the reader would show its not-found error.
        LawLocal.putRecent(listOf(RecentItem("sc-2021-001", title, "Supreme Court of India", "2021-07-22", 1L)))
        launch()
        tab("Recent")
        click(title)
        waitFor("Criminal Appeal 611/2021")
    }

    private fun menu(action: String) {
        click("More")
        click(action)
    }

    private fun sharedText(): String {
        // Robolectric records started activities. Sharing starts a chooser that wraps the send
        // intent, so the text is read from the wrapped intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test fun openingFromASearchJumpsToTheFirstMatchShowsFactsAndWraps() {
        open()
        compose.waitUntil(10_000) { !shows("Reading time") }
        compose.onNode(hasScrollToKeyAction()).performScrollToKey("head")
        waitFor("Criminal Appeal 611/2021")
        assertTrue(shows("(2021) 8 SCC 233") && shows("A. Menon, R. Iyer") && shows("Vikram Nair  ·  State of Kerala"))
        click("Next match")
        waitFor("2 of 5")
        // Two steps back from 2 go to 1 and then wrap round to 5.
        click("Previous match")
        click("Previous match")
        waitFor("5 of 5")
        // One step on from 5 wraps back to 1.
        click("Next match")
        waitFor("1 of 5")
        assertEquals(title, LawLocal.recent().first().title)
        click("Find in judgment")
        compose.onNode(hasSetTextAction()).performTextReplacement("cooperative")
        waitFor("1 of 1")
    }

    @Test fun theSectionsSheetJumpsToAHeading() {
        openWithoutTerms()
        assertTrue(!shows("Conclusion"))
        click("Sections")
        compose.onNode(hasClickAction() and hasText("Conclusion")).performClick()
        // Waits until the sheet's clickable entry is gone, so the sheet has closed, while the
        // heading itself is on screen.
        compose.waitUntil(10_000) { shows("Conclusion") && compose.onAllNodes(hasClickAction() and hasText("Conclusion")).fetchSemanticsNodes().isEmpty() }
        node("Conclusion").assertIsDisplayed()
    }

    @Test fun saveThenUnsaveChangesTheSavedTab() {
        open()
        click("Save judgment")
        click("Back")
        tab("Saved")
        waitFor("1 saved on this phone")
        click(title)
        click("Remove from saved")
        click("Back")
        waitFor("Nothing saved yet.")
    }

    @Test fun aNoteFromTheReaderSavesItAndShowsInSaved() {
        openWithoutTerms()
        // The note button lies below the visible area and must be scrolled into view first.
        node("Add a note").performScrollTo()
        click("Add a note")
        compose.onNode(hasSetTextAction()).performTextReplacement("strong on cancellation")
        click("Save")
        waitFor("strong on cancellation")
        click("Back")
        tab("Saved")
        waitFor("strong on cancellation")
        assertEquals("strong on cancellation", LawLocal.saved().single().note)
    }

    @Test fun copyAndShareHandOnTheCitationAndTheText() {
        open()
        menu("Copy citation")
        waitFor("Citation copied")
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(cite, clip.getItemAt(0).text.toString())
        menu("Share citation")
        assertEquals(cite, sharedText())
        menu("Share full text")
        val full = sharedText()
        // The full text is the citation, a blank line, and then the judgment text through to its
        // last sentence.
        assertTrue(full.startsWith("$cite\n\n") && full.endsWith("shall not contact any witness."))
    }

    @Test fun aLargerTextSizeIsKeptForTheNextStart() {
        open()
        menu("Text size")
        waitFor("100%")
        click("Larger", substring = true)
        waitFor("110%")
        launch()
        // After the restart the kept scale still reads 110.
        assertEquals(110, LawLocal.textScale)
    }

    @Test fun anUnknownJudgmentShowsTheErrorWithRetry() {
        // The stub serves no judgment with this id and answers 404, so the reader shows its error
        // with the mapped message.
        LawLocal.putRecent(listOf(RecentItem("gone-1", "Gone v. Missing", "Nowhere", "2020-01-01", 1L)))
        launch()
        tab("Recent")
        click("Gone v. Missing")
        waitFor("Could not open this judgment")
        assertTrue(shows("That judgment is not on your server."))
        assertTrue(shows("Retry"))
    }

    /**
     * At this width the list and the reader share the screen: the placeholder shows before any
     * pick, and the result count stays visible after one.
     */
    @Config(qualifiers = "w900dp-h700dp")
    @Test fun aWideScreenShowsListAndReaderSideBySide() {
        launch()
        waitFor("Pick a judgment")
        search("bail")
        click(title)
        waitFor("1 of 5")
        assertTrue(shows("5 judgments"))
    }
}
