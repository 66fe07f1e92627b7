/*
 * Defines the kit's design tokens: two fixed palettes, one type scale and one spacing set. They
 * are published through static composition locals that KeelTheme fills at the root of the UI.
 * Composables read them through small accessors such as palette(), kitTheme(), Spacing and Dims,
 * each resolving the nearest provided value, while systemPalette() picks a palette from system
 * resources without composition. The same palette and type scale are also mapped onto Material 3's
 * ColorScheme and Typography so Material components match the kit. KeelTheme must wrap the UI
 * before anything reads LocalSnack, whose default throws.
 */
package kit

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.compose.animation.core.*
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.SnackHost

/** The app's colours. Every name set of the kit reads this one palette. */
@Immutable
class Palette internal constructor(
    val background: Color,
    val surface: Color,
    val surfaceHigh: Color,
    val text: Color,
    val textMuted: Color,
    val accent: Color,
    internal val onAccent: Color,
    internal val accent2: Color,
    internal val line: Color,
    internal val selection: Color,
    val online: Color,
    val pending: Color,
    val danger: Color,
    val idle: Color,
    val isDark: Boolean,
) {
    /** The spacing set in force. */
    val sizes: Sizes @Composable @ReadOnlyComposable get() = LocalSizes.current
}

/**
 * Chosen by KeelTheme when the system is not in dark theme, and by systemPalette() when night mode
 * is not YES.
 */
internal val LightPalette = Palette(
    background = Color(0xFFF6F1E7), surface = Color(0xFFFCF9F3), surfaceHigh = Color(0xFFEDE6D8),
    text = Color(0xFF1E1C19), textMuted = Color(0xFF575249),
    accent = Color(0xFF1F3A68), onAccent = Color.White, accent2 = Color(0xFF17666A),
    line = Color(0xFFDAD2C2), selection = Color(0xFFE2E6EE),
    online = Color(0xFF2E7D4F), pending = Color(0xFFA25F00), danger = Color(0xFFB3261E), idle = Color(0xFF857F74),
    isDark = false,
)

/**
 * Used in dark theme; its isDark = true is what colorScheme() and lawColors() branch on.
 */
internal val DarkPalette = Palette(
    background = Color(0xFF161513), surface = Color(0xFF1F1D1A), surfaceHigh = Color(0xFF2A2723),
    text = Color(0xFFECE6DA), textMuted = Color(0xFFB7AFA1),
    accent = Color(0xFFA8C0EA), onAccent = Color(0xFF0F1F3B), accent2 = Color(0xFF7FC8C4),
    line = Color(0xFF3B3731), selection = Color(0xFF26303F),
    online = Color(0xFF72C795), pending = Color(0xFFE3B062), danger = Color(0xFFF2B8B5), idle = Color(0xFF8E877B),
    isDark = true,
)

/** The palette for the system's night mode, readable outside composition. */
internal fun systemPalette(): Palette {
    // Masks uiMode down to its night bits, reading the process-wide system Resources rather than a
    // Context's, so neither composition nor a Context is needed.
    val night = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both fall through to LightPalette.
    return if (night == Configuration.UI_MODE_NIGHT_YES) DarkPalette else LightPalette
}

/**
 * Starts from Material's default light or dark scheme, so any role not overridden below keeps its
 * Material default, then maps each kit colour onto one or more Material roles.
 */
internal fun Palette.colorScheme(): ColorScheme {
    val base = if (isDark) darkColorScheme() else lightColorScheme()
    // Several roles share one colour: onAccent serves primary, secondary and tertiary, selection
    // serves both containers, and the five surfaceContainer levels collapse to surface or
    // surfaceHigh, so Material's container steps show only two shades.
    return base.copy(
        primary = accent, onPrimary = onAccent, primaryContainer = selection, onPrimaryContainer = text,
        secondary = accent2, onSecondary = onAccent, secondaryContainer = selection, onSecondaryContainer = text,
        tertiary = accent2, onTertiary = onAccent,
        background = background, onBackground = text, surface = surface, onSurface = text,
        surfaceVariant = surfaceHigh, onSurfaceVariant = textMuted, surfaceTint = accent,
        outline = idle, outlineVariant = line, error = danger,
        surfaceBright = surface, surfaceDim = surfaceHigh,
        surfaceContainerLowest = surface, surfaceContainerLow = surface, surfaceContainer = surfaceHigh,
        surfaceContainerHigh = surfaceHigh, surfaceContainerHighest = surfaceHigh,
    )
}

