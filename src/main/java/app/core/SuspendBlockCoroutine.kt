/*
 * Holds a suspending block and runs it with the given scope as its receiver.
 */
package app.core

/**
 * 挂起代码块。
 */
class SuspendBlockCoroutine(val block: suspend HasCoroutineContext.() -> Any?) {

    suspend fun run(scope: HasCoroutineContext) {
        block(scope)
    }
}
