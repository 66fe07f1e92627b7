/*
 * Builds the kit's basic widgets on Material 3, coloured from palette() and sized from Spacing,
 * Dims and the palette's touch size. Some share private helpers: KitCard and Section draw through
 * CardFrame, EmptyState and ErrorBody through Notice, and SearchField through KitTextField, so
 * changing a helper changes every caller. ToolButton is the labelled icon button that bars and
 * menus elsewhere build on. The rest are status and loading widgets and two Modifier shorthands.
 */
package kit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** An action of a toolbar or row menu; menus list actions of higher [weight] first. */
class ReaderAction(
    val label: String,
    val onClick: () -> Unit,
    val destructive: Boolean = false,
    val icon: ImageVector? = null,
    val weight: Int = 0,
)

/** An icon button that also shows its [label] under the icon; dimmed when not [enabled]. */
@Composable
fun ToolButton(
    onClick: () -> Unit,
    label: String,
    icon: ImageVector,
    enabled: Boolean = true,
    tint: Color = Color.Unspecified,
) {
    val p = palette()
    /**
     * The disabled state wins over any tint. A default, unspecified tint falls back to muted text.
     */
    val color = when {
        !enabled -> p.textMuted.copy(alpha = 0.38f)
        tint.isSpecified -> tint
        else -> p.textMuted
    }
    val touch = p.sizes.touch
    /**
     * The width cap of 84dp stops long labels from widening a bar; the label ellipsizes instead.
     * The clip comes before clickable, so the ripple follows CardShape.
     */
    Column(
        Modifier
            .widthIn(min = touch, max = 84.dp)
            .heightIn(min = touch)
            .clip(CardShape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = Spacing.xs, vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon carries the label as its description, and the text below clears its own
        // semantics, so screen readers speak the label once.
        Icon(icon, contentDescription = label, Modifier.size(22.dp), tint = color)
        Text(
            label,
            Modifier.clearAndSetSemantics {},
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = typeScale().caption.copy(fontSize = 11.sp, lineHeight = 14.sp),
        )
    }
}

/**
 * A ToolButton with the auto-mirrored back arrow, so the arrow flips in right-to-left layouts.
 */
@Composable
fun BackButton(onBack: () -> Unit, label: String) = ToolButton(onBack, label, Icons.AutoMirrored.Filled.ArrowBack)

/** The one text field of the kit: single line unless told, with an optional search action. */
@Composable
internal fun KitTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    label: String?,
    placeholder: String?,
    search: Boolean = false,
    singleLine: Boolean = true,
    numeric: Boolean = false,
    onSubmit: (() -> Unit)? = null,
) {
    val p = palette()
    // The controller can be null, so hiding the keyboard on submit is skipped when there is none.
    val keyboard = LocalSoftwareKeyboardController.current
    // The onSearch handler fires only for the Search action. That action is set only when onSubmit
    // is given, so without onSubmit the keyboard key takes its default behaviour.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it, maxLines = 1, overflow = TextOverflow.Ellipsis) } },
        leadingIcon = if (search) ({ Icon(Icons.Filled.Search, contentDescription = null) }) else null,
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (numeric) KeyboardType.Number else KeyboardType.Text,
            imeAction = if (onSubmit != null) ImeAction.Search else ImeAction.Default,
        ),
        keyboardActions = KeyboardActions(onSearch = {
            keyboard?.hide()
            onSubmit?.invoke()
        }),
        shape = CardShape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = p.accent,
            unfocusedBorderColor = p.idle,
            focusedLabelColor = p.accent,
            cursorColor = p.accent,
            focusedContainerColor = p.surface,
            unfocusedContainerColor = p.surface,
        ),
    )
}

/**
 * Shows a placeholder with no label and the search icon. It passes no onSubmit, so its keyboard
 * keeps the default action.
 */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier, placeholder: String) =
    KitTextField(value, onValueChange, modifier, null, placeholder, search = true)

