/*
 * Callback with one method that takes a value of type androidx.activity.b.
 */
package app.core;

public interface ResultCallback2 {
    void onResult(androidx.activity.b value);
}
