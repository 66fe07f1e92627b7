/*
 * Shows the judgment header with its offline flag and any stored note, and gives it a callback
 * that sets `ui.note` to true.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import `fun`.harshit.keellaw.data.Judgment

internal class ReaderBodyHeader(
  private val judgment: Judgment,
  private val offline: Boolean,
  private val state: LawState,
  private val ui: ReaderUi,
) {
  @Composable
  operator fun invoke() {
    Header(
      judgment,
      offline,
      state.noteFor(judgment.id),
      remember(ui) { { showNote(ui) } },
    )
  }

  private companion object {
    fun showNote(ui: ReaderUi) {
      ui.note = true
    }
  }
}
