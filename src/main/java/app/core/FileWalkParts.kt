package app.core

import java.io.File
import java.io.IOException

/*
 * The walk over a file tree that FileWalker.walk gives (the standard library's FileTreeWalk, whose
 * parts are internal): the sequence with its options, and the walk state of each file or
 * directory that FileTreeIterator stacks (top-down: FileWalkIterator; bottom-up:
 * BottomUpFileWalker).
 */

/**
 * The files under [root], in [direction]; [enter] may skip a directory (false), [leave] is told
 * when a directory is done, [fail] when a directory cannot be listed; directories deeper than
 * [maxDepth] are not entered.
 */
class FileWalkSequence(
    val root: File,
    val direction: FileWalkDirection,
    val enter: ((File) -> Boolean)?,
    val leave: ((File) -> Unit)?,
    val fail: ((File, IOException) -> Unit)?,
    val maxDepth: Int = Int.MAX_VALUE,
) : Sequence<File> {
    override fun iterator(): Iterator<File> = FileTreeIterator(this)
}

/** The walk state of one file or directory: [nextFile] gives its next file, null once it is done. */
abstract class FileTreeWalkerBase(val root: File) {
    abstract fun nextFile(): File?
}

/** The walk state of a directory. */
abstract class DirectoryWalkerBase(val rootDir: File) : FileTreeWalkerBase(rootDir)

typealias DirectoryWalkState = DirectoryWalkerBase

/** A walk that starts at a file: the file once, then nothing. */
class SingleFileWalker(rootFile: File) : FileTreeWalkerBase(rootFile) {
    private var visited = false

    override fun nextFile(): File? {
        if (visited) return null
        visited = true
        return root
    }
}

/**
 * A directory walked bottom-up: its children first (listed on the first call, after enter agrees),
 * then the directory itself, then leave is told and the walk of it ends.
 */
class BottomUpFileWalker(val walker: FileTreeIterator, rootDir: File) : DirectoryWalkerBase(rootDir) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var childIndex = 0
    private var failed = false

    override fun nextFile(): File? {
        if (!failed && children == null) {
            if (walker.options.enter?.invoke(rootDir) == false) return null
            children = rootDir.listFiles()
            if (children == null) {
                walker.options.fail?.invoke(rootDir, AccessDeniedException(rootDir, reason = "Cannot list files in a directory"))
                failed = true
            }
        }
        val currentChildren = children
        return if (currentChildren != null && childIndex < currentChildren.size) {
            currentChildren[childIndex++]
        } else if (!rootVisited) {
            rootVisited = true
            rootDir
        } else {
            walker.options.leave?.invoke(rootDir)
            null
        }
    }
}
