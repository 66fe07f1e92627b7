/*
 * Holds the application context and a PreferenceStore named "suite" that keeps the session token
 * and device id. getToken treats a blank stored token as absent. importTokenFromUri reads the
 * first row of a content provider query, and only when it holds a non-blank token does it store
 * the trimmed token and any device id. Two package-name lists are declared as static constants.
 */
package app.suite;

import kotlin.collections.CollectionsKt;
import kotlin.Result.Failure;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public final class SuiteSession {
    public static final Companion Companion = new Companion();
    public static final List LEETCODE_PACKAGES = CollectionsKt.listOf(new String[]{"example.suite.leetcodecompanion", "example.suite.leetcodecompanion.debug"});
    public final Context context;
    public final PreferenceStore preferences;
    public static final List STUDY_PACKAGES = CollectionsKt.listOf(new String[]{"example.suite.studymedia", "example.suite.studybooks", "example.suite.studynews", "example.suite.studymarkets"});

    public SuiteSession(Application application) {
        this.preferences = new PreferenceStore(application, "suite");
        this.context = application.getApplicationContext();
    }

    public final String getToken() {
        String token = this.preferences.getString("token");
        // A stored token that is empty or only whitespace counts as no token.
        if (token == null || StringsKt.isBlank(token)) {
            return null;
        }
        return token;
    }

    // Reads the token and device id exposed by another suite app's content provider
    public final boolean importTokenFromUri(Uri uri) {
        String deviceId = null;
        Object result;
        try {
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor, as returned when no provider answers the URI, leads to a false
            // result.
            if (cursor == null) {
                result = null;
            } else {
                String token;
                try {
                    // An empty cursor leaves the token null, so nothing is stored.
                    if (!cursor.moveToFirst()) {
                        token = null;
                    } else {
                        // getColumnIndex returns -1 for a missing column; the guard turns that
                        // into null instead of a read error.
                        int deviceIdIndex = cursor.getColumnIndex("deviceId");
                        if (deviceIdIndex >= 0) {
                            deviceId = cursor.getString(deviceIdIndex);
                        } else {
                            deviceId = null;
                        }
                        int tokenIndex = cursor.getColumnIndex("token");
                        if (tokenIndex >= 0) {
                            token = cursor.getString(tokenIndex);
                        } else {
                            token = null;
                        }
                    }
                } catch (Throwable th) {
                    // The cursor is closed on both the failure path and the normal path.
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                CloseableKt.closeFinally(cursor, null);
                result = token;
            }
        } catch (Throwable th) {
            // Any failure during the query, such as a SecurityException, becomes a Failure and
            // leads to a false result.
            result = ResultKt.createFailure(th);
        }
        String value = (String) (!(result instanceof Failure) ? result : null);
        if (value != null && !StringsKt.isBlank(value)) {
            // Surrounding whitespace is removed before storing, so "  abc \n" is saved as "abc".
            String trimmed = StringsKt.trim((CharSequence) value).toString();
            preferences.putOrRemove("token", trimmed);
            // The device id is stored as read, without trimming. When the column is missing, the
            // existing stored device id is left in place.
            if (deviceId != null) {
                preferences.putOrRemove("deviceId", deviceId);
            }
            return true;
        }
        return false;
    }

    public static final class Companion {
    }
}
