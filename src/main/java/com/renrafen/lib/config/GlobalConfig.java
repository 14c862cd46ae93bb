/*
 * Keeps one shared instance that holds the application context and the domain config, which starts
 * as an EaseDomainConfig until setDomainConfig replaces it.
 */
package com.renrafen.lib.config;

import android.content.Context;

import com.renrafen.lib.config.domain.DomainConfig;
import com.renrafen.lib.config.domain.EaseDomainConfig;

/**
 * The base library's process-wide settings: the application context and the domain config that
 * names the servers.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private Context globalContext;
    private DomainConfig domainConfig = new EaseDomainConfig();

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        // Keeps the given context when getApplicationContext returns null; getGlobalContext
        // returns null until init has run.
        globalContext = app != null ? app : context;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public DomainConfig getDomainConfig() {
        return domainConfig;
    }

    public void setDomainConfig(DomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }
}
