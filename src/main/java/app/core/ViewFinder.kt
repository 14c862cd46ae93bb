package app.core

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import java.io.File
import java.io.IOException

/**
 * The bindings' view lookup (ViewLookup) and the no-parameter event log, under the name most of
 * the app's files call them by; the ad SDK's saved test config (TestConfigActivity, TestManagerImpl).
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewLookup.findChildViewById(id, rootView)

    /** Logs [name] with no parameters. */
    @JvmStatic
    fun logEvent(analytics: Analytics2, name: String) = analytics.trackEvent(name)

    /** Shows [text] in [view] when there is a view (native ads of the built-in SDK). */
    @JvmStatic
    fun setText(view: TextView?, text: String?) {
        view?.text = text
    }

    /** Loads the image at [url] into [view] when there are both. */
    @JvmStatic
    fun loadImage(url: String?, view: ImageView?) {
        if (url != null && view != null) view.load(url)
    }

    /** A value of the ad SDK's preferences ("test_config_json_path", "test_config_content"); "" when unset. */
    @JvmStatic
    fun getConfigString(context: Context, key: String): String = WeatherUtils.getAdPreferences(context).getString(key, "") ?: ""

    /**
     * Saves the test config file picked at [path] (else the file [name] in the Downloads folder,
     * where a picked document's path does not name a file): its path and its content.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveConfig(context: Context, path: String?, name: String?) {
        val file = File(path ?: "").takeIf { it.isFile }
            ?: File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name ?: "")
        val content = file.readText()
        WeatherUtils.getPreferencesEditor(context).putString("test_config_json_path", file.path)
            .putString("test_config_content", content).apply()
    }
}
