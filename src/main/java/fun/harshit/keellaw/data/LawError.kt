/*
 * User-facing error message plus two flags, both false by default.
 */
package `fun`.harshit.keellaw.data

data class LawError(val message: String, val notIndexed: Boolean = false, val building: Boolean = false)
