/*
 * Builds log tags by prefixing a name with "work."; for example, "Processor" becomes
 * "work.Processor".
 */
package logging;

/**
 * Log tags of the work classes, prefixed with their package like the code's "emoji2.text.DefaultEmojiConfig".
 */
public final class LogTags {

    /** Returns "work." followed by name. */
    public static String tagFor(String name) {
        return "work." + name;
    }
}
