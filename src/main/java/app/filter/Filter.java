/*
 * Declares a value source that can also test whether a given value passes.
 */
package app.filter;

import app.core.Source;

public interface Filter<T> extends Source<T> {
    boolean test(T value);
}
