package app.core;

/**
 * A source of values of type T.
 */
public interface Source<T> {}
