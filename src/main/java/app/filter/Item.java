package app.filter;

/**
 * An element of type T.
 */
public interface Item<T> {}
