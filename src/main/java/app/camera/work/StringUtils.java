/*
 * Static helper that joins three strings end to end; a null part appears as "null".
 */
package app.camera.work;

/**
 * String helpers.
 */
public final class StringUtils {

    /** Joins the three parts in order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
