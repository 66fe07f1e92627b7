package `fun`.harshit.keellaw.data

import K1.f_2

/**
 * Pairs a string with a list of ranges over that string.
 */
internal class Marked(val text: String, val ranges: List<f_2>)