/** The app's one type scale. */
@Immutable
class TypeScale internal constructor(
    val title: TextStyle,
    val titleSmall: TextStyle,
    val headline: TextStyle,
    val body: TextStyle,
    val label: TextStyle,
    val caption: TextStyle,
)

/**
 * Serif for titles and reading text, sans-serif for label and caption; label and caption share
 * 13/18 sp and differ only in weight and letter spacing.
 */
internal val KeelType = TypeScale(
    title = TextStyle(fontFamily = FontFamily.Serif, fontWeight = FontWeight.SemiBold, fontSize = 22.sp, lineHeight = 28.sp),
    titleSmall = TextStyle(fontFamily = FontFamily.Serif, fontWeight = FontWeight.SemiBold, fontSize = 18.sp, lineHeight = 24.sp),
    headline = TextStyle(fontFamily = FontFamily.Serif, fontWeight = FontWeight.Bold, fontSize = 19.sp, lineHeight = 26.sp),
    body = TextStyle(fontFamily = FontFamily.Serif, fontSize = 17.sp, lineHeight = 27.sp),
    label = TextStyle(fontFamily = FontFamily.SansSerif, fontWeight = FontWeight.Medium, fontSize = 13.sp, lineHeight = 18.sp, letterSpacing = 0.2.sp),
    caption = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = 13.sp, lineHeight = 18.sp),
)

/**
 * Fills only some Material slots, so unlisted ones such as displayLarge keep Material's defaults.
 * Several slots are copies of a kit style with a new size (labelSmall is caption at 11/16 sp), so
 * changing caption's family or weight also changes bodySmall, bodyMedium and labelSmall.
 */
internal fun TypeScale.material() = Typography(
    headlineSmall = headline, titleLarge = title, titleMedium = titleSmall,
    titleSmall = label.copy(fontSize = 14.sp, lineHeight = 20.sp),
    bodyLarge = body, bodyMedium = caption.copy(fontSize = 14.sp, lineHeight = 20.sp), bodySmall = caption,
    labelLarge = label.copy(fontSize = 14.sp, lineHeight = 20.sp), labelMedium = label,
    labelSmall = caption.copy(fontSize = 11.sp, lineHeight = 16.sp),
)

/** The app's one spacing set. */
@Immutable
class Sizes internal constructor(
    internal val xs: Dp = 4.dp,
    internal val sm: Dp = 8.dp,
    internal val md: Dp = 12.dp,
    internal val lg: Dp = 16.dp,
    internal val xl: Dp = 24.dp,
    val gutter: Dp = 16.dp,
    val touch: Dp = 48.dp,
    internal val rowMin: Dp = 56.dp,
    internal val barMin: Dp = 56.dp,
)

/**
 * Takes every constructor default, so the spacing values live in Sizes' defaults; KeelTheme
 * provides this single instance.
 */
internal val KeelSizes = Sizes()
internal val KitRadius = 12.dp
/**
 * Rounds all four corners by KitRadius.
 */
internal val CardShape = RoundedCornerShape(KitRadius)

/**
 * Without a KeelTheme above, the palette follows system night mode, read when the default is first
 * needed. Being static, a newly provided value recomposes the whole subtree under the provider
 * rather than tracking individual readers.
 */
internal val LocalPalette = staticCompositionLocalOf { systemPalette() }
internal val LocalType = staticCompositionLocalOf { KeelType }
internal val LocalSizes = staticCompositionLocalOf { KeelSizes }

/** The snackbar host of the nearest [KeelTheme]. */
val LocalSnack = staticCompositionLocalOf<SnackHost> { error("No SnackHost: wrap the UI in KeelTheme") }

/**
 * Marked ReadOnlyComposable because it only reads a local, so it can be called from property
 * getters and other read-only composables.
 */
@Composable @ReadOnlyComposable
fun palette(): Palette = LocalPalette.current

@Composable @ReadOnlyComposable
fun typeScale(): TypeScale = LocalType.current

/**
 * Returns exactly what typeScale() returns.
 */
@Composable @ReadOnlyComposable
fun kitType(): TypeScale = typeScale()

/** The palette and sizes under the reader's names. */
@Immutable
class KitTheme internal constructor(p: Palette, val sizes: Sizes) {
    // Values are copied when the object is built, so a KitTheme keeps the colours current when
    // kitTheme() ran. onAccent, accent2, selection and the status colours have no name here.
    val page = p.background
    val surface = p.surface
    val raised = p.surfaceHigh
    val ink = p.text
    val muted = p.textMuted
    val accent = p.accent
    val line = p.line
    val dark = p.isDark
}

