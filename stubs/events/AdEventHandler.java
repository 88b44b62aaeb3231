// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package events;

/** Handles a banner's ad events; kind tells which banner it serves (15: the main screen's). */
public final class AdEventHandler {

    public final int kind;

    public AdEventHandler(int kind) {
        this.kind = kind;
    }
}
