/*
 * Checks that EaseDomainConfig, set on the shared GlobalConfig, returns the newsradar.server
 * property without its trailing slash for domain indices 0 to 2. Once the property is cleared, it
 * returns a fixed default host instead.
 */
package com.renrafen.lib.config

import com.renrafen.lib.config.domain.EaseDomainConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class DomainConfigTest {

    /** Every domain is the one server setting when it is set, the placeholder host when not. */
    @Test
    fun everyDomainFollowsTheServerSetting() {
        val config = GlobalConfig.getInstance()
        config.setDomainConfig(EaseDomainConfig())
        try {
            System.setProperty("newsradar.server", "http://127.0.0.1:8089/")
            assertEquals(
                listOf("http://127.0.0.1:8089", "http://127.0.0.1:8089", "http://127.0.0.1:8089"),
                (0..2).map { config.domainConfig.getDomainUrl(it) }
            )
            System.clearProperty("newsradar.server")
            assertEquals("https://api.forecast.example", config.domainConfig.getDomainUrl(1))
        } finally {
            // Cleared again so that a failed assertion does not leak the property into other
            // tests.
            System.clearProperty("newsradar.server")
        }
    }
}
