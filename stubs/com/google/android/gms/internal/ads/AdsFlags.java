// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

import adsclient.AdsClientConfig;

import android.content.Context;

/** Flag keys of the ads configuration and their loading. */
public final class AdsFlags {

    /** Whether initialisation may leave the calling thread. */
    public static final String INIT_OFF_CALLING_THREAD = "init_off_calling_thread";

    /** Loads the flags' values into AdsClientConfig (defaults: there is no server to ask). */
    public static void loadFlags(Context context) {
        AdsClientConfig.instance.flags.putIfAbsent(INIT_OFF_CALLING_THREAD, Boolean.TRUE);
    }
}
