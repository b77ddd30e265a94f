/*
 * Declares one no-argument method, provide, that returns a Result of T.
 */
package app.filter;

import app.core.Result;

public interface Provider<T> {
    Result<T> provide();
}
