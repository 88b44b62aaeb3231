// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package ads;

/** A banner size in dp. */
public final class BannerSize {

    /** The size given when the screen height could not be read. */
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int width;
    public final int height;
    /** Whether the banner may adapt its height to the ad. */
    public boolean fluid;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
