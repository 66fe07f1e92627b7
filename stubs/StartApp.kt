// The start command's runner (not part of the app): brings up the stub law server and the stand-in
// token provider, launches MainActivity under Robolectric (the app's host on this machine) with the
// base URL pointed at the stub, prints what the home screen shows and saves it as target/home.png.
// Run it with the command in README.md; the normal test run leaves it out.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import `fun`.harshit.keellaw.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        StubLaw.start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            compose.waitForIdle()
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
            val png = File("target/home.png")
            runCatching {
                val view = activity.window.decorView
                val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(picture))
                png.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Home screen saved as ${png.absolutePath}")
            }.onFailure { println("No picture: Robolectric's graphics could not draw it here ($it)") }
        }
    }
}
