package app.suite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Client for the suite server's JSON actions. Each request carries the bearer token; answers are
 * kept in [cache], which stands in for a failed first page when [fetch] is asked to use it.
 */
class SuiteApi(
    private val http: OkHttpClient,
    private val baseUrl: () -> String,
    private val token: () -> String?,
    private val cache: CacheStore,
) {
    /** True when the last answer was the copy kept on this phone. */
    val offline: Boolean get() = cache.stale

    @Suppress("UNCHECKED_CAST")
    suspend fun fetch(path: String, cache: Boolean = true): JsonElement {
        val bearer = token() ?: throw IOException("No API token")
        val request = Request.Builder()
            .url(baseUrl().trimEnd('/') + path)
            .header("Authorization", "Bearer $bearer")
            .build()
        val fetch = RemoteFetch(http.newCall(request), cache, this.cache, path, null)
        return withContext(Dispatchers.IO, RemoteFetchContinuation(fetch, null) as suspend CoroutineScope.() -> JsonElement)
    }
}
