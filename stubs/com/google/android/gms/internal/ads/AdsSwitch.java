// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

/** A boolean switch of the ads library. */
public final class AdsSwitch {

    /** Initialise on the background executor. */
    public static final AdsSwitch INIT_ON_BACKGROUND_THREAD = new AdsSwitch(Boolean.TRUE);
    /** Initialise on the parallel executor. */
    public static final AdsSwitch INIT_ON_PARALLEL_EXECUTOR = new AdsSwitch(Boolean.FALSE);

    private final Object value;

    public AdsSwitch(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
