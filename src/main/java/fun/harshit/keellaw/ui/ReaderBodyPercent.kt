/*
 * Shows the text scale as a percentage with minus and plus buttons that move it in steps of 10
 * within 80 to 180. Each step writes the new value both to LawUi and to LawLocal.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import components.ButtonRow
import components.pagePadding
import `fun`.harshit.keellaw.data.LawLocal

internal class ReaderBodyPercent(
  private val pct: Int,
  private val ui: LawUi,
) {
  @Composable
  operator fun invoke() {
    Box(Modifier.padding(horizontal = pagePadding())) {
      ButtonRow(
        "$pct%",
        remember(ui, pct) { { decreaseTextScale(ui, pct) } },
        remember(ui, pct) { { increaseTextScale(ui, pct) } },
        null,
        pct > 80,
        pct < 180,
      )
    }
  }

  private companion object {
    fun decreaseTextScale(ui: LawUi, pct: Int) {
      // Clamped at 80, so 85 becomes 80 rather than 75.
      ui.textScale = (pct - 10).coerceAtLeast(80)
      // The `?: pct` fallback applies only if the stored scale reads back as null.
      LawLocal.textScale = ui.textScale ?: pct
    }

    fun increaseTextScale(ui: LawUi, pct: Int) {
      ui.textScale = (pct + 10).coerceAtMost(180)
      LawLocal.textScale = ui.textScale ?: pct
    }
  }
}
