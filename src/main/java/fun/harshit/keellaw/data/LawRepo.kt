/*
 * Loads courts, judgments and search pages from LawEnv.api and wraps each outcome in Result. Every
 * call goes through run, which resolves a token if none is held, fetches, parses, and on success
 * reports the api's offline flag.
 */
package `fun`.harshit.keellaw.data

import `fun`.harshit.keellaw.LawEnv
import app.suite.ApiException
import kotlinx.serialization.json.JsonElement
import java.util.concurrent.CancellationException

object LawRepo {
    sealed class Result<out T> {
        class Ok<T>(val value: T, val offline: Boolean) : Result<T>()
        class Err(val error: LawError) : Result<Nothing>()
    }

    suspend fun courts(): Result<List<Court>> = run(path = "/actions/law/courts") { parseCourts(it) }

    suspend fun judgment(id: String): Result<Judgment> = run(forJudgment = true, path = judgmentPath(id)) { parseJudgment(it, id) }

    suspend fun search(q: SearchQuery, cursor: String? = null): Result<SearchPage> =
        run(cache = cursor == null, path = q.path(20, cursor)) { parseSearch(it) }

    private suspend fun <T> run(forJudgment: Boolean = false, cache: Boolean = true, path: String, parse: (JsonElement) -> T?): Result<T> =
        try {
            if (LawEnv.token == null) LawEnv.resolveToken()
            val json = LawEnv.api.fetch(path, cache = cache)
            val value = parse(json)
            if (value == null) Result.Err(LawError("The server answered, but not in a form this app understands yet."))
            else Result.Ok(value, LawEnv.api.offline)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation reaches the caller instead of becoming an
            // Err.
            throw e
        } catch (e: ApiException) {
            Result.Err(explainError(e.statusCode, e.message, forJudgment))
        } catch (e: Exception) {
            // Failures that are not ApiException are explained with status 0.
            Result.Err(explainError(0, e.message))
        }
}
