package com.renrafen.lib.config.domain;

/**
 * The servers of the app, by index: 0 the ad config API, 1 the ad control and ad log API, 2 the
 * Avazu ad API.
 */
public interface DomainConfig {
    String getDomainUrl(int index);
}
