package app.core

/*
 * What DeferredTask3's kinds 7 to 12 work on: the source they hold as secondary, to which each adds
 * a listener made of the task and a kind. Like the task's other kinds (WorkManager's, material's,
 * the crash queue's runnables), they look like library plumbing copied into the app; nothing in
 * the app makes a task of these kinds, so no source or listener kind has a known body of its own.
 */

/** A piece of work that tells the listeners added to it once it has completed. */
interface CompletionSource {
    fun addCompletionListener(listener: Runnable)
}

/** A listener of a [CompletionSource], made of the task that added it and its kind. */
class TaskSourceListener(@JvmField val task: DeferredTask3, @JvmField val kind: Int) : Runnable {
    /** Told that the source completed; no kind has work of its own here (see above). */
    override fun run() {
    }
}
