/*
 * Exercises the data layer against a local stub server under Robolectric: search filters and
 * cursor paging, court and judgment parsing, how server states and token problems map onto
 * LawError, the fallback to a kept copy of a first page, and values kept by LawLocal. Each test
 * calls start(), which remembers the server so stop() can close it afterwards. LawRepo calls run
 * inside runBlocking, and ok() or err() unwrap their results, failing the test when the other
 * variant comes back.
 */
package `fun`.harshit.keellaw.data

import `fun`.harshit.keellaw.LawEnv
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LawStubServer
import stubs.StubLaw
import stubs.StubTokenProvider

@RunWith(RobolectricTestRunner::class)
class LawRepoTest {
    /**
     * Null until a test calls start(), so stop() must cope with a test that never started one.
     */
    private var server: LawStubServer? = null

    private fun start(token: String? = "stub-token") = StubLaw.start(token).also { server = it }

    @After fun stop() { server?.close() }

    /**
     * An Err fails the test with the message of the LawError it carries rather than with a bare
     * cast failure.
     */
    private fun <T> ok(r: LawRepo.Result<T>): LawRepo.Result.Ok<T> = r as? LawRepo.Result.Ok<T> ?: error("not Ok: ${(r as LawRepo.Result.Err).error}")
    /**
     * An Ok here throws ClassCastException, which fails the test.
     */
    private fun err(r: LawRepo.Result<*>): LawError = (r as LawRepo.Result.Err).error

    @Test fun searchFiltersAndPagesWithTheCursor() = runBlocking {
        start()
        // The stub finds a court by id or by name, ignoring case, and filters years inclusively,
        // so "kar" selects Karnataka and hits from 2015 and 2024 still count.
        val q = SearchQuery(q = "appeal", court = "kar", from = "2015", to = "2024")
        val page = ok(LawRepo.search(q)).value
        assertTrue(page.hits.isNotEmpty())
        assertTrue(page.hits.all { it.court == "High Court of Karnataka" && it.year.toInt() in 2015..2024 })
        val all = ok(LawRepo.search(SearchQuery(q = "appeal"))).value
        // Exactly 20 on the first page means "appeal" matches more than one page.
        assertEquals(20, all.hits.size)
        val second = ok(LawRepo.search(SearchQuery(q = "appeal"), all.next)).value
        assertTrue(second.hits.isNotEmpty())
        // The stub orders hits newest first and then by id, so paging by offset gives pages that
        // do not overlap.
        assertTrue(second.hits.none { h -> all.hits.any { it.id == h.id } })
        // A total equal to both pages together, with no cursor after the second, means the results
        // fill exactly two pages.
        assertEquals(all.total, (all.hits.size + second.hits.size).toLong())
        assertNull(second.next)
    }

    @Test fun courtsAndJudgmentParse() = runBlocking {
        start()
        val courts = ok(LawRepo.courts()).value
        val sc = courts.first { it.id == "sc" }
        assertEquals("Supreme Court of India", sc.name)
        assertEquals(sc.count, sc.years.sumOf { it.second })
        // The stub writes years in ascending order, so this checks that the parsed list puts the
        // newest year first.
        assertEquals(sc.years.sortedByDescending { it.first }, sc.years)
        // With no q the stub has no terms and returns every judgment of the court.
        val hit = ok(LawRepo.search(SearchQuery(court = "sc"))).value.hits.first()
        val j = ok(LawRepo.judgment(hit.id)).value
        assertEquals(hit.title, j.title)
        assertTrue(j.parties.isNotEmpty() && j.judges.isNotEmpty())
        assertTrue(headingIndexes(splitBlocks(j.text)).isNotEmpty())
    }

    @Test fun serverStatesBecomeTheirMessages() = runBlocking {
        start()
        assertEquals("That judgment is not on your server.", err(LawRepo.judgment("no-such-id")).message)
        // The stub answers 503 to a search on a court marked as building, and that must surface as
        // building rather than as a plain error.
        assertTrue(err(LawRepo.search(SearchQuery(q = "appeal", court = "mad"))).building)
        // The forced status is checked before routing, so it applies to every authorised request
        // from here on.
        server!!.forcedStatus = 501
        assertTrue(err(LawRepo.courts()).notIndexed)
    }

    @Test fun aMissingOrRefusedTokenIsExplained() = runBlocking {
        start(token = null)
        assertTrue(err(LawRepo.courts()).message.startsWith("No token yet"))
        // A token the server does not expect gets a 401, which must map to the refusal message and
        // not to the no-token one.
        StubTokenProvider.token = "wrong"
        assertTrue(err(LawRepo.courts()).message.startsWith("The server did not accept the token"))
    }

    @Test fun aFailedFirstPageFallsBackToTheKeptCopy() = runBlocking {
        start()
        val fresh = ok(LawRepo.search(SearchQuery(q = "bail")))
        assertFalse(fresh.offline)
        // From here the same query must come back Ok from the kept copy, marked offline, with the
        // same hits.
        server!!.forcedStatus = 500
        val kept = ok(LawRepo.search(SearchQuery(q = "bail")))
        assertTrue(kept.offline)
        assertEquals(fresh.value.hits, kept.value.hits)
        // A query that was never fetched has no kept copy, so the failure shows through with its
        // status in the message.
        assertTrue(err(LawRepo.search(SearchQuery(q = "tenancy"))).message.contains("500"))
    }

    @Test fun localValuesSurviveANewStore() {
        start()
        LawLocal.putSaved(listOf(SavedItem("a", "A v. B", "Court", "2019-03-05", "(2019) 1 X 1", 5L, "note")))
        LawLocal.putRecent(listOf(RecentItem("b", "C v. D", "Court", "2020-01-01", 7L)))
        LawLocal.putQueries(QueryHistory.push(listOf("writ"), "Bail"))
        LawLocal.textScale = 130
        // Setup runs again on the application context; the reads below must still see the values
        // written before it.
        LawEnv.setup(ApplicationProvider.getApplicationContext())
        assertEquals("note", LawLocal.saved().single().note)
        assertEquals("C v. D", LawLocal.recent().single().title)
        assertEquals(listOf("Bail", "writ"), LawLocal.queries())
        assertEquals(130, LawLocal.textScale)
        LawLocal.textScale = 500
        // A scale of 500 reads back as 180, so the stored scale is capped at 180.
        assertEquals(180, LawLocal.textScale)
    }
}
