/*
 * Renders a full-width list row for a legal case or act and provides string and colour helpers for
 * it. LawRow tints its court icon through courtColor. It hides the meta, annotated and note lines
 * when they are blank, and adds an optional trailing slot. One remembered interaction source
 * drives both the click and the pressed tint. metaLine and shortCourt are plain string formatters
 * with no shared state.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import theme.Dimens
import theme.Spacing
import theme.TintedIcon
import theme.lawColors
import theme.lawTypography
import theme.listDivider
import java.util.Locale

/** A full-width tappable case/act row: court icon, title, meta line, optional highlighted
 *  text ([annotated]), optional [note] and an optional [trailing] slot. */
@Composable
fun LawRow(
    title: String,
    court: String,
    meta: String,
    modifier: Modifier = Modifier,
    annotated: AnnotatedString? = null,
    note: String? = null,
    highlighted: Boolean = false,
    trailing: (@Composable () -> Unit)? = null,
    onOpen: () -> Unit,
) {
    // The same source is passed to clickable below, so pressed tracks touches on this row. Because
    // indication is null, that tint is the only press feedback.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Highlighted and pressed rows share the selection tint.
    val container = if (highlighted || pressed) lawColors().selection else Color.Transparent
    Row(
        modifier.listDivider(Dimens.dividerInset(Spacing.horizontal))
            .fillMaxWidth()
            .background(container)
            .clickable(interactionSource = interaction, indication = null, onClickLabel = "Open", role = Role.Button, onClick = onOpen)
            .heightIn(min = Dimens.minRowHeight)
            // A trailing slot gets a narrower end inset.
            .padding(start = Spacing.horizontal, top = Spacing.vertical, end = if (trailing != null) Spacing.small else Spacing.horizontal, bottom = Spacing.vertical),
        horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon colour comes from courtColor, matched on the raw court string.
        TintedIcon(LawIcons.Court, Modifier.padding(top = Spacing.xsmall), courtColor(court))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Spacing.xsmall)) {
            Text(title, color = lawColors().textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 2, style = lawTypography().title)
            // A blank meta, such as the empty string metaLine returns when every part is blank,
            // adds no line.
            if (!meta.isBlank()) {
                Text(meta, color = lawColors().textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = lawTypography().label)
            }
            // An annotated string whose text is empty is skipped just like a null one.
            if (annotated != null && annotated.text.isNotEmpty()) {
                Text(annotated, modifier = Modifier.padding(top = Spacing.small), color = lawColors().textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 2, style = lawTypography().caption)
            }
            if (!note.isNullOrBlank()) {
                // The note colour sits 35% of the way from the background toward textPrimary, so
                // it reads fainter than the secondary lines.
                Text(note, modifier = Modifier.padding(top = Spacing.small), color = lerp(lawColors().background, lawColors().textPrimary, 0.35f), overflow = TextOverflow.Ellipsis, maxLines = 2, style = lawTypography().caption)
            }
        }
        // The trailing content comes after the weighted column, so the column takes only the width
        // that is left.
        trailing?.invoke()
    }
}

/** Accent color for a court: one for the Supreme Court, one for High Courts, a neutral one otherwise. */
fun courtColor(court: String): Color {
    // Lowercasing with Locale.ROOT keeps the match independent of the device locale. "supreme" is
    // tested first, so a string containing both words gets accent; for example, "Delhi High Court"
    // gets accentAlt.
    val c = court.lowercase(Locale.ROOT)
    return when {
        "supreme" in c -> lawColors().accent
        "high"    in c -> lawColors().accentAlt
        else           -> lawColors().neutral
    }
}

/** Joins the non-blank segments with " · ", so a missing part leaves no dangling separator. */
fun metaLine(vararg parts: String): String = parts.filter { !it.isBlank() }.joinToString(" \u00b7 ")

/** "High Court of X" becomes "X High Court"; a trailing " of India" is dropped. */
fun shortCourt(court: String): String {
    // The suffix removal is case-sensitive, while the regex ignores case. For example, "High Court
    // of Delhi" becomes "Delhi High Court" and "Supreme Court of India" becomes "Supreme Court".
    val t = court.trim().removeSuffix(" of India")
    val hc = Regex("""^High Court of (.+)$""", RegexOption.IGNORE_CASE).find(t)
    return if (hc != null) "${hc.groupValues[1]} High Court" else t
}
