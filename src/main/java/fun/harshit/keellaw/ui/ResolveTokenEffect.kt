/*
 * A suspending wrapper that forwards token resolution to LawEnv.
 */
package `fun`.harshit.keellaw.ui

import `fun`.harshit.keellaw.LawEnv

internal suspend fun resolveLawToken() {
    LawEnv.resolveToken()
}
