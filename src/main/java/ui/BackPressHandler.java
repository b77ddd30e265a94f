/*
 * Callback with one method, handle, run in place of the default back behaviour.
 */
package ui;

/**
 * Takes over the back press of the screen it is set on.
 */
public interface BackPressHandler {
    void handle();
}
