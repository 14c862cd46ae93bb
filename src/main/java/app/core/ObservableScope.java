/*
 * Adds nothing to ItemRegistryAdapter beyond a constructor taking a ClickHandler.
 */
package app.core;

public final class ObservableScope extends ItemRegistryAdapter {
    public ObservableScope(ClickHandler listener) {
        super(listener);
    }
}
