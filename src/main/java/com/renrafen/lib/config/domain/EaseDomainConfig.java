package com.renrafen.lib.config.domain;

/**
 * The app's domain config. Every index answers the one server setting: the Java system property
 * {@value #SERVER_PROPERTY} (a base URL such as http://127.0.0.1:8089) when it is set, else
 * {@value #DEFAULT_SERVER}.
 */
public class EaseDomainConfig implements DomainConfig {
    public static final String SERVER_PROPERTY = "newsradar.server";
    public static final String DEFAULT_SERVER = "https://api.forecast.example";

    /** The base URL of the server, without a trailing slash. */
    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return DEFAULT_SERVER;
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    @Override
    public String getDomainUrl(int index) {
        return server();
    }
}
