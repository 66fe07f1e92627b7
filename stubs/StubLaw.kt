// Wiring of the stand-ins for tests and the start command (not part of the app): starts the stub
// law server, registers the stand-in token provider and points the app's base URL setting at it.
package stubs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import `fun`.harshit.keellaw.LawEnv

object StubLaw {
    fun start(token: String? = "stub-token"): LawStubServer {
        val server = LawStubServer()
        val url = server.start()
        StubTokenProvider.token = token
        StubTokenProvider.register()
        LawEnv.setup(ApplicationProvider.getApplicationContext<Application>())
        LawEnv.baseUrl = url
        return server
    }
}
