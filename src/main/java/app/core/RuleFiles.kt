package app.core

import java.io.File

/**
 * Told when a model or rule file is on disk: DownloadFileTask calls [onDownloaded] once the file
 * is written, RuleLoader and the rule callbacks are handed a local file through [onFileReady].
 * Both names reach the same handling.
 */
interface DownloadCallback {
    fun onFileReady(file: File)

    fun onDownloaded(file: File) = onFileReady(file)
}

/** RuleLoader's name for [DownloadCallback]. */
typealias RuleSource = DownloadCallback

/** One registered pair of RuleLoader.findAssignableTypes: a source class and the class it maps to. */
class TypeMapping(val from: Class<*>, val to: Class<*>)

/**
 * The model that RuleLoader builds from the named float tensors of a model file, after the names
 * in [keyMap] are renamed.
 */
class RuleMap(val weights: Map<String, TensorBuffer>) {
    companion object {
        /** Tensor names renamed on load; names not listed keep their own. */
        @JvmStatic
        val keyMap: Map<String, String> = HashMap()
    }
}

/**
 * The callbacks of the model files under one class with a kind. Kind 12: a use case's rule file is
 * ready; the use case keeps the file and the loaded model, and its callback runs.
 */
class RuleFileCallback(
    val config: AssetUseCase,
    val flag: Boolean,
    val model: RuleMap,
    val kind: Int,
) : DownloadCallback {
    override fun onFileReady(file: File) {
        config.cacheFile = file
        config.listener = model
        config.callback?.run()
    }
}

/** Where RuleLoader puts the rule files: the model folder. */
fun ModelStorage.getModelDir(): File? = dataDir()

/** The rule file's URL of a use case, which AssetUseCase holds as its [AssetUseCase.name]. */
val AssetUseCase.ruleUrl: String? get() = name
