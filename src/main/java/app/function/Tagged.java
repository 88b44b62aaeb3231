/*
 * Empty marker interface extending Kotlin's Function, with no methods of its own.
 */
package app.function;

import kotlin.Function;

public interface Tagged extends Function {}
