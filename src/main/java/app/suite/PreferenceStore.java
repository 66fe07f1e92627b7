/*
 * Wraps a private, named SharedPreferences file with string access that does not throw on reads
 * and with writes where null means remove.
 */
package app.suite;

import kotlin.Result.Failure;
import kotlin.ResultKt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences sharedPreferences;

    public PreferenceStore(Application application, String name) {
        // MODE_PRIVATE limits the file to this app's uid.
        this.sharedPreferences = application.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key) {
        Object value;
        try {
            // Reading a key stored as a non-string type throws ClassCastException, which is caught
            // and turned into null below.
            value = this.sharedPreferences.getString(key, null);
        } catch (Throwable th) {
            value = ResultKt.createFailure(th);
        }
        if (!(value instanceof Failure)) {
            return (String) value;
        }
        return null;
    }

    public final void putOrRemove(String key, String value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        // A null value deletes the key instead of storing null.
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        // apply commits asynchronously and reports no failure to the caller.
        edit.apply();
    }
}
