package qualifiers;

/**
 * Qualifies the background Executor in a ComponentContainer.
 */
public @interface BackgroundQualifier {
}
