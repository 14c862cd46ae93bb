/*
 * Chrome client for a web view that passes each console message unchanged to the base
 * WebChromeClient handling and returns its result.
 */
package app.core

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class ConsoleLogChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }
}
