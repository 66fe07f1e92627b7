package `fun`.harshit.keellaw.data

import v1.i_2

/**
 * A court entry; state is nullable, so entries without one are allowed.
 */
class Court(val id: String, val name: String, val state: String?, val count: Long, val years: List<i_2>)
