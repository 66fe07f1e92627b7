@file:JvmName("LawStateKt")

package `fun`.harshit.keellaw.ui

import `fun`.harshit.keellaw.data.LawError

/**
 * notIndexed is checked before building, so an error with both flags maps to Missing.
 */
fun indexFor(e: LawError): Index = when {
    e.notIndexed -> Index.Missing
    e.building -> Index.Building
    else -> Index.Trouble
}
