package qualifiers;

/**
 * Qualifies the ui Executor in a ComponentContainer.
 */
public @interface UiQualifier {
}
