// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package holders;

import info.AdInfo;

/** Holds the current ad's information; null, as no ad is ever shown here. */
public final class AdInfoHolder {

    public static AdInfo current;
}
