package app.store;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Boolean flags by key.
 */
public final class FlagRegistry extends ConcurrentHashMap<String, Boolean> {
}
