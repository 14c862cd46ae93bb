/*
 * Single-method callback invoked with no arguments on completion.
 */
package app.core;

public interface Callback2 {
    void onComplete();
}
