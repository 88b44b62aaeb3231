// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package ads;

import events.AdEventHandler;

/** The listener a banner reports ad events to; it hands them to its handler. No ad loads here, so none come. */
public final class AdListenerWrapper {

    public final AdEventHandler handler;

    public AdListenerWrapper(AdEventHandler handler) {
        this.handler = handler;
    }
}
