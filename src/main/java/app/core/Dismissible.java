/*
 * Single-method contract for anything that can be dismissed on demand.
 */
package app.core;

public interface Dismissible {
    void dismiss();
}
