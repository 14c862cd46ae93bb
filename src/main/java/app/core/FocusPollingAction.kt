package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.core.ShortcutPrompt.Companion.reportResult as showPrompt

// Waits while the view keeps window focus, for at most 15 extra checks, then shows the prompt.
internal suspend fun ShortcutPrompt.pollFocus() {
    var count = 0
    delay(100)
    while (true) {
        // With focus held throughout, the wait is 100 ms plus 15 × 100 ms, about 1.6 seconds.
        if (!view.hasWindowFocus() || count >= 15) break
        count++
        delay(100)
    }
    withContext(Dispatchers.Main) {
        showPrompt(this@pollFocus)
    }
}
