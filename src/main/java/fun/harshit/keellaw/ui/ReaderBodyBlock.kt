/*
 * Draws one block of a judgment's text, choosing between two layouts by the block's kind. Heading
 * blocks use the headline style, a top gap and heading semantics, and ignore the highlight flag.
 * All other blocks fill the width in the body style, and when `here` is true they get a faint
 * primary tint behind them in the theme's corner shape.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import components.ContinuousShape
import components.appTheme
import components.blockPadding
import components.itemGap
import components.typography
import `fun`.harshit.keellaw.data.Block
import `fun`.harshit.keellaw.data.BlockKind

internal class ReaderBodyBlock(
  private val block: Block,
  private val shown: AnnotatedString,
  private val here: Boolean,
) {
  @Composable
  operator fun invoke() {
    // Only BlockKind.Heading takes this branch; every other kind falls through to the body layout.
    if (block.kind == BlockKind.Heading) {
      Text(
        shown,
        Modifier.padding(top = itemGap()).semantics(mergeDescendants = false) { heading() },
        color = appTheme().onSurfaceVariant,
        style = typography().headline,
      )
    } else {
      val style = typography().body
      val color = appTheme().onSurfaceVariant
      var modifier: Modifier = Modifier.fillMaxWidth()
      // Highlight the block the reader is currently on
      if (here) {
        // The continuous shape is used only when the corner style setting equals exactly
        // "continuous"; any other value uses the theme's fallback shape.
        val shape: Shape =
          if (appTheme().settings.cornerStyle == "continuous") ContinuousShape(appTheme().shapes.radius) else appTheme().shapes.fallback
        // Background comes before padding in the chain, so the tint covers the padded area and the
        // text sits inset inside it.
        modifier = modifier.background(appTheme().primary.copy(alpha = 0.1f), shape).padding(blockPadding())
      }
      Text(shown, modifier, color = color, style = style)
    }
  }
}
