/*
 * Walks one directory level. The first call returns the directory itself when the enter callback
 * is absent or accepts it, and later calls return its children one at a time from a listing taken
 * once. After the last child, leave is called and null is returned. If listing fails, fail
 * receives an AccessDeniedException, then leave runs and null is returned.
 */
package app.core

import java.io.File
import app.core.FileTreeIterator as DirectoryWalker
import kotlin.io.AccessDeniedException

class FileWalkIterator(val walker: DirectoryWalker, rootDir: File) : DirectoryWalkState(rootDir) {
    var visited = false
    var children: Array<File>? = null
    var childIndex = 0
    public override fun nextFile(): File? {
        if (visited) {
            val currentChildren = children
            if (currentChildren != null && childIndex >= currentChildren.size) {
                walker.options.leave?.invoke(rootDir)
                return null
            } else if (currentChildren == null) {
                val listFiles = rootDir.listFiles()
                children = listFiles
                if (listFiles == null) {
                    val function = walker.options.fail
                    if (function != null) {
                        function(rootDir, AccessDeniedException(rootDir, reason = "Cannot list files in a directory"))
                    }
                }
                if (listFiles != null && listFiles.isNotEmpty()) {
                    return listFiles[this.childIndex++]
                } else {
                    walker.options.leave?.invoke(rootDir)
                    return null
                }
            } else {
                return currentChildren[this.childIndex++]
            }
        } else {
            val function = walker.options.enter
            // When enter rejects the directory, null is returned, visited stays false and leave is
            // never called.
            if (function == null || function(rootDir)) {
                visited = true
                return rootDir
            } else {
                return null
            }
        }
    }
}
