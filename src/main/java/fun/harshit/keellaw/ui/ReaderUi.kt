package `fun`.harshit.keellaw.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Reader state of one open judgment; the find text starts as the search that opened it. */
@Stable
class ReaderUi(terms: String) {
    /** Text of the find field. */
    var find by mutableStateOf(terms)
    /** Index of the current match among the matching blocks. */
    var cur by mutableIntStateOf(0)
    var findOpen by mutableStateOf(false)
    var sizeSheet by mutableStateOf(false)
    var sections by mutableStateOf(false)
    var note by mutableStateOf(false)
    /** Scroll position of the reader's list. */
    val list = LazyListState()
}
