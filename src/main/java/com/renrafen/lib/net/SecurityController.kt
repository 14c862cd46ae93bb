package com.renrafen.lib.net

/**
 * Flags of the secure request mode (signing, request and response encryption). The mode is left
 * off: [NetManager] sends every request as plain HTTP whatever flags a caller builds.
 */
object SecurityController {
    const val SIGN_V2 = 1
    const val REQUEST_V2 = 2
    const val RESPONSE_V2 = 4
}
