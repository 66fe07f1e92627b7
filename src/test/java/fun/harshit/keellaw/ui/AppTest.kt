/*
 * Gives each Compose UI test a fresh stub server, and afterwards closes the activity and then the
 * server. Subclasses call launch() themselves, so they can seed LawLocal or set forcedStatus or
 * pageGate first. The helpers find nodes by text or content description in the unmerged tree and
 * wait up to ten seconds for text. They click, switch tabs or submit a search, each ending in
 * waitForIdle so the next step sees a settled screen.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import `fun`.harshit.keellaw.MainActivity
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LawStubServer
import stubs.StubLaw

/** Starts the stub server and the token stand-in, then the app through MainActivity. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    // Effects run on the main thread, as they do in the app, not on the test's own dispatcher.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    lateinit var server: LawStubServer
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before fun startServer() { server = StubLaw.start() }

    @After fun stopAll() {
        scenario?.close()
        server.close()
    }

    fun launch() {
        // Closing the previous scenario first makes a second launch() act as a restart, which
        // tests use to check that values outlive one run.
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    private fun matcher(text: String, substring: Boolean) =
        hasText(text, substring = substring) or hasContentDescription(text, substring = substring)

    /**
     * Takes the first of all matches, so text that appears in several nodes does not fail the way
     * a single-node lookup would.
     */
    fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction =
        compose.onAllNodes(matcher(text, substring), useUnmergedTree = true)[0]

    fun shows(text: String, substring: Boolean = false): Boolean =
        compose.onAllNodes(matcher(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { shows(text, substring) }
    } catch (e: ComposeTimeoutException) {
        // Dumps the whole tree on timeout so the failure shows what was on screen, then rethrows
        // so the test still fails.
        println("Waited for \"$text\" on:\n" + compose.onAllNodes(isRoot()).printToString(maxDepth = 100))
        throw e
    }

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        node(text, substring).performClick()
        compose.waitForIdle()
    }

    fun tab(name: String) {
        // Matching the Tab role keeps a tab label apart from the same word elsewhere on screen.
        compose.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        compose.waitForIdle()
    }

    fun search(text: String) {
        // onNode needs exactly one editable field on screen; the IME action then submits the text.
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement(text)
        field.performImeAction()
        compose.waitForIdle()
    }
}
