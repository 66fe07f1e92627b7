package `fun`.harshit.keellaw.ui

import `fun`.harshit.keellaw.data.Judgment
import `fun`.harshit.keellaw.data.LawError

/**
 * Loading state of one judgment.
 */
sealed class Load {
  /** Fetch in flight. */
  data object Busy : Load()
  /** Data ready; [j] is the judgment and [offline] is the offline flag. */
  class Done(val j: Judgment, val offline: Boolean) : Load()
  /** Fetch failed with [e]. */
  class Fail(val e: LawError) : Load()
}
