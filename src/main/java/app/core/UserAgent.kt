package app.core

/**
 * The User-Agent header of the app's requests: the system's HTTP agent.
 */
fun getUserAgent(): String = systemUserAgent()

/** The same header, as the image loads ask UserAgentProvider for it. */
fun UserAgentProvider.getUserAgent(): String = systemUserAgent()

private fun systemUserAgent(): String = System.getProperty("http.agent") ?: "Dalvik/2.1.0 (Linux; U; Android)"
