package app.core

import java.io.File

/**
 * One object shared by several call sites; [kind] selects its work. Kind 16 orders the files of a
 * log folder, newest first.
 */
class ExecutorFactory(private val kind: Int) : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
