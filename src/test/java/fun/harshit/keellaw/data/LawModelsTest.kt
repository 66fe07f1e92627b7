/*
 * Unit tests for the data helpers that format dates and counts, clean HTML, split judgment text
 * into blocks, extract query terms and highlight ranges, and parse court, search and judgment
 * JSON. Each test feeds fixed inputs and compares exact outputs, so the expectations record how
 * the helpers treat edge inputs.
 */
package `fun`.harshit.keellaw.data

import java.util.Locale
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class LawModelsTest {

    /**
     * Parses a string into a JsonElement for the parse helpers.
     */
    private fun json(s: String) = Json.parseToJsonElement(s)

    @Test fun datesReadIsoAndFindTheYear() {
        // Valid ISO dates are reformatted after trimming; an impossible month such as 13, or a
        // date already in words, comes back unchanged.
        assertEquals("5 Mar 2019", prettyDate("2019-03-05"))
        assertEquals("31 Dec 2020", prettyDate(" 2020-12-31 "))
        assertEquals("2019-13-05", prettyDate("2019-13-05"))
        assertEquals("5 March 2019", prettyDate("5 March 2019"))
        // yearOf finds the year inside free text and returns an empty string when there is none.
        assertEquals("2019", yearOf("2019-03-05"))
        assertEquals("1998", yearOf("decided on 12.01.1998"))
        assertEquals("", yearOf("n/a"))
    }

    @Test fun compactCountAroundItsBounds() {
        // The default locale is pinned to US and restored in finally, so the expected "1.2k" style
        // strings do not vary with the machine's locale.
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            // Cases sit at rounding edges: 9999 rounds up to 10k, 999_999 stays 999k rather than
            // 1000k, and 12_345_678 drops the decimal to give 12M.
            val cases = listOf(
                999L to "999", 1000L to "1k", 1234L to "1.2k", 9999L to "10k", 10_000L to "10k",
                999_999L to "999k", 1_000_000L to "1M", 1_234_567L to "1.2M", 9_999_999L to "10M",
                12_345_678L to "12M",
            )
            // The number is the assertion message, so a failure names its case.
            for ((n, s) in cases) assertEquals("$n", s, compactCount(n))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test fun stripHtmlKeepsTextAndParagraphs() {
        // Tags are dropped whatever their case, entities are decoded, &nbsp; becomes a plain
        // space, and a paragraph boundary becomes a blank line.
        assertEquals("A & B\n\nx <y> \"q\"", stripHtml("<p class=\"c\">A &amp; B</p><P>x&nbsp;&lt;y&gt; <b>&quot;q&quot;</b></P>"))
        // Runs of breaks collapse: three br tags between words still leave exactly one blank line.
        assertEquals("one\n\ntwo", stripHtml("one<br><br/><BR >two"))
    }

    @Test fun splitBlocksMarksHeadings() {
        // Five blocks are expected: JUDGMENT, Points for Determination, the paragraph, ANALYSIS
        // and the case-number line; \r\n and a space-only line still separate blocks.
        val text = "JUDGMENT\n\nPoints for Determination\n\nThe appellant filed   a\nsuit in 2001.\n\n" +
            "ANALYSIS\r\n \r\nCIVIL APPEAL NO. 1234 OF 2019"
        val blocks = splitBlocks(text)
        // Whitespace inside a block, including its single line break, collapses to single spaces.
        assertEquals("The appellant filed a suit in 2001.", blocks[2].text)
        assertEquals(5, blocks.size)
        // Blocks 0, 1 and 3 are headings, while the all-caps case-number line at 4 is not.
        assertEquals(listOf(0, 1, 3), headingIndexes(blocks))
        assertFalse(looksLikeHeading("The appellant filed a suit."))
        // A single newline still splits a short heading line from the paragraph after it.
        assertEquals(listOf(BlockKind.Heading, BlockKind.Para), splitBlocks("Background\nThe suit was filed.").map { it.kind })
    }

    @Test fun readMinutesCountsWords() {
        assertEquals(1, readMinutes("one"))
        // 460 words give 2 minutes and 461 give 3, consistent with words divided by 230, rounded
        // up; spaces, newlines and tabs all separate words.
        assertEquals(2, readMinutes(List(460) { "w" }.joinToString(" \n ")))
        assertEquals(3, readMinutes(List(461) { "w" }.joinToString("\t")))
    }

    @Test fun queryTermsKeepsPhrasesAndDropsOperators() {
        // Quoted phrases stay whole and lowercased, while AND, NOT, w/ and x are all absent from
        // the result.
        assertEquals(
            listOf("specific performance", "contract", "breach"),
            queryTerms("\"Specific Performance\" contract AND breach NOT w/ x"),
        )
    }

    @Test fun markSnippetUsesTagsOrTerms() {
        // With tags present, ranges come from mark and em after tags are stripped and entities
        // decoded, as inclusive indexes into the cleaned text: contract at 4..11, void at 19..22.
        val tagged = markSnippet("the <mark>contract</mark> was &amp; <em>void</em>", emptyList())
        assertEquals(Marked("the contract was & void", listOf(4..11, 19..22)), tagged)
        // Without tags, terms match case-insensitively after whitespace collapses: breach at 2..7,
        // Contract at 12..19.
        val plain = markSnippet("A  breach\nof <i>Contract</i>", listOf("contract", "breach"))
        assertEquals(Marked("A breach of Contract", listOf(2..7, 12..19)), plain)
    }

    @Test fun highlightRangesMergesOverlapsAndTouches() {
        // The phrase at 0..11 absorbs the judicata inside it; in "res judicatabar" the phrase at
        // 17..28 and bar at 29..31 touch and merge into 17..31.
        val terms = queryTerms("\"res judicata\" judicata bar")
        assertEquals(listOf(0..11, 17..31), highlightRanges("Res judicata and res judicatabar", terms))
    }

    @Test fun parseCourtsReadsAliasesAndBothYearShapes() {
        // Courts read id or code and name or title, with the name falling back to the id. Years
        // come either as an object of year to count or as a list whose year may be a string or a
        // number.
        val courts = parseCourts(json("""{"courts":[
            {"id":"sc","name":"Supreme Court","state":"Delhi","years":{"2019":5,"2020":7}},
            {"code":"hc","title":"Bombay High Court","years":[{"year":"2018","count":3},{"year":2021,"count":4}]},
            {"id":"x"}]}"""))
        // Totals are sums of year counts (3 + 4 = 7), years are listed newest first, and the
        // expected order matches sorting by name rather than input order.
        assertEquals(
            listOf(
                Court("hc", "Bombay High Court", "", 7, listOf(2021 to 4L, 2018 to 3L)),
                Court("sc", "Supreme Court", "Delhi", 12, listOf(2020 to 7L, 2019 to 5L)),
                Court("x", "x", "", 0, emptyList()),
            ),
            courts,
        )
    }

    @Test fun parseSearchReadsHitsCursorAndTotal() {
        // Ids come from id, tid, doc_id or uid, and the second hit with id 1 is dropped. Titles
        // fall back from title, to petitioner v. respondent, to case_no, to the id.
        val page = parseSearch(json("""{"results":[
            {"id":"1","title":"<b>A</b> v. B","decision_date":"2019-03-05","judges":"X, Y; Z"},
            {"tid":"2","petitioner":"Ram","respondent":"State"},
            {"doc_id":"3","case_no":"CA 9/2020"},{"uid":"4"},{"id":"1"}],
            "next_cursor":"abc","total":42}"""))
        assertEquals(listOf("A v. B", "Ram v. State", "CA 9/2020", "4"), page.hits.map { it.title })
        // Judges split on commas and semicolons, with spaces trimmed.
        assertEquals(listOf("X", "Y", "Z"), page.hits[0].judges)
        assertEquals("2019", page.hits[0].year)
        // The cursor comes from next_cursor and the year from decision_date.
        assertEquals("abc", page.next)
        assertEquals(42L, page.total)
    }

    @Test fun parseJudgmentUnwrapsAndJoinsParagraphs() {
        // The object may be wrapped under judgment. HTML text becomes paragraphs joined by a blank
        // line, and parties split on semicolons.
        val j = parseJudgment(json("""{"judgment":{"id":"9","case_title":"P v. Q","text":"<p>One</p><p>Two</p>","parties":"P; Q"}}"""))!!
        assertEquals(listOf("9", "P v. Q", "One\n\nTwo"), listOf(j.id, j.title, j.text))
        assertEquals(listOf("P", "Q"), j.parties)
        // A bare paragraphs array is joined the same way, and with no id or title both take
        // fallbackId.
        val p = parseJudgment(json("""{"paragraphs":["First.","Second."]}"""), fallbackId = "f")!!
        assertEquals(listOf("f", "f", "First.\n\nSecond."), listOf(p.id, p.title, p.text))
    }
}
