package kit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow

/**
 * A page: a top bar with [title], optional [subtitle], a back button when [onBack] is set (drawn
 * with [navIcon] or an arrow) and the [actions]; [floating] is the floating action slot and
 * [divider] draws a hairline under the bar. [content] gets the padding the bar takes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Page(
    title: String,
    subtitle: String?,
    navIcon: ImageVector?,
    onBack: (() -> Unit)?,
    actions: (@Composable RowScope.() -> Unit)?,
    floating: (@Composable () -> Unit)?,
    divider: Boolean,
    content: @Composable (PaddingValues) -> Unit,
) {
    val p = palette()
    val type = typeScale()
    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = {
                        Column {
                            Text(title, color = p.text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = type.title)
                            if (subtitle != null) {
                                Text(subtitle, color = p.textMuted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = type.caption)
                            }
                        }
                    },
                    navigationIcon = {
                        if (onBack != null) ToolButton(onBack, "Back", navIcon ?: Icons.AutoMirrored.Filled.ArrowBack)
                    },
                    actions = { actions?.invoke(this) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                )
                if (divider) HorizontalDivider(thickness = Hairline, color = p.line)
            }
        },
        floatingActionButton = { floating?.invoke() },
        containerColor = Color.Transparent,
        contentColor = p.text,
        contentWindowInsets = WindowInsets(0),
        content = content,
    )
}

/** One tab of [TabBar]. */
@Immutable
data class TabItem(val label: String, val icon: ImageVector) {
    companion object {
        fun of(label: String, icon: Glyph): TabItem = TabItem(label, icon.filled())
    }
}

/** The bottom tab bar; [divider] draws a hairline above it. */
@Composable
fun TabBar(items: List<TabItem>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier, divider: Boolean) {
    val p = palette()
    Column(Modifier.background(p.surface).then(modifier)) {
        if (divider) HorizontalDivider(thickness = Hairline, color = p.line)
        NavigationBar(containerColor = p.surface, contentColor = p.text, windowInsets = WindowInsets(0)) {
            items.forEachIndexed { i, item ->
                NavigationBarItem(
                    selected = i == selected,
                    onClick = { onSelect(i) },
                    icon = { Icon(item.icon, contentDescription = null) },
                    label = { Text(item.label, maxLines = 1) },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = p.accent,
                        selectedTextColor = p.accent,
                        indicatorColor = p.selection,
                        unselectedIconColor = p.textMuted,
                        unselectedTextColor = p.textMuted,
                    ),
                )
            }
        }
    }
}

/**
 * List and detail side by side at widths of 600dp and up, the list taking [listFraction] of the
 * width; narrower, [detail] when [showDetail], else [list].
 */
@Composable
fun ListDetail(
    showDetail: Boolean,
    list: @Composable () -> Unit,
    detail: @Composable () -> Unit,
    listFraction: Float,
) {
    if (windowSize().widthDp >= 600) {
        val f = listFraction.coerceIn(0.1f, 0.9f)
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(f).fillMaxHeight()) { list() }
            VerticalDivider(thickness = Hairline, color = palette().line)
            Box(Modifier.weight(1f - f).fillMaxHeight()) { detail() }
        }
    } else {
        Box(Modifier.fillMaxSize()) { if (showDetail) detail() else list() }
    }
}

enum class SheetSize { Medium, Large }

/** Height of a sheet of [size], as a fraction of the window. */
fun sheetSize(size: SheetSize): Float = when (size) {
    SheetSize.Medium -> 0.6f
    SheetSize.Large -> 0.9f
}

fun sheetHeight(size: SheetSize): Float = sheetSize(size)

/** A modal bottom sheet [heightFraction] of the window tall, with an optional [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(
    onDismiss: () -> Unit,
    title: String?,
    heightFraction: Float,
    content: @Composable ColumnScope.() -> Unit,
) {
    val p = palette()
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = p.surface,
        contentColor = p.text,
    ) {
        Column(Modifier.fillMaxWidth().fillMaxHeight(heightFraction)) {
            if (title != null) {
                Text(title, Modifier.padding(horizontal = Dims.gutter, vertical = Spacing.sm), color = p.text, style = typeScale().title)
            }
            content()
        }
    }
}

@Composable
fun KitSheet(
    onDismiss: () -> Unit,
    title: String?,
    heightFraction: Float,
    content: @Composable ColumnScope.() -> Unit,
) = ModalSheet(onDismiss, title, heightFraction, content)

/** A dialog with "Save" and "Cancel"; [destructive] tints Save with the danger colour. */
@Composable
fun KitDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    icon: ImageVector?,
    title: String,
    destructive: Boolean,
    content: @Composable () -> Unit,
) {
    val p = palette()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onConfirm, colors = ButtonDefaults.textButtonColors(contentColor = if (destructive) p.danger else p.accent)) {
                Text("Save")
            }
        },
        dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
        icon = icon?.let { { Icon(it, contentDescription = null) } },
        title = { Text(title, style = typeScale().titleSmall) },
        text = content,
        containerColor = p.surface,
        titleContentColor = p.text,
        textContentColor = p.text,
    )
}
