// Stand-in for the companion app's token content provider (which hands this app its law-server
// token); used by Robolectric tests; not part of the app.
package stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class StubTokenProvider : ContentProvider() {
    override fun onCreate() = true

    /** One row (token, "stub-device"), or no row when [token] is null. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf("token", "deviceId")).apply { token?.let { addRow(arrayOf<Any>(it, "stub-device")) } }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        @Volatile @JvmStatic var token: String? = "stub-token"
        const val AUTHORITY = "example.suite.leetcodecompanion.provider"
        fun register(): StubTokenProvider =
            org.robolectric.Robolectric.setupContentProvider(StubTokenProvider::class.java, AUTHORITY)
    }
}
