package app.core

import java.util.concurrent.Executor

/** An executor that inline runs the task. */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        // Runs on the caller's thread, and exceptions reach the caller.
        command.run()
    }

    override fun toString(): String = "DirectExecutor"
}
