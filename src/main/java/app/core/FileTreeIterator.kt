/*
 * Walks a file tree lazily as an iterator, keeping a stack of walkers whose top yields the next
 * file. A plain file root gets a single-file walker, and a missing root ends iteration at once.
 * Each directory found below the depth limit pushes its own walker, so traversal is depth-first.
 */
package app.core

import java.io.File
import java.util.ArrayDeque

class FileTreeIterator(
    val options: FileWalkSequence
) : AbstractIterator<File>() {
    val stack = ArrayDeque<FileTreeWalkerBase>()

    init {
        if (options.root.isDirectory)
            stack.push(createWalker(options.root))
        else if (options.root.isFile)
            stack.push(SingleFileWalker(options.root))
        else
            done()
    }

    fun createWalker(file: File): DirectoryWalkerBase =
        when (options.direction) {
            FileWalkDirection.TOP_DOWN -> FileWalkIterator(this, file)
            FileWalkDirection.BOTTOM_UP -> BottomUpFileWalker(this, file)
        }

    override fun computeNext() {
        var nextFile: File? = null

        while (stack.isNotEmpty()) {
            val topFrame: FileTreeWalkerBase = stack.peek()!!

            val nextFrame: File? = topFrame.nextFile()

            // An exhausted walker is popped, and the loop asks its parent for the next file.
            if (nextFrame == null) {
                nextFile = null
                stack.pop()
            } else {
                nextFile = nextFrame
                // The file is still emitted but not entered when it is the walker's own root, is
                // not a directory, or the stack already holds maxDepth walkers.
                if (topFrame.root == nextFrame || !nextFrame.isDirectory || stack.size >= options.maxDepth)
                    break

                stack.push(createWalker(nextFrame))
            }
        }
        if (nextFile != null)
            setNext(nextFile)
        else
            done()
    }
}
