/*
 * Immutable holder: value is fixed at construction and may be null.
 */
package app.core;

/**
 * Wraps one value of type T.
 */
public final class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }
}
