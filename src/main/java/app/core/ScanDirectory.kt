/*
 * Lists a directory's files, sorts them, and publishes them as a new FileListUiState derived from
 * the previous one.
 */
package app.core

import java.io.File

/**
 * 扫描并加载目录文件列表
 */
class ScanDirectory(val owner: LogDirectoryStore, val directory: File) {
    fun run() {
            // listFiles returns null for a missing or unreadable directory, which yields an empty
            // list.
            val files = directory.listFiles()?.toList()?.sortedWith(ExecutorFactory(16)) ?: listOf()
            owner.dirStateFlow.value = FileListUiState(files.map { FileItemState(it) }, owner.dirStateFlow.value)
        }
}
