/*
 * Wraps the judgment header in Measured for use as a lazy list item, passing its four inputs
 * straight through.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keellaw.data.Judgment

internal class ReaderBodyMeasured(
  private val judgment: Judgment,
  private val offline: Boolean,
  private val state: LawState,
  private val ui: ReaderUi,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Measured {
      ReaderBodyHeader(judgment, offline, state, ui)()
    }
  }
}
