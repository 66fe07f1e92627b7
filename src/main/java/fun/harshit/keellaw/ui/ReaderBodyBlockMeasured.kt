/*
 * Wraps the block renderer in Measured with a horizontal margin, passing block, shown text and
 * highlight flag through unchanged.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import `fun`.harshit.keellaw.data.Block

internal class ReaderBodyBlockMeasured(
  private val margin: Dp,
  private val block: Block,
  private val shown: AnnotatedString,
  private val here: Boolean,
) {
  @Composable
  operator fun invoke() {
    // The margin is applied to the Measured wrapper, outside the block's own highlight padding.
    Measured(Modifier.padding(horizontal = margin)) {
      ReaderBodyBlock(block, shown, here)()
    }
  }
}
