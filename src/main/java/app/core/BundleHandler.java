/*
 * Callback for code that receives a Bundle and acts on it.
 */
package app.core;

import android.os.Bundle;

public interface BundleHandler {
    void handleBundle(Bundle bundle);
}
