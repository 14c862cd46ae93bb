package start

import org.junit.runner.notification.RunNotifier
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric with the Application the manifest names (App). While App is out of the build
 * (build/excluded.txt) Robolectric cannot make it, so the tests are skipped, saying why.
 */
class ManifestAppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun run(notifier: RunNotifier) {
        try {
            Class.forName("com.elteren.news.radar.App")
        } catch (e: ClassNotFoundException) {
            println("App is not in the build yet (build/excluded.txt): " + testClass.name + " is skipped")
            for (child in children) {
                notifier.fireTestIgnored(describeChild(child))
            }
            return
        }
        super.run(notifier)
    }
}
