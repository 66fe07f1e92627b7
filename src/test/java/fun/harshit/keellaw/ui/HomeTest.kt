/*
 * Checks that all four tabs show at start and that the status reads Online once a search has
 * reached the server.
 */
package `fun`.harshit.keellaw.ui

import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : AppTest() {
    @Test fun startShowsTheTabsAndGoesOnlineAfterTheFirstCall() {
        launch()
        for (tab in listOf("Search", "Saved", "Recent", "Courts")) assertTrue(tab, shows(tab))
        search("bail")
        waitFor("Online")
    }
}
