/*
 * Lists one two-line button per heading index, each labelled with that block's text. A click
 * closes the sections sheet and then calls jump with the header count and that index.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.TextButton
import `fun`.harshit.keellaw.data.Block
import kotlinx.coroutines.CoroutineScope

internal class ReaderBodySectionItems(
  private val heads: List<Int>,
  private val blocks: List<Block>,
  private val ui: ReaderUi,
  private val scope: CoroutineScope,
  private val list: LazyListState,
  private val headerCount: Int,
) {
  @Composable
  operator fun invoke() {
    // Every index in `heads` must be valid for `blocks`, or reading its text throws.
    for (head in heads) {
      TextButton(
        text = blocks[head].text,
        enabled = true,
        onClick = remember(ui, scope, list, head) {
          {
            // The sheet flag is cleared before jump is called.
            ui.sections = false
            jump(scope, list, headerCount, head)
          }
        },
        maxLines = 2,
      )
    }
  }
}
