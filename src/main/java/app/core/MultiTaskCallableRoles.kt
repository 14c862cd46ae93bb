package app.core

import android.content.Context
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import java.io.InputStream
import org.json.JSONObject

// What MultiTaskCallable (a merged Callable) works on, under the names it uses.

/** A JSON file of the app's private files, read under the config's lock (task 0). */
class FileStorageConfig(@JvmField val context: Context, @JvmField val fileName: String)

/** The values of a session file, by name. */
class SessionData(@JvmField val values: Map<String, Any?>) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): SessionData {
            val values = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                values[key] = json.opt(key)
            }
            return SessionData(values)
        }
    }
}

/** Hands out WorkManager's alarm ids from the counter kept in [database] (task 1). */
class WorkIdGenerator(@JvmField val database: WorkDatabase)

/** WorkManager's preference table. */
fun WorkDatabase.r(): PreferenceDao = preferenceDao()

fun PreferenceDao.insert(preference: Preference) = insertPreference(preference)

/** Parses a Lottie composition from JSON (task 2). */
object StreamParser {
    @JvmStatic
    fun parse(stream: InputStream, cacheKey: String?): LottieResult<LottieComposition> =
        LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey)
}

/** Makes a component on demand (task 4). */
class ComponentHolder(private val factory: () -> Any?) {
    fun create(): Any? = factory()
}

/** A value made on first use, of any type (the last task's bid-token encoder). */
typealias AnyLazy = Lazy<*>
