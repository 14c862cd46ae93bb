/*
 * Declares a callback with one method that receives a single int.
 */
package app.core;

public interface IntCallback {

    void handle(int p1);
}
