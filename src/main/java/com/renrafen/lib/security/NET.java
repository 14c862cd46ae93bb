package com.renrafen.lib.security;

/**
 * Which of the base library's request keys the network layer signs with.
 */
public class NET {
    private static int defaultId;

    public static void setDefaultId(int id) {
        defaultId = id;
    }

    public static int getDefaultId() {
        return defaultId;
    }
}
