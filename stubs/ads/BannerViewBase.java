// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package ads;

import android.content.Context;
import android.view.View;

/** A banner ad view: it keeps its ad unit id, size and listener and takes its size's space, shown empty. */
public class BannerViewBase extends View {

    public String adUnitId;
    public BannerSize adSize;
    public AdListenerWrapper adListener;

    public BannerViewBase(Context context) {
        super(context);
        setBackgroundColor(0xFFE0E0E0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.width * density);
        int height = adSize == null ? 0 : Math.round(adSize.height * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A second call only replaces the size here, whereas Google Mobile Ads' AdView throws
     * IllegalStateException once its size is set.
     */
    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListenerWrapper adListener) {
        this.adListener = adListener;
    }
}
