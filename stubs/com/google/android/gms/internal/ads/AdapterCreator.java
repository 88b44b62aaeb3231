// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

/** Creates mediation adapters; there are none here. */
public final class AdapterCreator {
}
