// Stand-in for the law server's /actions/law API (courts, search, judgment), serving the made-up
// cases in law-data.json; used by tests and the start command; not part of the app.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class LawStubServer(val token: String = "stub-token") : AutoCloseable {
    /** When set, every authorised request answers this status (501 = no index, 500 = server error). */
    @Volatile var forcedStatus: Int? = null
    /** When set, pages asked for with a cursor are held until it opens. */
    @Volatile var pageGate: CountDownLatch? = null
    @Volatile private var server: HttpServer? = null

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. http://127.0.0.1:41234 */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex -> try { respond(ex) } finally { ex.close() } }
        s.executor = Executors.newCachedThreadPool()
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    override fun close() { server?.stop(0); server = null }

    private class Court(val id: String, val name: String, val state: String, val building: Boolean)

    private class Judgment(o: JsonObject) {
        private fun JsonObject.str(k: String) = getValue(k).jsonPrimitive.content
        private fun JsonObject.strs(k: String) = getValue(k).jsonArray.map { it.jsonPrimitive.content }
        val id = o.str("id"); val court = o.str("court"); val date = o.str("date"); val year = date.take(4).toInt()
        val title = o.str("title"); val citation = o.str("citation"); val caseNumber = o.str("case_number")
        val judges = o.strs("judges"); val parties = o.strs("parties"); val text = o.str("text")
        val haystack = (listOf(title, text, citation) + parties).joinToString("\u0000")
    }

    private companion object {
        val data = Json.parseToJsonElement(
            LawStubServer::class.java.getResource("/law-data.json")!!.readText()).jsonObject
        val courts = data.getValue("courts").jsonArray.map { it.jsonObject }.map {
            Court(it.getValue("id").jsonPrimitive.content, it.getValue("name").jsonPrimitive.content,
                it.getValue("state").jsonPrimitive.content, it["building"]?.jsonPrimitive?.boolean == true)
        }
        val judgments = data.getValue("judgments").jsonArray.map { Judgment(it.jsonObject) }
        val courtName = courts.associate { it.id to it.name }
        val STOP = setOf("AND", "OR", "NOT")
    }

    private fun err(msg: String) = buildJsonObject { put("error", msg) }

    private fun respond(ex: HttpExchange) {
        val (status, body) = try { route(ex) } catch (e: IllegalArgumentException) {
            400 to err("Bad request: ${e.message}")
        } catch (e: Exception) { 500 to err("Server error: $e") }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(ex: HttpExchange): Pair<Int, JsonObject> {
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $token") return 401 to err("Bad or missing token")
        forcedStatus?.let {
            return it to err(when (it) { 501 -> "No index"; 503 -> "Index still building"; else -> "Server error" })
        }
        val path = ex.requestURI.path.trimEnd('/')
        val params = ex.requestURI.rawQuery.orEmpty().split('&').mapNotNull { kv ->
            val k = URLDecoder.decode(kv.substringBefore('='), Charsets.UTF_8)
            val v = URLDecoder.decode(kv.substringAfter('=', ""), Charsets.UTF_8).trim()
            if (k.isEmpty() || v.isEmpty()) null else k to v
        }.toMap()
        return when {
            path == "/actions/law/courts" -> 200 to courtsJson()
            path == "/actions/law/search" -> search(params)
            path.startsWith("/actions/law/judgment/") -> {
                val j = judgments.find { it.id == path.removePrefix("/actions/law/judgment/") }
                    ?: return 404 to err("No such judgment")
                200 to buildJsonObject { put("judgment", buildJsonObject {
                    common(j); putJsonArray("parties") { j.parties.forEach { add(it) } }; put("text", j.text)
                }) }
            }
            else -> 404 to err("Not found")
        }
    }

    private fun courtsJson() = buildJsonObject {
        putJsonArray("courts") {
            for (c in courts) addJsonObject {
                val js = judgments.filter { it.court == c.id }
                put("id", c.id); put("name", c.name); put("state", c.state); put("count", js.size)
                putJsonObject("years") { js.groupingBy { it.year }.eachCount().toSortedMap().forEach { (y, n) -> put("$y", n) } }
                if (c.building) put("building", true)
            }
        }
    }

    /** Quoted phrases are one term; other words split on whitespace; AND/OR/NOT dropped, leading -/+ and trailing * stripped. */
    private fun terms(q: String?): List<String> = Regex("\"([^\"]*)\"|(\\S+)").findAll(q.orEmpty()).mapNotNull { m ->
        m.groups[1]?.value ?: m.value.takeUnless { it in STOP }?.trimStart('-', '+')?.trimEnd('*')?.trim('"')
    }.map { it.trim().replace(Regex("\\s+"), " ") }.filter { it.isNotEmpty() }.toList()

    private fun search(p: Map<String, String>): Pair<Int, JsonObject> {
        var list = judgments
        p["court"]?.let { c ->
            val court = courts.find { it.id.equals(c, true) || it.name.equals(c, true) }
            if (court?.building == true) return 503 to err("Index still building")
            list = list.filter { it.court == court?.id }
        }
        val from = p["from"]?.toIntOrNull(); val to = p["to"]?.toIntOrNull()
        val terms = terms(p["q"])
        fun opt(key: String, test: (String) -> Boolean) = p[key]?.let(test) ?: true
        val hits = list.filter { j ->
            (from == null || j.year >= from) && (to == null || j.year <= to) &&
                terms.all { j.haystack.contains(it, true) } &&
                opt("judge") { s -> j.judges.any { it.contains(s, true) } } &&
                opt("party") { s -> j.title.contains(s, true) || j.parties.any { it.contains(s, true) } } &&
                opt("cite") { s -> j.citation.contains(s, true) || j.caseNumber.contains(s, true) }
        }.sortedWith(compareByDescending<Judgment> { it.date }.thenBy { it.id })
        val limit = (p["limit"]?.toIntOrNull() ?: 20).coerceIn(1, 50)
        val cursor = p["cursor"]
        if (cursor != null) pageGate?.await()
        val offset = if (cursor == null) 0 else cursor.removePrefix("o").toIntOrNull()
            ?.takeIf { cursor.startsWith("o") && it >= 0 } ?: return 400 to err("Bad cursor")
        val next = if (offset + limit < hits.size) "o${offset + limit}" else null
        return 200 to buildJsonObject {
            putJsonArray("results") {
                hits.drop(offset).take(limit).forEach { j -> addJsonObject { common(j); put("snippet", snippet(j.text, terms)) } }
            }
            put("next_cursor", next)
            put("total", hits.size)
        }
    }

    private fun JsonObjectBuilder.common(j: Judgment) {
        put("id", j.id); put("title", j.title); put("court", courtName[j.court]); put("date", j.date)
        put("citation", j.citation); put("case_number", j.caseNumber)
        putJsonArray("judges") { j.judges.forEach { add(it) } }
    }

    /** ~160 characters of the text (whitespace collapsed) around the first match of the first term found
     *  in the text, every term occurrence wrapped in <mark></mark>; no terms: the opening 160 characters. */
    private fun snippet(text: String, terms: List<String>): String {
        val flat = text.replace(Regex("\\s+"), " ")
        val at = terms.firstNotNullOfOrNull { t -> flat.indexOf(t, ignoreCase = true).takeIf { it >= 0 } } ?: 0
        var start = (at - 60).coerceAtLeast(0)
        var end = (start + 160).coerceAtMost(flat.length)
        if (start > 0) flat.indexOf(' ', start).let { if (it in 0 until at) start = it + 1 }
        if (end < flat.length) flat.lastIndexOf(' ', end).let { if (it > at) end = it }
        val win = flat.substring(start, end)
        val marked = BooleanArray(win.length)
        for (t in terms) {
            var i = win.indexOf(t, ignoreCase = true)
            while (i >= 0) { for (k in i until i + t.length) marked[k] = true; i = win.indexOf(t, i + 1, ignoreCase = true) }
        }
        return buildString {
            win.forEachIndexed { i, ch ->
                if (marked[i] && (i == 0 || !marked[i - 1])) append("<mark>")
                append(ch)
                if (marked[i] && (i == win.length - 1 || !marked[i + 1])) append("</mark>")
            }
        }
    }
}

