/*
 * Binds LawEnv to the application on each creation, then shows LawHome inside KeelTheme as the
 * activity's content.
 */
package `fun`.harshit.keellaw

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import `fun`.harshit.keellaw.ui.LawHome
import kit.KeelTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LawEnv.setup(application)
        setContent { KeelTheme { LawHome() } }
    }
}
