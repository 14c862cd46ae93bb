package app.core

/**
 * The User-Agent header of the app's requests: the system's HTTP agent.
 */
fun getUserAgent(): String = System.getProperty("http.agent") ?: "Dalvik/2.1.0 (Linux; U; Android)"
