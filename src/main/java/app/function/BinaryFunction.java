/*
 * Declares an untyped two-argument function that Kotlin code also accepts as a function type.
 */
package app.function;

import kotlin.Function;

public interface BinaryFunction extends Function {
    Object apply(Object first, Object second);
}
