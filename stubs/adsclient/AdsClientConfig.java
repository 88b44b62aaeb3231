// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package adsclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ads library's configuration flags, by key (see AdsFlags). */
public final class AdsClientConfig {

    public static final AdsClientConfig instance = new AdsClientConfig();

    public final Map<String, Object> flags = new ConcurrentHashMap<>();
}
