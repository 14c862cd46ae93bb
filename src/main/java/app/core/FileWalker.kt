package app.core

import java.io.File
import kotlin.io.FileWalkDirection

open class FileWalker : WalkerBase {
    constructor() : super(0)

    /**
     * Both constructors pass 0 to the base; this argument is ignored.
     */
    constructor(ignored: Int) : super(0)

    companion object {
        /**
         * Creates a new [FileWalkSequence] for recursive [File] traversal.
         *
         * @param direction file tree traversal strategy: [BOTTOM_UP][FileWalkDirection.BOTTOM_UP]
         *                  or [TOP_DOWN][FileWalkDirection.TOP_DOWN].
         * @see FileWalkDirection
         **/
        @JvmStatic
        fun walk(file: File, direction: FileWalkDirection): FileWalkSequence {
            // The three trailing arguments are always passed as null here.
            return FileWalkSequence(file, direction, null, null, null)
        }
    }
}