/**
 * Builds a fresh KitTheme on every call from the provided palette and sizes.
 */
@Composable @ReadOnlyComposable
fun kitTheme(): KitTheme = KitTheme(LocalPalette.current, LocalSizes.current)

/** Spacing steps: xs 4, sm 8, md 12, lg 16, xl 24 dp. */
object Spacing {
    // Each step reads the provided Sizes, so a different Sizes provided lower in the tree changes
    // these values inside that subtree.
    val xs: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.xs
    val sm: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.sm
    val md: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.md
    val lg: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.lg
    val xl: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.xl
}

/**
 * Space.md and Spacing.md resolve to the same getter.
 */
typealias Space = Spacing

object Dims {
    /**
     * Like Spacing, these follow the Sizes in force; rowMin and barMin are internal on Sizes and
     * reachable outside the module only through here.
     */
    val gutter: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.gutter
    val rowMin: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.rowMin
    val barMin: Dp @Composable @ReadOnlyComposable get() = LocalSizes.current.barMin
}

/** Side margin of pages and cards. */
@Composable @ReadOnlyComposable
fun gutter(): Dp = LocalSizes.current.gutter

/** Width of borders and dividers. */
val Hairline: Dp = 1.dp

object KitShapes {
    /**
     * The 50 is a percentage: each corner's radius is half the shorter side, giving fully round
     * ends.
     */
    val pill: Shape = RoundedCornerShape(50)
}

@Immutable
class WindowSize internal constructor(val widthDp: Int)

/**
 * Width comes from the current Configuration, so it is read again when the configuration changes,
 * e.g. on rotation.
 */
@Composable @ReadOnlyComposable
fun windowSize(): WindowSize = WindowSize(LocalConfiguration.current.screenWidthDp)

/** [level] clamped into [min]..[max]. */
fun surfaceLevel(level: Int, min: Int, max: Int): Int = level.coerceIn(min, max)

/** True when the system has animations turned off. */
fun reducedMotion(): Boolean = Build.VERSION.SDK_INT >= 26 && !ValueAnimator.areAnimatorsEnabled()

/** Transition specs; all snap when [reducedMotion]. */
object Motion {
    /**
     * reducedMotion() is checked on every call, so turning system animations off takes effect on
     * the next transition; below API 26 it is false and the tween is used.
     */
    fun slide(): FiniteAnimationSpec<IntOffset> = if (reducedMotion()) snap() else tween(260, easing = FastOutSlowInEasing)
    fun fade(ms: Int): FiniteAnimationSpec<Float> = if (reducedMotion()) snap() else tween(ms)
    /**
     * Not switched by reducedMotion(), unlike slide and fade.
     */
    val exitEasing: Easing = FastOutLinearInEasing
}

/**
 * The app theme: provides the palette, type scale, spacing and [LocalSnack], sets MaterialTheme
 * from the same palette and type, and draws the snackbar host at the bottom over [content].
 */
@Composable
fun KeelTheme(content: @Composable () -> Unit) {
    // isSystemInDarkTheme reads the composition's configuration, so unlike systemPalette() this
    // recomposes when night mode changes.
    val palette = if (isSystemInDarkTheme()) DarkPalette else LightPalette
    // Keyed on palette so the ColorScheme is rebuilt only when light and dark switch.
    val scheme = remember(palette) { palette.colorScheme() }
    // KeelType never changes, so the Typography is built once per theme instance.
    val typography = remember { KeelType.material() }
    val hostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // SnackHost pairs the host state with a scope that lives as long as this theme, and is
    // recreated only if either changes.
    val snack = remember(hostState, scope) { SnackHost(hostState, scope) }
    CompositionLocalProvider(
        LocalPalette provides palette,
        LocalType provides KeelType,
        LocalSizes provides KeelSizes,
        LocalSnack provides snack,
    ) {
        // MaterialTheme sits inside the providers, so Material components and kit accessors see
        // the same palette.
        MaterialTheme(colorScheme = scheme, typography = typography) {
            // Surface sets the default content colour to the palette's text for any Text that
            // gives no colour of its own.
            Surface(Modifier.fillMaxSize(), color = palette.background, contentColor = palette.text) {
                Box(Modifier.fillMaxSize()) {
                    // Drawn before the SnackbarHost in the same Box, so snackbars draw above the
                    // content; navigationBarsPadding keeps them clear of the navigation bar.
                    content()
                    SnackbarHost(hostState, Modifier.align(Alignment.BottomCenter).navigationBarsPadding())
                }
            }
        }
    }
}
