// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package ads;

import android.content.Context;
import android.view.View;

/** A banner ad view: it keeps its ad unit id, size and listener and shows nothing. */
public class BannerViewBase extends View {

    public String adUnitId;
    public BannerSize adSize;
    public AdListenerWrapper adListener;

    public BannerViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerWrapper adListener) {
        this.adListener = adListener;
    }
}
