/*
 * Exposes one DefaultsView over DefaultsStore.entries, built once when the interface is
 * initialized.
 */
package app.core;

import java.util.Map;

public interface SharedDefaults {
    static DefaultsView createInstance() {
        Map map = DefaultsStore.entries;

        return new DefaultsView(map);
    }
    DefaultsView instance = createInstance();}
