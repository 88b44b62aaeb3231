package support;

import time.DurationUnit;

/**
 * Hash smearing for CommonUtils' compact hash table and conversion between DurationUnit values.
 */
public final class Support {

    /** Smears the key's hash code so its low bits are well mixed for bucket masks; null gives 0. */
    public static int hash(Object key) {
        int code = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(code * 0xcc9e2d51, 15);
    }

    /** Converts value from one unit to another, saturating at Long.MIN_VALUE and Long.MAX_VALUE. */
    public static long convert(long value, DurationUnit from, DurationUnit to) {
        return to.timeUnit.convert(value, from.timeUnit);
    }
}
