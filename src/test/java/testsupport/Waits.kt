package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs [step] (by default: idles the main looper), then [done], every 10 ms for up to 30 s, until
 * [done] gives a value (true or non-null), which it returns; else fails with [message]. For the
 * loads the screens run on background dispatchers.
 */
fun <T> awaitValue(
    message: String = "not reached",
    step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() },
    done: () -> T?,
): T {
    repeat(3000) {
        step()
        val value = done()
        if (value != null && value != false) return value
        Thread.sleep(10)
    }
    throw AssertionError(message)
}
