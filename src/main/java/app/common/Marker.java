package app.common;

/**
 * A tag type with no members.
 */
public interface Marker {}
