package styles;

/**
 * The text style handed to CommonUtils.setTextMetrics; it carries nothing of its own.
 */
public class TextStyle {
}
