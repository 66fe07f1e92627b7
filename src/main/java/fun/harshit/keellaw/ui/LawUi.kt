package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import `fun`.harshit.keellaw.data.Judgment

/** UI state shared across screens. */
class LawUi(
  searchText: String = "",
  savedFilter: String = "",
  courtOpen: String = "",
) {
  /** Text in the search box. */
  var searchText by mutableStateOf(searchText)
  /** Whether the filter sheet is visible. */
  var filterSheet by mutableStateOf(false)
  /** Filter selected for the Saved tab. */
  var savedFilter by mutableStateOf(savedFilter)
  /** Court group that is expanded. */
  var courtOpen by mutableStateOf(courtOpen)
  /** Reader text-scale override, or null when none is set. */
  var textScale by mutableStateOf<Int?>(null)
  /** Scroll position of the search list. */
  val searchList = LazyListState()

  /** Reader UI keyed by judgment id. */
  private val readers = HashMap<String, ReaderUi>()
  /** Loaded entries keyed by judgment id. */
  val loaded = HashMap<String, Pair<Judgment, Boolean>>()

  /** Return the reader state for a judgment id, creating it on first open. */
  fun reader(id: String, terms: String): ReaderUi =
    readers.getOrPut(id) { ReaderUi(terms) }

  /** Drops the reader and loaded entries for a judgment id. */
  fun forget(id: String) { readers.remove(id); loaded.remove(id) }

  /**
   * Only the search text, saved filter and open court group survive restore, and restore reads
   * them back by position, so the save order must match the constructor order. A restored LawUi
   * starts with the filter sheet closed, no text-scale override, the search list scrolled to the
   * top, and no readers or loaded entries.
   */
  companion object {
    /** Saves the search text, saved filter and open court group. */
    val Saver: Saver<LawUi, Any> = listSaver(
      save = { listOf(it.searchText, it.savedFilter, it.courtOpen) },
      restore = { LawUi(it[0], it[1], it[2]) },
    )
  }
}
