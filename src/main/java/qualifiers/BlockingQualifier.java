package qualifiers;

/**
 * Qualifies the blocking Executor in a ComponentContainer.
 */
public @interface BlockingQualifier {
}