/** The card frame shared by [KitCard] and [Section]. */
@Composable
private fun CardFrame(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    val p = palette()
    // The gutter padding comes before clip, background and border, so it acts as an outer margin
    // and the card is drawn inside it.
    Column(
        modifier
            .padding(horizontal = Dims.gutter)
            .fillMaxWidth()
            .clip(CardShape)
            .background(p.surface)
            .border(Hairline, p.line, CardShape),
        content = content,
    )
}

@Composable
fun KitCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) =
    CardFrame(modifier) {
        // KitCard adds a small inner padding around its content. Section does not, so Section
        // content draws to the card edges.
        Column(Modifier.padding(horizontal = Spacing.sm, vertical = Spacing.xs), content = content)
    }

/** A card with an optional [title] and [subtitle] over its [content]. */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) = CardFrame(modifier) {
    // The header column is drawn only when there is a title or a subtitle, so a bare Section adds
    // no empty space.
    if (title != null || subtitle != null) {
        val p = palette()
        Column(Modifier.padding(horizontal = Spacing.lg, vertical = Spacing.md)) {
            if (title != null) Text(title, Modifier.semantics { heading() }, color = p.text, style = typeScale().titleSmall)
            if (subtitle != null) Text(subtitle, color = p.textMuted, style = typeScale().caption)
        }
    }
    content()
}

/** A tappable row in a card; [wrap] lets the title run to [maxLines]. */
@Composable
fun ListRow(
    title: String,
    leading: (@Composable () -> Unit)? = null,
    wrap: Boolean = false,
    onClick: (() -> Unit)? = null,
    maxLines: Int = 1,
) {
    val p = palette()
    // The row is clickable only when onClick is given, so rows without it are not announced as
    // actionable.
    Row(
        Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = Dims.rowMin)
            .padding(horizontal = Spacing.xs, vertical = Spacing.sm),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading content sees muted LocalContentColor, so an Icon placed there takes that colour
        // unless told otherwise.
        if (leading != null) CompositionLocalProvider(LocalContentColor provides p.textMuted) { leading() }
        // Without wrap, the title stays on one unwrapped line and maxLines is ignored.
        Text(
            title,
            Modifier.weight(1f),
            color = p.text,
            maxLines = if (wrap) maxLines else 1,
            softWrap = wrap,
            overflow = TextOverflow.Ellipsis,
            style = typeScale().body,
        )
    }
}

/** The centred layout shared by [EmptyState] and [ErrorBody]. */
@Composable
private fun Notice(
    modifier: Modifier,
    icon: ImageVector?,
    tint: Color,
    title: String,
    message: String?,
    button: @Composable () -> Unit,
) = Column(
    modifier.fillMaxWidth().padding(horizontal = Dims.gutter * 2, vertical = Spacing.lg),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(Spacing.md),
) {
    val p = palette()
    if (icon != null) Icon(icon, contentDescription = null, Modifier.size(40.dp), tint = tint)
    Text(title, color = p.text, textAlign = TextAlign.Center, style = typeScale().titleSmall)
    // A blank or null message is left out, not drawn as an empty line.
    if (!message.isNullOrBlank()) Text(message, color = p.textMuted, textAlign = TextAlign.Center, style = typeScale().caption)
    button()
}

@Composable
fun EmptyState(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    icon: ImageVector? = null,
    action: String? = null,
    onAction: (() -> Unit)? = null,
) = Notice(modifier, icon, palette().textMuted, title, message) {
    // The button appears only when both its text and its handler are given.
    if (action != null && onAction != null) FilledTonalButton(onClick = onAction) { Text(action) }
}

/** A failure: [title], [message] and a Retry button. */
@Composable
fun ErrorBody(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit, title: String) =
    Notice(modifier, Icons.Filled.Warning, palette().danger, title, message) {
        OutlinedButton(onClick = onRetry) { Text("Retry") }
    }

@Composable
fun ErrorState(message: String, modifier: Modifier = Modifier, onRetry: () -> Unit, title: String) =
    ErrorBody(message, modifier, onRetry, title)

enum class BannerKind { Info }

