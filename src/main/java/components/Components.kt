/*
 * Adapts the kit's widgets, palette and spacing to the names the reader body uses, and adds a few
 * widgets of its own. Most functions here forward straight to kit parts such as Section,
 * ToolButton and KitTextField, or return fixed Spacing and Dims steps. The composables read the
 * theme through palette() and typeScale(), so they are called from composition. SnackHost posts
 * messages through a SnackbarHostState from a scope handed to it. OverflowMenu keeps its open flag
 * in remember state, and ContinuousShape draws its own outline from a radius.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kit.Dims
import kit.Glyph
import kit.Hairline
import kit.KitRadius
import kit.KitTextField
import kit.Palette
import kit.ReaderAction
import kit.Section
import kit.Spacing
import kit.ToolButton
import kit.TypeScale
import kit.palette
import kit.polygon
import kit.rect
import kit.typeScale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.TextButton as M3TextButton

/** Shows snackbars in the [KeelTheme][kit.KeelTheme] host; provided by [kit.LocalSnack]. */
class SnackHost internal constructor(private val state: SnackbarHostState, private val scope: CoroutineScope) {
    /** Shows [message]; [onAction] runs when the [action] button is tapped. */
    fun show(message: String, action: String?, onAction: (() -> Unit)?) {
        // showSnackbar suspends until the message leaves the screen, so it runs in its own
        // coroutine and show returns at once.
        scope.launch {
            // The host otherwise queues a new snackbar behind the current one; dismissing the
            // current one first makes the new message replace it straight away.
            state.currentSnackbarData?.dismiss()
            // A message with an action stays up longer, so there is time to tap it.
            val duration = if (action == null) SnackbarDuration.Short else SnackbarDuration.Long
            // The result is ActionPerformed only when the action button was tapped. When a later
            // show dismisses this message, the result is Dismissed and onAction is skipped.
            if (state.showSnackbar(message, action, duration = duration) == SnackbarResult.ActionPerformed) {
                onAction?.invoke()
            }
        }
    }

    /** Shows "Removed" with an Undo action that runs [onUndo]. */
    fun showUndo(onUndo: () -> Unit) = show("Removed", "Undo", onUndo)
}

/**
 * Both names alias the same kit ReaderAction, so values of the two types are interchangeable.
 */
typealias MenuItem = ReaderAction
typealias MenuAction = ReaderAction

/** The palette and corner settings under the reader body's names. */
@Immutable
class AppTheme internal constructor(p: Palette) {
    val primary: Color = p.accent
    val onSurfaceVariant: Color = p.textMuted
    /**
     * Only the colours depend on the palette passed in; every AppTheme shares the same file-level
     * settings and shapes objects.
     */
    val settings: Settings get() = AppSettings
    val shapes: Shapes get() = AppShapes

    class Settings internal constructor(val cornerStyle: String)
    class Shapes internal constructor(val radius: Dp, val fallback: Shape)
}

/**
 * One Settings value is shared by all AppTheme instances, so cornerStyle is the same everywhere.
 */
private val AppSettings = AppTheme.Settings(cornerStyle = "continuous")
/**
 * The fallback rounds each corner with a plain circular arc at the kit radius.
 */
private val AppShapes = AppTheme.Shapes(KitRadius, RoundedCornerShape(KitRadius))

/**
 * Builds a new AppTheme from the current palette() on each call instead of caching one.
 */
@Composable @ReadOnlyComposable
fun appTheme(): AppTheme = AppTheme(palette())

@Composable @ReadOnlyComposable
fun typography(): TypeScale = typeScale()

val SectionSpacing: Dp @Composable @ReadOnlyComposable get() = Spacing.xs
val FieldSpacing: Dp @Composable @ReadOnlyComposable get() = Spacing.sm

@Composable @ReadOnlyComposable
fun itemGap(): Dp = Spacing.md

@Composable @ReadOnlyComposable
fun pagePadding(): Dp = Dims.gutter

@Composable @ReadOnlyComposable
fun sheetPadding(): Dp = Dims.gutter

@Composable @ReadOnlyComposable
fun blockPadding(): Dp = Spacing.sm

/** A rounded rectangle whose corners ease into the sides over a longer run than a circle's. */
class ContinuousShape(private val radius: Dp) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val w = size.width
        val h = size.height
        // s is the length of each corner curve: the radius in pixels times 1.3, capped at half the
        // shorter side so opposite curves meet at most in the middle. For example, 12dp at density
        // 2 is 24px, times 1.3 gives 31.2px; in a box 40px tall the cap gives s = 20.
        val s = (with(density) { radius.toPx() } * 1.3f).coerceAtMost(size.minDimension / 2)
        // Each control point sits k in from the corner, on the side it leaves or joins, so every
        // curve meets both sides tangentially. With s = 20, k = 7.2.
        val k = s * 0.36f
        val path = Path().apply {
            // The path starts where the top-left curve ends and goes clockwise: top edge,
            // top-right curve, right edge, and so on, ending with the top-left curve back at the
            // start.
            moveTo(s, 0f)
            lineTo(w - s, 0f)
            cubicTo(w - k, 0f, w, k, w, s)
            lineTo(w, h - s)
            cubicTo(w, h - k, w - k, h, w - s, h)
            lineTo(s, h)
            cubicTo(k, h, 0f, h - k, 0f, h - s)
            lineTo(0f, s)
            cubicTo(0f, k, k, 0f, s, 0f)
            close()
        }
        // A Generic outline is needed because the curved path is neither a plain rectangle nor a
        // circular rounded rectangle.
        return Outline.Generic(path)
    }
}

/**
 * find is a regular hexagon and save a square from 4 to 20 on the glyph's 24-unit grid.
 */
