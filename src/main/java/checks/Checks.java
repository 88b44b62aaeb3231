/*
 * Static null and equality checks that throw with descriptive messages. Each check method forwards
 * to a require twin with the same behaviour, and the lateinit helper always throws.
 */
package checks;

/**
 * Null and state checks used across the app; each throws with the given name in its message.
 */
public final class Checks {

    private Checks() {
    }

    public static void requireParameter(Object value, String name) {
        if (value == null) {
            // For example, name "view" gives "Parameter specified as non-null is null: view".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        requireParameter(value, name);
    }

    public static void requireExpression(Object value, String expression) {
        if (value == null) {
            // For example, expression "getString(...)" gives "getString(...) must not be null".
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        requireExpression(value, expression);
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value) {
        requireNonNull(value);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // Always throws; for example, "binding" gives "lateinit property binding has not been
        // initialized".
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a null and a non-null are not, and otherwise
        // first.equals decides.
        return first == null ? second == null : first.equals(second);
    }
}
