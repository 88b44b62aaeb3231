// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

import adsclient.AdsClientConfig;

import android.content.Context;

/** Flag keys of the ads configuration and their loading. */
public final class J7 {

    /** Whether initialisation may leave the calling thread. */
    public static final String Ka = "init_off_calling_thread";

    /** Loads the flags' values into AdsClientConfig (defaults: there is no server to ask). */
    public static void a(Context context) {
        AdsClientConfig.instance.flags.putIfAbsent(Ka, Boolean.TRUE);
    }
}
