/*
 * Builds the app's own icons as single black-filled paths on a 24 by 24 viewport at 24dp. Each
 * icon is made lazily, once, on first use. The shape function turns a path-building block into the
 * vector, and Icon tints the fill when it draws.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** The app's own icons: placeholder art, one solid shape each. */
object LawIcons {
    /**
     * Court is a triangle, Copy a tall rectangle, TextSize a diamond and list a wide bar.
     */
    val Court: ImageVector by lazy { shape("Court") { moveTo(12f, 3f); lineTo(21f, 20f); lineTo(3f, 20f); close() } }
    val Copy: ImageVector by lazy { shape("Copy") { moveTo(6f, 4f); lineTo(18f, 4f); lineTo(18f, 20f); lineTo(6f, 20f); close() } }
    val TextSize: ImageVector by lazy { shape("TextSize") { moveTo(12f, 3f); lineTo(21f, 12f); lineTo(12f, 21f); lineTo(3f, 12f); close() } }
    val list: ImageVector by lazy { shape("List") { moveTo(3f, 9f); lineTo(21f, 9f); lineTo(21f, 15f); lineTo(3f, 15f); close() } }

    private fun shape(name: String, path: PathBuilder.() -> Unit): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).path(fill = SolidColor(Color.Black), pathBuilder = path).build()
}
