/*
 * Carries one asset's use case, URI, version and color matrix, plus a cache file, listener and
 * callback assigned after construction.
 */
package app.core

import java.io.File

class AssetUseCase(
    val useCase: String,
    val assetUri: String,
    val name: String?,
    val version: Int,
    val colorMatrix: FloatArray?,
) {
    var cacheFile: File? = null
    var listener: RuleMap? = null
    var callback: Runnable? = null
}
