/*
 * Adds up the byte size of the app cache directory and publishes it on the repository's two
 * observable values, once as raw bytes and once as a megabyte string.
 */
package app.core

import java.util.Locale

class CacheSizeTask(private val viewModel: NewsRepository) {

    fun calculateCacheSize() {
        val cacheDir = AppContainer2.application.cacheDir!!
        val cacheSize = if (cacheDir.isDirectory) {
            // Counts only regular files, walking the directory recursively.
            cacheDir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
        } else {
            cacheDir.length()
        }
        viewModel.cacheSizeBytes.value = cacheSize
        // whole kilobytes first, then megabytes with one decimal
        val formatted =
            String.format(Locale.ENGLISH, "%.1fMB", cacheSize / 1024 / 1024.0)
        viewModel.cacheSizeText.value = formatted
    }
}
