// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

/** A boolean switch of the ads library. */
public final class k8 {

    /** Initialise on the background executor. */
    public static final k8 a = new k8(Boolean.TRUE);
    /** Initialise on the parallel executor. */
    public static final k8 b = new k8(Boolean.FALSE);

    private final Object value;

    public k8(Object value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}
