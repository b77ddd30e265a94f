/*
 * Joins Item and Marker into one type that adds no members.
 */
package app.filter;

import app.common.Marker;

public interface Handle<T> extends Item<T>, Marker {}
