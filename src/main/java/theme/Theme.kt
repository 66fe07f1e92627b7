/*
 * Re-exposes the kit's palette, type scale and spacing under the names the list screens use, and
 * adds a list divider modifier. LawColors is built once per kit palette, and lawColors() picks one
 * from the system night mode. It can therefore be called outside composition, but does not follow
 * the palette KeelTheme provides. Spacing and Dimens only forward to kit getters, so they follow
 * whatever Sizes is provided.
 */
package theme

import androidx.compose.material3.Icon
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kit.DarkPalette
import kit.Dims
import kit.Hairline
import kit.LightPalette
import kit.Palette
import kit.TypeScale
import kit.palette
import kit.systemPalette
import kit.typeScale

/** The palette under the list rows' names. */
@Immutable
class LawColors internal constructor(p: Palette) {
    val background: Color = p.background
    val textPrimary: Color = p.text
    val textSecondary: Color = p.textMuted
    val selection: Color = p.selection
    val accent: Color = p.accent
    val accentAlt: Color = p.accent2
    val neutral: Color = p.idle
}

/**
 * Built once when the file loads; lawColors() hands out one of these two shared instances.
 */
private val LightLaw = LawColors(LightPalette)
private val DarkLaw = LawColors(DarkPalette)

/** The palette for the system's night mode; usable outside composition. */
fun lawColors(): LawColors = if (systemPalette().isDark) DarkLaw else LightLaw

@Composable @ReadOnlyComposable
fun lawTypography(): TypeScale = typeScale()

object Spacing {
    val horizontal: Dp @Composable @ReadOnlyComposable get() = Dims.gutter
    val vertical: Dp @Composable @ReadOnlyComposable get() = kit.Spacing.md
    val gap: Dp @Composable @ReadOnlyComposable get() = kit.Spacing.md
    val small: Dp @Composable @ReadOnlyComposable get() = kit.Spacing.sm
    val xsmall: Dp @Composable @ReadOnlyComposable get() = kit.Spacing.xs
}

/**
 * dividerInset(start) adds the 24 dp icon and the gap. With start 16 dp and the default md of 12
 * dp it gives 52 dp.
 */
object Dimens {
    val minRowHeight: Dp @Composable @ReadOnlyComposable get() = Dims.rowMin

    /** Start inset of a row divider that lines up with the text after a 24dp leading icon. */
    @Composable @ReadOnlyComposable
    fun dividerInset(start: Dp): Dp = start + 24.dp + Spacing.gap
}

@Composable
fun TintedIcon(icon: ImageVector, modifier: Modifier = Modifier, tint: Color) =
    Icon(icon, contentDescription = null, modifier, tint = tint)

/** Draws a hairline along the bottom, starting [inset] from the start edge. */
@Composable
fun Modifier.listDivider(inset: Dp): Modifier {
    // Read during composition because drawBehind's lambda runs at draw time, outside composition.
    val color = palette().line
    return drawBehind {
        val stroke = Hairline.toPx()
        // Centring the stroke half its width above the bottom keeps the whole hairline inside the
        // bounds.
        val y = size.height - stroke / 2
        // Clamped so an inset wider than the element yields an empty line rather than a reversed
        // one.
        val start = inset.toPx().coerceAtMost(size.width)
        // In RTL the inset is taken from the right edge: with width 300 px and inset 40 px the
        // line runs from 0 to 260 instead of 40 to 300.
        val (x0, x1) = if (layoutDirection == LayoutDirection.Rtl) 0f to size.width - start else start to size.width
        drawLine(color, Offset(x0, y), Offset(x1, y), stroke)
    }
}
