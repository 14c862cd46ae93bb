/*
 * Launcher bound to one key in a registry. onResult looks the key up in the registry's c map to
 * get a request code, then hands the code, contract and input to the registry's b. onCancel passes
 * the key to f. Both switches run identical code for every kind, so the stored kind does not
 * change any outcome.
 */
package app.core;

import androidx.activity.result.a;

public final class RegisteredResultLauncher extends ResultLauncher {
    public final int kind;
    public final a registry;
    public final String key;
    public final ResultContract contract;

    public RegisteredResultLauncher(a activityResultRegistry, String str, ResultContract activityResultContract, int i) {
        super();
        this.kind = i;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = activityResultContract;
    }

    @Override
    public final void onResult(Object input) {
        switch (this.kind) {
            case 0: {
                a activityResultRegistry = this.registry;
                // A key with no entry in c yields null, which leads to the IllegalStateException
                // below.
                Integer requestCode = (Integer) activityResultRegistry.c.get(this.key);
                if (requestCode != null) {
                    // The key goes into e before b runs and is removed if b throws, so e does not
                    // keep the key after a failed call; the exception then propagates unchanged.
                    activityResultRegistry.e.add(this.key);
                    try {
                        activityResultRegistry.b(requestCode, this.contract, input);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.e.remove(this.key);
                        throw e;
                    }
                } else {
                    // The message is built from the contract's and input's string forms, so a null
                    // input appears as "null".
                    StringBuilder message = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ").append(this.contract).append(" and input ").append(input);
                    message.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    throw new IllegalStateException(message.toString());
                }
            }
            default: {
                a activityResultRegistry = this.registry;
                Integer requestCode = (Integer) activityResultRegistry.c.get(this.key);
                if (requestCode != null) {
                    activityResultRegistry.e.add(this.key);
                    try {
                        activityResultRegistry.b(requestCode, this.contract, input);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.e.remove(this.key);
                        throw e;
                    }
                } else {
                    StringBuilder message = new StringBuilder("Attempting to launch an unregistered ActivityResultLauncher with contract ").append(this.contract).append(" and input ").append(input);
                    message.append(". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    throw new IllegalStateException(message.toString());
                }
            }
        }
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                // Passes only the key to f; no field of this launcher changes.
                this.registry.f(this.key);
                return;
            default:
                this.registry.f(this.key);
                return;
        }
    }
}
