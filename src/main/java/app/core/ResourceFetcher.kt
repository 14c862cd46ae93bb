package app.core

import android.content.res.AssetManager
import java.io.IOException

/**
 * Fetches one asset of [resource] by [path] (AssetFetcher says what it opens it as); the opened value is
 * kept until cleanup closes it. [sourceKind] 0 is an asset path.
 */
abstract class ResourceFetcher(val sourceKind: Int, val path: String, val resource: AssetManager) : Fetcher {
    private var data: Any? = null

    @Throws(IOException::class)
    abstract fun openResource(manager: AssetManager, path: String): Any

    @Throws(IOException::class)
    abstract fun closeResource(data: Any)

    @Throws(IOException::class)
    fun open(): Any = openResource(resource, path).also { data = it }

    override fun cleanup() {
        val opened = data ?: return
        data = null
        try {
            closeResource(opened)
        } catch (ignored: IOException) {
        }
    }
}
