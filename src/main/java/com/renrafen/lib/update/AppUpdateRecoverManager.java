package com.renrafen.lib.update;

/**
 * Recovery after an app update. This build has no recovery steps, so startWork has nothing to do.
 */
public class AppUpdateRecoverManager {
    private static final AppUpdateRecoverManager INSTANCE = new AppUpdateRecoverManager();

    public static AppUpdateRecoverManager getInstance() {
        return INSTANCE;
    }

    public void startWork() {
    }
}
