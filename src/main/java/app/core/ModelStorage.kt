package app.core

import com.renrafen.lib.config.GlobalConfig
import java.io.File

/** Where the downloaded model files are kept: a folder of the app's files, made on first use. */
object ModelStorage {
    @JvmStatic
    fun dataDir(): File? {
        val dir = File(GlobalConfig.getInstance().getGlobalContext().filesDir, "models")
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }
}

/** The model settings' guard key: [DEFAULT] is the one instance that parses thresholds. */
object ModelTypes {
    @JvmStatic
    val DEFAULT: ModelTypes get() = this
}
