/*
 * Holds a configuration made of a name and two ids. On API 28 and later it uses a platform-backed
 * implementation, and on earlier versions a field-based legacy one. Equality and hashing are
 * delegated to that implementation.
 */
package app.core;

import android.os.Build;

public final class ConfigWrapper {
    public ConfigImpl impl;

    public ConfigWrapper(String str, int i, int i2) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new PlatformConfigImpl(str, i, i2);
            return;
        }
        LegacyConfigImpl legacyImpl = new LegacyConfigImpl();
        legacyImpl.name = str;
        legacyImpl.firstId = i;
        legacyImpl.secondId = i2;
        this.impl = legacyImpl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigWrapper)) {
            return false;
        }
        return this.impl.equals(((ConfigWrapper) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Leaves impl null, so it must be assigned before equals or hashCode is called.
     */
    public ConfigWrapper() {
    }
}