@Composable
fun Banner(
    text: String,
    modifier: Modifier = Modifier,
    kind: BannerKind = BannerKind.Info,
    action: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val p = palette()
    // With a single kind, every banner is tinted with the accent colour.
    val tint = when (kind) {
        BannerKind.Info -> p.accent
    }
    // The tint shows at 8% alpha as the fill and 30% as the border, so the text keeps the normal
    // text colour for contrast.
    Row(
        modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(tint.copy(alpha = 0.08f))
            .border(Hairline, tint.copy(alpha = 0.3f), CardShape)
            .heightIn(min = p.sizes.touch)
            .padding(start = Spacing.md, end = Spacing.xs, top = Spacing.xs, bottom = Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Info, contentDescription = null, Modifier.size(20.dp), tint = tint)
        Text(text, Modifier.weight(1f), color = p.text, style = typeScale().caption)
        // The action button appears only when both its text and its handler are given.
        if (action != null && onAction != null) TextButton(onAction) { Text(action, color = tint) }
    }
}

/** A status dot: filled when [ok], a ring otherwise, so the state is not told by colour alone. */
@Composable
fun StatusDot(color: Color, ok: Boolean) {
    val dot = Modifier.size(8.dp).clip(CircleShape)
    // A ring of 1.5dp replaces the fill when not ok.
    Box(if (ok) dot.background(color) else dot.border(1.5.dp, color, CircleShape))
}

/** "[label] 5 min ago" for the time [at] in epoch milliseconds. */
@Composable
fun UpdatedAgo(at: Long, label: String = "Updated") {
    // Integer division floors each step: 90 minutes shows "1 h ago" and 3000 minutes "2 d ago". A
    // time in the future gives negative minutes, which shows "just now".
    val minutes = (System.currentTimeMillis() - at) / 60_000
    val ago = when {
        minutes < 1 -> "just now"
        minutes < 60 -> "$minutes min ago"
        minutes < 1440 -> "${minutes / 60} h ago"
        else -> "${minutes / 1440} d ago"
    }
    Text("$label $ago", color = palette().textMuted, maxLines = 1, style = typeScale().caption)
}

/**
 * Each bar is 12dp tall, pill-shaped, and spans the given fraction of the width.
 */
@Composable
private fun SkeletonBar(fraction: Float) =
    Box(Modifier.fillMaxWidth(fraction).height(12.dp).clip(KitShapes.pill).background(palette().line))

/** [count] placeholder rows shown while rows load. */
@Composable
fun LoadingRows(modifier: Modifier = Modifier, count: Int = 3) {
    // The column's description reads "Loading", so screen readers announce one loading notice
    // instead of silent bars.
    Column(
        modifier
            .fillMaxWidth()
            .semantics { contentDescription = "Loading" }
            .padding(horizontal = Dims.gutter + Spacing.md, vertical = Spacing.sm),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
    ) {
        // Each placeholder row is two bars at 80% and 50% width, like a title over a shorter line.
        repeat(count) {
            Column(verticalArrangement = Arrangement.spacedBy(Spacing.sm)) {
                SkeletonBar(0.8f)
                SkeletonBar(0.5f)
            }
        }
    }
}

/** A progress spinner over [lines] placeholder text lines; [compact] makes the spinner small. */
@Composable
fun Spinner(modifier: Modifier = Modifier, lines: Int = 0, compact: Boolean = false) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = Dims.gutter + Spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // The compact form shrinks both the size and the stroke.
        CircularProgressIndicator(
            Modifier.size(if (compact) 20.dp else 32.dp).semantics { contentDescription = "Loading" },
            color = palette().accent,
            strokeWidth = if (compact) 2.dp else 3.dp,
        )
        // Every line is full width except the last, which is 60%. With lines at 0, only the
        // spinner shows.
        repeat(lines) { i -> SkeletonBar(if (i == lines - 1) 0.6f else 1f) }
    }
}

/** Pads for the status bar. */
fun Modifier.barInsets(): Modifier = statusBarsPadding()

/** Makes a row one node for accessibility. */
fun Modifier.rowSemantics(): Modifier = semantics(mergeDescendants = true) {}
