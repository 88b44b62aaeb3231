package qualifiers;

/**
 * Qualifies the lightweight Executor in a ComponentContainer.
 */
public @interface LightweightQualifier {
}
