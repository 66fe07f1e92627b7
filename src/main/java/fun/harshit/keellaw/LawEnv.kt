package `fun`.harshit.keellaw

import android.app.Application
import android.net.Uri
import app.suite.CacheStore
import app.suite.PreferenceStore
import app.suite.SuiteApi
import app.suite.SuiteSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's shared parts, made lazily for the application that [setup] hands in: the HTTP
 * client, the api client, the preferences store and the suite session that holds the token.
 */
object LawEnv {
    private var app: Application? = null
    private var storeRef: PreferenceStore? = null
    private var apiRef: SuiteApi? = null
    private var sessionRef: SuiteSession? = null

    /** Binds the parts to [application], made anew on their next use. */
    fun setup(application: Application) {
        app = application
        storeRef = null
        apiRef = null
        sessionRef = null
    }

    private fun application(): Application = checkNotNull(app) { "LawEnv.setup was not called" }

    val http: OkHttpClient by lazy { createHttpClient() }
    val store: PreferenceStore get() = storeRef ?: createStore().also { storeRef = it }
    val api: SuiteApi get() = apiRef ?: createRepo().also { apiRef = it }
    private val session: SuiteSession get() = sessionRef ?: SuiteSession(application()).also { sessionRef = it }

    /** The law server; a setting, [BuildConfig.BASE_URL] until one is stored. */
    var baseUrl: String
        get() = store.getString("base_url") ?: BuildConfig.BASE_URL
        set(value) = store.putOrRemove("base_url", value)

    val token: String? get() = session.token

    suspend fun resolveToken() = withContext(Dispatchers.IO) { refreshToken() }

    /** Imports the token from the first companion app whose provider hands one out. */
    fun refreshToken(): Boolean =
        SuiteSession.LEETCODE_PACKAGES.any { session.importTokenFromUri(Uri.parse("content://$it.provider/token")) }

    private fun createHttpClient() = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    private fun createStore() = PreferenceStore(application(), "law")
    private fun createRepo() = SuiteApi(http, { baseUrl }, { token }, CacheStore(File(application().cacheDir, "law")))
}
