/*
 * Stores true under the given key in a private SharedPreferences file whose name is decoded from
 * Base64 when the class loads. apply() writes the change to disk asynchronously.
 */
package app.landmarks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public final class PreferenceWriter {

    public static final PreferenceWriter instance = new PreferenceWriter();
    public static final String PREFERENCES_NAME = new String(Base64.decode("cHJlZmVyZW5jZXNVSQ==", 0));

    public static void putFlag(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_NAME, 0).edit();
        edit.putBoolean(str, true);
        edit.apply();
    }
}
