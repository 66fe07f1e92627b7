/*
 * Checks that the Courts tab lists courts with their place and count, that a year shows only its
 * own judgments, and that a forced 501 shows the no-index state until Check again reloads.
 */
package `fun`.harshit.keellaw.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CourtsTest : AppTest() {
    @Test fun aCourtOpensToItsYearsAndAYearSearchesIt() {
        launch()
        tab("Courts")
        waitFor("New Delhi · 5 judgments")
        assertTrue(shows("Bengaluru · 6 judgments"))
        click("Delhi High Court")
        click("2019")
        waitFor("1 judgments")
        assertTrue(shows("Deepak Malhotra v. State (NCT of Delhi)"))
        assertFalse(shows("Javed Ansari v. State (NCT of Delhi)"))
    }

    @Test fun noIndexShowsItsStateAndCheckAgainReloads() {
        server.forcedStatus = 501
        launch()
        tab("Courts")
        waitFor("Your server does not have the judgments index yet")
        waitFor("No index")
        // Cleared before the click, so the reload gets a real answer.
        server.forcedStatus = null
        click("Check again")
        waitFor("Delhi High Court")
    }
}
