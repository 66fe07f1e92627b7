/*
 * Composable building blocks for forms and sheets, styled from the kit's palette, type scale and
 * spacing. Margins and gaps are getters over kit Spacing and Dims, so they follow the Sizes in
 * force. The two text fields forward to KitTextField, one as a labelled input and one as a search
 * box. The radio list and sheet header draw their own rows from kit colours.
 */
package uikit

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import kit.Dims
import kit.Hairline
import kit.KitTextField
import kit.Spacing
import kit.palette
import kit.typeScale

/**
 * Read in composition like kit Spacing; under the default sizes these are 12 dp and 8 dp.
 */
val itemSpacing: Dp @Composable @ReadOnlyComposable get() = Spacing.md
val fieldVerticalPadding: Dp @Composable @ReadOnlyComposable get() = Spacing.sm

@Composable @ReadOnlyComposable
fun screenMargin(): Dp = Dims.gutter

/**
 * Radio rows, one per option, showing [label] and, when given, [description] under it; [title]
 * heads the list and [dividers] draws hairlines between rows.
 */
@Composable
fun <T> SelectableTextListContent(
    selected: T,
    options: List<T>,
    onSelect: (T) -> Unit,
    title: String?,
    label: (T) -> String,
    dividers: Boolean,
    modifier: Modifier?,
    description: ((T) -> String)?,
) {
    val p = palette()
    val type = typeScale()
    // selectableGroup lets accessibility services treat the rows as one radio group; a null
    // modifier falls back to plain Modifier.
    Column((modifier ?: Modifier).selectableGroup()) {
        if (title != null) {
            Text(title, Modifier.padding(vertical = Spacing.xs).semantics { heading() }, color = p.textMuted, style = type.label)
        }
        options.forEachIndexed { i, option ->
            val on = option == selected
            // The whole row is the click target with the RadioButton role, and heightIn keeps it
            // at least the touch size, 48 dp by default.
            Row(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = p.sizes.touch)
                    .selectable(on, role = Role.RadioButton, onClick = { onSelect(option) })
                    .padding(horizontal = Spacing.xs),
                horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick = null leaves clicks to the row's selectable, so the button is only
                // drawn and is not a second focus target.
                RadioButton(selected = on, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = p.accent))
                Column(Modifier.weight(1f)) {
                    Text(label(option), color = p.text, style = type.body)
                    if (description != null) Text(description(option), color = p.textMuted, style = type.caption)
                }
            }
            // Dividers go only between rows: three options get two, after rows 0 and 1.
            if (dividers && i < options.lastIndex) HorizontalDivider(thickness = Hairline, color = p.line)
        }
    }
}

/** A sheet's header: Cancel, the [title], and the primary action. */
@Composable
fun SheetScaffoldContent(
    title: String,
    onDismiss: () -> Unit,
    primaryActionLabel: String,
    onPrimaryAction: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = Spacing.sm, vertical = Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onDismiss) { Text("Cancel") }
        // weight(1f) gives the title whatever width the two buttons leave, and long titles end in
        // an ellipsis on one line.
        Text(
            title,
            Modifier.weight(1f).semantics { heading() },
            color = palette().text,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = typeScale().titleSmall,
        )
        Button(onPrimaryAction) { Text(primaryActionLabel) }
    }
}

/**
 * With Tonal the only constant, the when in TopAppBarButton is exhaustive with one branch; a new
 * constant needs its own branch there.
 */
enum class ButtonStyleContract { Tonal }

@Composable
fun TopAppBarButton(
    label: String,
    onClick: () -> Unit,
    style: ButtonStyleContract = ButtonStyleContract.Tonal,
    modifier: Modifier = Modifier,
) = when (style) {
    ButtonStyleContract.Tonal -> FilledTonalButton(onClick, modifier) { Text(label) }
}

/** A labelled text field; [numeric] brings up the number keyboard. */
@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String? = null,
    singleLine: Boolean = true,
    modifier: Modifier = Modifier,
    numeric: Boolean = false,
) = KitTextField(value, onValueChange, modifier, label, placeholder, singleLine = singleLine, numeric = numeric)

/** A search text field; [onSubmit] runs on the keyboard's search action. */
@Composable
fun ManagedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) = KitTextField(value, onValueChange, modifier, null, placeholder, search = true, onSubmit = onSubmit)
