/*
 * Tests the Saved and Recent tabs, with saved items written into LawLocal before launch. saved()
 * gives each title the id "id-i", a date and citation built from its index, and the note "note "
 * plus the title, so a note search can single out one item. The tests cover the filter field, the
 * empty notice, removal with undo kept over a restart, note editing, and Recent reopening both
 * searches and judgments.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import `fun`.harshit.keellaw.data.LawLocal
import `fun`.harshit.keellaw.data.SavedItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SavedRecentTest : AppTest() {
    private fun saved(vararg titles: String) = LawLocal.putSaved(
        titles.mapIndexed { i, t -> SavedItem("id-$i", t, "Delhi High Court", "2019-01-0${i + 1}", "2019 DEL $i", i.toLong(), "note $t") },
    )

    @Test fun theFilterAppearsPastFourAndNarrowsByNote() {
        saved("Alpha v. One", "Beta v. Two", "Gamma v. Three", "Delta v. Four", "Epsilon v. Five", "Zeta v. Six")
        launch()
        tab("Saved")
        waitFor("6 saved on this phone")
        val filter = compose.onNode(hasSetTextAction())
        // Gamma's note is "note Gamma v. Three", so this lowercase filter hides the other items
        // only if matching ignores case.
        filter.performTextReplacement("note gamma")
        compose.waitUntil(5_000) { !shows("Alpha v. One") }
        assertTrue(shows("Gamma v. Three"))
        filter.performTextReplacement("nothing like it")
        waitFor("No saved matches.")
    }

    @Test fun nothingSavedShowsItsNotice() {
        launch()
        tab("Saved")
        waitFor("Nothing saved yet.")
        // With nothing saved, no filter field exists at all.
        assertFalse(compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty())
    }

    @Test fun removeOffersUndoAndStaysRemovedAfterARestart() {
        saved("Alpha v. One", "Beta v. Two")
        launch()
        tab("Saved")
        // node() clicks the first More button, which the test expects to belong to the Alpha row.
        click("More")
        click("Remove from saved")
        compose.waitUntil(5_000) { !shows("Alpha v. One") }
        click("Undo")
        waitFor("Alpha v. One")
        click("More")
        click("Remove from saved")
        compose.waitUntil(5_000) { !shows("Alpha v. One") }
        launch()
        tab("Saved")
        waitFor("1 saved on this phone")
        assertFalse(shows("Alpha v. One"))
    }

    @Test fun editingANoteFromSavedShowsTheNewNote() {
        saved("Alpha v. One")
        launch()
        tab("Saved")
        click("More")
        click("Edit note")
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement("read para 12")
        click("Save")
        waitFor("read para 12")
    }

    @Test fun recentListsSearchesAndOpenedJudgmentsAndEachOpensItsPlace() {
        launch()
        tab("Recent")
        waitFor("Your recently opened cases and searches will appear here.")
        tab("Search")
        search("tenancy")
        click("Meena Gowda v. Ravi Kumar")
        waitFor("Next match")
        click("Back")
        tab("Recent")
        waitFor("Recently opened")
        // Reopening a recent search runs it again; "tenancy" finds 3 judgments.
        click("tenancy")
        waitFor("3 judgments")
        tab("Recent")
        click("Meena Gowda v. Ravi Kumar")
        waitFor("Writ Petition 15522/2019")
    }
}
