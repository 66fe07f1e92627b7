/*
 * Builds the reading-size sheet. A top bar titled "Reading" closes the sheet by clearing
 * `ui.sizeSheet`. Below it, a padded column holds the percent stepper in a panel and a preview of
 * the text.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import components.Panel
import components.TopBar
import components.itemGap
import components.sheetPadding

internal class ReaderBodyColumn(
  private val ui: ReaderUi,
  private val reading: Density,
  private val pct: Int,
  private val lawUi: LawUi,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    TopBar(
      "Reading",
      onClose = remember(ui) { { hideSizeSheet(ui) } },
    )
    Column(
      Modifier.padding(horizontal = sheetPadding()),
      verticalArrangement = Arrangement.spacedBy(itemGap()),
    ) {
      Panel(style = 0) {
        ReaderBodyPercent(pct, lawUi)()
      }
      // Preview the text at the chosen scale
      CompositionLocalProvider(LocalDensity provides reading) {
        ReadingPreview()
      }
    }
  }

  private companion object {
    fun hideSizeSheet(ui: ReaderUi) {
      ui.sizeSheet = false
    }
  }
}
