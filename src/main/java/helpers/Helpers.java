/*
 * Static helper that opens the store page of a given package through a market: URI.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app's store page, so a missing or outdated Notify app can be installed or updated.
 */
public final class Helpers {
    private Helpers() {
    }

    /** Opens the package's page in the store app. */
    public static void openApp(Context context, String packageName) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; if no app
        // handles market: URIs, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
