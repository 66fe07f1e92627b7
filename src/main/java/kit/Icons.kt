/*
 * Makes simple geometric icons. A Glyph holds a path-building block and turns it lazily into
 * either a filled vector or a 2-unit stroked vector on a 24 by 24 grid, building each variant at
 * most once. polygon, rect and circle produce those blocks, and AppIcons, KitIcons and KitSymbol
 * pick fixed shapes from them.
 */
package kit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/** A stand-in icon: one plain shape on a 24×24 grid, filled or outlined. */
class Glyph internal constructor(private val name: String, private val shape: PathBuilder.() -> Unit) {
    private val solid by lazy { vector(true) }
    private val stroked by lazy { vector(false) }

    fun filled(): ImageVector = solid
    fun outlined(): ImageVector = stroked
    /** Same as [outlined]. */
    fun outline(): ImageVector = stroked

    /**
     * The filled variant has no stroke and the outlined variant has no fill, so each shows the
     * same path one way only.
     */
    private fun vector(fill: Boolean): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(
                pathData = PathData(shape),
                fill = if (fill) SolidColor(Color.Black) else null,
                stroke = if (fill) null else SolidColor(Color.Black),
                strokeLineWidth = if (fill) 0f else 2f,
            )
            .build()
}

/** A regular polygon of [sides] round the centre, first corner at the top turned by [turn] degrees. */
internal fun polygon(sides: Int, turn: Double = 0.0): PathBuilder.() -> Unit = {
    for (i in 0 until sides) {
        // Subtracting 90° puts corner 0 at the top, since y grows downward. With 4 sides and no
        // turn, the angles -90°, 0°, 90° and 180° give (12,3), (21,12), (12,21) and (3,12): a
        // diamond 9 units from the centre.
        val a = Math.toRadians(turn - 90.0 + 360.0 * i / sides)
        val x = 12f + 9f * cos(a).toFloat()
        val y = 12f + 9f * sin(a).toFloat()
        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}

internal fun rect(l: Float, t: Float, r: Float, b: Float): PathBuilder.() -> Unit = {
    moveTo(l, t); lineTo(r, t); lineTo(r, b); lineTo(l, b); close()
}

/**
 * The path uses two half-circle arcs of radius 9, from (3,12) to (21,12) and back, because a
 * single arc cannot start and end at the same point.
 */
internal val circle: PathBuilder.() -> Unit = {
    moveTo(3f, 12f)
    arcTo(9f, 9f, 0f, false, true, 21f, 12f)
    arcTo(9f, 9f, 0f, false, true, 3f, 12f)
    close()
}

object AppIcons {
    val Search = Glyph("Search", circle)
    val Bookmark = Glyph("Bookmark", rect(7f, 3f, 17f, 21f))
    val History = Glyph("History", polygon(4))
}

object KitIcons {
    val share: ImageVector by lazy { Glyph("Share", polygon(3)).filled() }
    /**
     * Turning by 180° moves the first corner to the bottom, so this triangle points down.
     */
    val chevronDown: ImageVector by lazy { Glyph("ChevronDown", polygon(3, 180.0)).filled() }
}

enum class KitSymbol(private val glyph: Glyph) {
    Note(Glyph("Note", rect(3f, 8f, 21f, 16f))),
    Clock(Glyph("Clock", polygon(5)));

    /**
     * Each read returns the Glyph's cached filled vector.
     */
    val image: ImageVector get() = glyph.filled()
}
