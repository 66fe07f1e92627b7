package `fun`.harshit.keellaw.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import `fun`.harshit.keellaw.data.Court
import `fun`.harshit.keellaw.data.Hit
import `fun`.harshit.keellaw.data.LawError
import `fun`.harshit.keellaw.data.LawLocal
import `fun`.harshit.keellaw.data.LawRepo
import `fun`.harshit.keellaw.data.LawRepo.Result.Err
import `fun`.harshit.keellaw.data.LawRepo.Result.Ok
import `fun`.harshit.keellaw.data.QueryHistory
import `fun`.harshit.keellaw.data.RecentCodec
import `fun`.harshit.keellaw.data.RecentItem
import `fun`.harshit.keellaw.data.SavedCodec
import `fun`.harshit.keellaw.data.SavedItem
import `fun`.harshit.keellaw.data.SearchQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Shared search, court directory and saved/recent/query history state, held as
// Compose snapshot state; saved, recent and query lists are persisted to LawLocal.
@Stable
class LawState(
    private val scope: CoroutineScope,
    saved0: List<SavedItem> = LawLocal.saved(),
    recent0: List<RecentItem> = LawLocal.recent(),
    queries0: List<String> = LawLocal.queries()
) {
    /**
     * Holds the latest search() or more() launch, so a new search cancels a page still loading.
     * Court loads are not tracked here.
     */
    private var job: Job? = null

    // Adds a submitted query to the history and persists it.
    private fun pushQuery(q: String) {
        queries = QueryHistory.push(queries, q)
        LawLocal.putQueries(queries)
    }

    var query by mutableStateOf(SearchQuery())
    var submitted by mutableStateOf(SearchQuery())
    var hits by mutableStateOf<List<Hit>>(emptyList())
    var next by mutableStateOf<String?>(null)
    var total by mutableStateOf<Long?>(null)
    var loading by mutableStateOf(false)
    var loadingMore by mutableStateOf(false)
    var error by mutableStateOf<LawError?>(null)
    var searched by mutableStateOf(false)
    var offline by mutableStateOf(false)
    var index by mutableStateOf<Index>(Index.Unknown)
    var searchedAt by mutableStateOf(0L)

    var courts by mutableStateOf<List<Court>?>(null)
    var courtsLoading by mutableStateOf(false)
    var courtsError by mutableStateOf<LawError?>(null)
    var courtsAt by mutableStateOf(0L)
    var saved by mutableStateOf(saved0)
    var recent by mutableStateOf(recent0)

    fun viewed(id: String, title: String, court: String, date: String) {
        recent = RecentCodec.push(recent, RecentItem(id, title, court, date, System.currentTimeMillis()))
        LawLocal.putRecent(recent)
    }

    var queries by mutableStateOf(queries0)

    fun more() {
        // No cursor means no further page. Calls during a search or another page load are dropped.
        val c = next ?: return
        if (loading || loadingMore) return
        loadingMore = true
        // Uses the submitted query that produced the cursor, not the possibly edited `query`.
        val q = submitted
        job = scope.launch {
            when (val r = LawRepo.search(q, c)) {
                is Ok -> {
                    // distinctBy keeps first occurrences, so rows already shown keep their place:
                    // [a,b] + page [b,c] gives [a,b,c].
                    hits = (hits + r.value.hits).distinctBy { it.id }
                    // An empty page ends paging even if a cursor came back.
                    next = r.value.next.takeIf { r.value.hits.isNotEmpty() }
                }
                is Err -> {
                    error = r.error
                    next = null
                    // next is already null, so paging stops silently while the index builds.
                    if (r.error.building) error = null // not shown as an error while the index is building
                }
            }
            loadingMore = false
        }
    }

    fun search(q: SearchQuery) {
        // A blank query changes nothing and is not added to history.
        if (q.isEmpty) return
        // Cancels the previous search or page so its result is not applied over this one.
        job?.cancel()
        query = q
        submitted = q
        loading = true
        loadingMore = false
        error = null
        pushQuery(q.q)
        job = scope.launch {
            when (val r = LawRepo.search(q)) {
                is Ok -> {
                    hits = r.value.hits
                    next = r.value.next
                    total = r.value.total
                    offline = r.offline
                    index = Index.Ready
                    searched = true
                    searchedAt = System.currentTimeMillis()
                }
                is Err -> {
                    // searchedAt is left alone on failure and keeps the last successful time.
                    hits = emptyList(); next = null; total = null
                    offline = false
                    error = r.error
                    index = indexFor(r.error)
                    searched = true
                }
            }
            loading = false
        }
    }

    // Fetches the court directory unless it is loading or already loaded;
    // `force` reloads a loaded directory. `courtsAt` records when it last loaded.
    fun loadCourts(force: Boolean = false) {
        // force does not bypass an in-flight load, so that call is dropped.
        if (courtsLoading || (courts != null && !force)) return
        courtsLoading = true
        courtsError = null
        scope.launch {
            when (val r = LawRepo.courts()) {
                is Ok -> {
                    courts = r.value
                    index = Index.Ready
                    courtsAt = System.currentTimeMillis()
                }
                is Err -> {
                    // courts keeps its old value on failure, so a failed forced reload leaves the
                    // previous list beside courtsError.
                    courtsError = r.error
                    index = indexFor(r.error)
                }
            }
            courtsLoading = false
        }
    }

    /**
     * Removed items stay in the list but do not count as saved. noteFor still returns their note.
     */
    fun isSaved(id: String) = saved.any { it.id == id && !it.removed }

    fun noteFor(id: String) = saved.firstOrNull { it.id == id }?.note.orEmpty()

    // Saved writes go through SavedCodec, then the new list is persisted to LawLocal.
    fun save(item: SavedItem) {
        saved = SavedCodec.upsert(saved, item)
        LawLocal.putSaved(saved)
    }

    fun setNote(id: String, note: String) {
        saved = SavedCodec.setNote(saved, id, note)
        LawLocal.putSaved(saved)
    }

    fun setRemoved(id: String, removed: Boolean) {
        saved = SavedCodec.setRemoved(saved, id, removed)
        LawLocal.putSaved(saved)
    }
}

/**
 * notIndexed is checked before building, so an error with both flags maps to Missing.
 */
fun indexFor(e: LawError): Index = when {
    e.notIndexed -> Index.Missing
    e.building -> Index.Building
    else -> Index.Trouble
}
