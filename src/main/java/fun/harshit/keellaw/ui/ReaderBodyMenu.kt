/*
 * Fills the reader's top-bar actions: a find toggle, a sections button, a save toggle and an
 * overflow menu built from the given items. Each click only changes ReaderUi flags or LawState;
 * the bar then reads those values back for tints, labels and icons. The find icon stays
 * highlighted while the find bar is open or while search terms remain. Save toggling depends on
 * the `saved` value captured at composition.
 */
package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.IconContent
import components.IconPaths
import components.MenuItem
import components.OverflowMenu
import components.appTheme
import `fun`.harshit.keellaw.data.Judgment
import `fun`.harshit.keellaw.data.SavedItem

internal class ReaderBodyMenu(
  private val ui: ReaderUi,
  private val terms: List<String>,
  private val heads: List<Int>,
  private val saved: Boolean,
  private val state: LawState,
  private val judgment: Judgment,
  private val menu: List<MenuItem>,
) {
  @Composable
  operator fun invoke(scope: RowScope) {
    IconContent(
      onClick = remember(ui) { { toggleFind(ui) } },
      label = "Find in judgment",
      tint = if (ui.findOpen || terms.isNotEmpty()) appTheme().primary else appTheme().onSurfaceVariant,
      icon = IconPaths.find.outline(),
    )
    // The sections button is left out entirely when there are no heading indexes.
    if (heads.isNotEmpty()) {
      IconContent(
        onClick = remember(ui) { { showSections(ui) } },
        label = "Sections",
        icon = LawIcons.list,
      )
    }
    IconContent(
      onClick = remember(saved, state, judgment) {
        { toggleSaved(saved, state, judgment) }
      },
      label = if (saved) "Remove from saved" else "Save judgment",
      tint = if (saved) appTheme().primary else appTheme().onSurfaceVariant,
      icon = if (saved) IconPaths.save.filled() else IconPaths.save.outline(),
    )
    OverflowMenu(menu, null, null, null, null)
  }

  private companion object {
    fun toggleFind(ui: ReaderUi) {
      ui.findOpen = !ui.findOpen
    }

    fun showSections(ui: ReaderUi) {
      ui.sections = true
    }

    fun toggleSaved(saved: Boolean, state: LawState, judgment: Judgment) {
      // Unsaving marks the id as removed rather than deleting it. Saving copies the judgment's
      // fields into a SavedItem stamped with the current epoch milliseconds.
      if (saved) {
        state.setRemoved(judgment.id, true)
      } else {
        state.save(
          SavedItem(judgment.id, judgment.title, judgment.court, judgment.date, judgment.citation, System.currentTimeMillis()),
        )
      }
    }
  }
}
