// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package info;

/** Information about the ad on show. */
public final class AdInfo {
}
