/*
 * Base for named feature flags, each of which adds itself to a shared static HashSet when
 * constructed. Subclasses supply isEnabled. isWhitelisted accepts the key when it is in
 * Whitelist.keys; on eng or userdebug builds it also accepts key plus ":dev", so a flag "x"
 * matches "x:dev".
 */
package app.core;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag implements Flag {
    public static final HashSet<FeatureFlag> flagStore = new HashSet<>();
    public final String name;
    public final String key;

    public abstract boolean isEnabled();

    public FeatureFlag(String name, String key) {
        this.name = name;
        this.key = key;
        flagStore.add(this);
    }

    public boolean isWhitelisted() {
        HashSet<String> hashSet = Whitelist.keys;
        String key = this.key;
        if (hashSet.contains(key)) {
            return true;
        }
        String str = Build.TYPE;
        if (!"eng".equals(str) && !"userdebug".equals(str)) {
            return false;
        }
        return hashSet.contains(key.concat(":dev"));
    }
}
