// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package ads;

import android.content.Context;

/** The banner view an activity creates. */
public final class BannerView extends BannerViewBase {

    public BannerView(Context context) {
        super(context);
    }
}