object IconPaths {
    val find = Glyph("Find", polygon(6))
    val save = Glyph("Save", rect(4f, 4f, 20f, 20f))
}

@Composable
fun SectionCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) = Section(modifier, title, subtitle, content)

/** An icon button showing its [label]; same as [kit.ToolButton]. */
@Composable
fun IconContent(onClick: () -> Unit, label: String, tint: Color = Color.Unspecified, icon: ImageVector) =
    ToolButton(onClick = onClick, label = label, icon = icon, tint = tint)

/** The overflow menu; same as [OverflowMenu]. */
@Composable
fun IconContent(actions: List<MenuItem>, icon: ImageVector?, label: String?, tint: Color?, modifier: Modifier?) =
    OverflowMenu(actions, icon, label, tint, modifier)

/** A "More" button ([icon], [label], [tint] replace its look) opening a menu of [actions]. */
@Composable
fun OverflowMenu(actions: List<MenuItem>, icon: ImageVector?, label: String?, tint: Color?, modifier: Modifier?) {
    val p = palette()
    // Each call site remembers its own flag. The button sets it, and both dismissal and every item
    // tap clear it.
    var open by remember { mutableStateOf(false) }
    Box(modifier ?: Modifier) {
        // Null look arguments fall back to the "More" label, the MoreVert icon and an unspecified
        // tint, which ToolButton draws in muted text colour.
        ToolButton(
            onClick = { open = true },
            label = label ?: "More",
            icon = icon ?: Icons.Filled.MoreVert,
            tint = tint ?: Color.Unspecified,
        )
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // The sort is stable, so equal weights keep their list order. For example, weights [0,
            // 2, 0] list the weight-2 action first, then the two zeros in their given order.
            for (action in actions.sortedByDescending { it.weight }) {
                // A destructive action gets the danger colour on both its label and its icon.
                val color = if (action.destructive) p.danger else p.text
                DropdownMenuItem(
                    text = { Text(action.label, color = color) },
                    onClick = {
                        open = false
                        action.onClick()
                    },
                    leadingIcon = action.icon?.let { { Icon(it, contentDescription = null, tint = color) } },
                )
            }
        }
    }
}

/** A sheet's top bar: [title] and a Close button. */
@Composable
fun TopBar(title: String, onClose: () -> Unit) {
    // The end padding is smaller than the start padding because the Close ToolButton already has
    // its own touch-sized width.
    Row(
        Modifier.fillMaxWidth().heightIn(min = Dims.barMin).padding(start = Dims.gutter, end = Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the button leaves. The heading semantics let
        // screen readers jump to it.
        Text(title, Modifier.weight(1f).semantics { heading() }, color = palette().text, style = typeScale().title)
        ToolButton(onClose, "Close", Icons.Filled.Close)
    }
}

/** A panel: [style] 0 is tonal, any other value outlined. */
@Composable
fun Panel(style: Int = 0, content: @Composable () -> Unit) {
    val p = palette()
    val shape = RoundedCornerShape(KitRadius)
    // The clip comes before background and border, so both the fill and the hairline follow the
    // rounded shape.
    val frame = Modifier.fillMaxWidth().clip(shape)
    Box(
        (if (style == 0) frame.background(p.surfaceHigh) else frame.background(p.surface).border(Hairline, p.line, shape))
            .padding(vertical = Spacing.md),
    ) { content() }
}

/** A stepper: "− Smaller", [valueText], "+ Larger", under an optional [label]. */
@Composable
fun ButtonRow(
    valueText: String,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    label: String?,
    minusEnabled: Boolean,
    plusEnabled: Boolean,
) {
    val p = palette()
    val pad = PaddingValues(horizontal = Spacing.lg, vertical = Spacing.sm)
    // The label, when given, sits above the stepper row with a small gap.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        if (label != null) Text(label, color = p.textMuted, style = typeScale().label)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(onMinus, enabled = minusEnabled, contentPadding = pad) { Text("\u2212 Smaller") }
            Text(
                valueText,
                Modifier.weight(1f).semantics { liveRegion = LiveRegionMode.Polite },
                color = p.text,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = typeScale().titleSmall,
            )
            OutlinedButton(onPlus, enabled = plusEnabled, contentPadding = pad) { Text("+ Larger") }
        }
    }
}

/** A full-width text button whose [text] runs to [maxLines]. */
@Composable
fun TextButton(text: String, enabled: Boolean, onClick: () -> Unit, maxLines: Int) {
    // Both the button and its Text fill the width, so start alignment puts the label at the
    // leading edge instead of centring it.
    M3TextButton(onClick, Modifier.fillMaxWidth(), enabled = enabled) {
        Text(text, Modifier.fillMaxWidth(), maxLines = maxLines, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Start)
    }
}

/** A row for a recent search; when [pass] is set, tapping it calls [onMoreClick]. */
@Composable
fun item(label: String, leadingIcon: ImageVector?, pass: Boolean, onMoreClick: () -> Unit, maxLines: Int) {
    val p = palette()
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(enabled = pass, role = Role.Button, onClick = onMoreClick)
            .heightIn(min = p.sizes.touch)
            .padding(horizontal = Spacing.lg, vertical = Spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative with no content description, because the label Text carries the
        // row's meaning.
        if (leadingIcon != null) Icon(leadingIcon, contentDescription = null, Modifier.size(20.dp), tint = p.textMuted)
        Text(
            label,
            Modifier.weight(1f),
            color = if (pass) p.text else p.textMuted,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
            style = typeScale().body,
        )
    }
}

/** A one-line text field labelled [label]. */
@Composable
fun TextLine(value: String, onValue: (String) -> Unit, m: Modifier = Modifier, label: String) =
    KitTextField(value, onValue, m, label, null)
