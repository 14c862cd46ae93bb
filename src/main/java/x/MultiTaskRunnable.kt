/*
 * Runs many unrelated jobs from one Runnable: a constructor sets a numeric type plus two untyped
 * operands, target and payload, and run() switches on type and casts them to the classes that case
 * expects. The jobs include draining an ordered executor's queue and chaining a queued executor.
 * Others report ad timeouts and collected signals, schedule and deduplicate screen indexing
 * requests, and re-post a swipe settle step. The rest forward background-work results and
 * foreground info between futures. payload is mutable because the queue-draining job keeps its
 * current task there, which toString reports. A wrong operand for a case fails at its cast.
 */
package x

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.work.Worker
import com.google.android.material.behavior.SwipeDismissBehavior
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import kotlin.text.Charsets

class MultiTaskRunnable : Runnable {
    val type: Int
    val target: Any?
    var payload: Any? = null

    constructor(
        i: Int,
        target: Any?,
        payload: Any?
    ) {
        type = i
        this.target = target
        this.payload = payload
    }

    /**
     * Arguments are taken in swapped order: the first value becomes payload and the third becomes
     * target; hasPendingShares is not stored.
     */
    constructor(target: Any?, hasPendingShares: Boolean, payload: Any?, i: Int) {
        type = i
        this.payload = target
        this.target = payload
    }

    constructor(owner: com.facebook.y?, ad: IAd) {
        type = 3
        this.target = owner
        this.payload = ad
    }

    /**
     * Used for the queue-draining job; payload starts null and is filled only while a task runs.
     */
    constructor(executor: OrderedExecutor?) {
        type = 1
        this.target = executor
    }

    /**
     * flag is not stored.
     */
    constructor(behavior: SwipeDismissBehavior<*>?, view: View?, flag: Boolean) {
        type = 6
        this.target = behavior
        this.payload = view
    }

    override fun run() {
        when (type) {
            0 -> (target as ActivityHolder).callback.onActivity(payload as Activity?)
            1 -> try {
                drainQueue()
            } catch (e: Error) {
                synchronized((target as OrderedExecutor).queue) {
                    (target as OrderedExecutor).workerRunningState = 1
                }
                throw e
            }

            7 -> restoreCachedAd()
            4 -> {
                val d = target as Holder
                val values = d.first as HashMap<*, *>
                val c = payload as SignalsCallback
                // A non-empty map is sent as a JSON object. With no values, a null message in
                // second reports success with an empty string, and a non-null one reports failure
                // with that text.
                if (values.size > 0) {
                    c.onSignalsCollected(JSONObject(values).toString())
                } else {
                    val str = d.second as String?
                    if (str == null) {
                        c.onSignalsCollected("")
                    } else {
                        c.onSignalsCollectionFailed(str)
                    }
                }
            }

            5 -> {
                val d = target as androidx.fragment.app.f
                val b = d.b
                val fragmentLifecycleCallbacks = payload as androidx.fragment.app.y
                b.remove(fragmentLifecycleCallbacks)
                d.c.remove(fragmentLifecycleCallbacks)
            }

            // The predictor receives payload first and target second, with an empty float array;
            // anything it throws goes to Mm.a.
            10 -> if (!Mm.b(this)) {
                try {
                    EventPredictor.predict(
                        payload as String?,
                        target as String?, *FloatArray(0)
                    )
                } catch (e: Throwable) {
                    Mm.a(this, e)
                }
            }

            // The finally block schedules the next queued task even when the wrapped runnable
            // throws.
            2 -> try {
                (target as Runnable).run()
                return
            } finally {
                val executor = payload as QueuedExecutor
                synchronized(executor.lock) {
                    executor.scheduleNext()
                }
            }

            8 -> if (!Mm.b(this)) {
                try {
                    try {
                        val indexer = payload as ScreenIndexer
                        var timer: Timer? = null
                        if (!Mm.b(ScreenIndexer::class.java as Class<*>)) {
                            try {
                                timer = indexer.indexingTimer
                            } catch (e: Throwable) {
                                Mm.a(ScreenIndexer::class.java as Class<*>, e)
                            }
                        }
                        // The old timer is cancelled before a new one replaces it, so the previous
                        // schedule stops ticking.
                        timer?.cancel()
                        if (!Mm.b(ScreenIndexer::class.java as Class<*>)) {
                            try {
                                // With lastDigest null, the duplicate check in the type 9 job
                                // cannot match a non-null digest, so its next request is sent.
                                indexer.lastDigest = null
                            } catch (e: Throwable) {
                                Mm.a(ScreenIndexer::class.java as Class<*>, e)
                            }
                        }
                        val newTimer = Timer()
                        // Runs the task immediately and then every 1000 ms at a fixed rate.
                        newTimer.scheduleAtFixedRate(target as IndexingTask, 0L, 1000L)
                        if (!Mm.b(ScreenIndexer::class.java as Class<*>)) {
                            try {
                                indexer.indexingTimer = newTimer
                            } catch (e: Throwable) {
                                Mm.a(ScreenIndexer::class.java as Class<*>, e)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(ScreenIndexer.tag(), "Error scheduling indexing job", e)
                    }
                } catch (e: Throwable) {
                    Mm.a(this, e)
                }
            }

            9 -> {
                val key = target as String?
                if (!Mm.b(this)) {
                    try {
                        // A null key throws here, and the outer catch hands the error to Mm.a.
                        val bytes = key!!.toByteArray(Charsets.UTF_8)
                        var digest: String? = null
                        try {
                            val hash = MessageDigest.getInstance("MD5")
                            hash.update(bytes)
                            val hashBytes = hash.digest()
                            val sb = StringBuilder()
                            // Each byte becomes two lowercase hex digits, high nibble first. Byte
                            // 0xA3 is -93 as an Int: (-93 shr 4) and 15 is 10, giving "a", and -93
                            // and 15 is 3, giving "3", so "a3". The 16 MD5 bytes give 32
                            // characters.
                            hashBytes.forEach { value ->
                                sb.append(Integer.toHexString((value.toInt() shr 4) and 15))
                                sb.append(Integer.toHexString((value.toInt()) and 15))
                            }
                            digest = sb.toString()
                        } catch (ignored: NoSuchAlgorithmException) {
                            // without a digest the request is always sent
                        }
                        val token = com.facebook.appevents.n.h()
                        val indexer = payload as ScreenIndexer
                        // When no digest could be made, the duplicate check is skipped and the
                        // request goes out with a null digest.
                        if (digest != null) {
                            var lastDigest: String? = null
                            if (!Mm.b(ScreenIndexer::class.java as Class<*>)) {
                                try {
                                    lastDigest = indexer.lastDigest
                                } catch (e: Throwable) {
                                    Mm.a(ScreenIndexer::class.java as Class<*>, e)
                                }
                            }
                            // the same view tree was already sent
                            if (digest == lastDigest) {
                                return
                            }
                        }
                        indexer.sendIndexRequest(IndexRequests.create(key, token, com.facebook.r.c()), digest)
                    } catch (e: Throwable) {
                        Mm.a(this, e)
                    }
                }
            }

            3 -> {
                val owner = target as com.facebook.y
                if (!owner.b && !owner.c) {
                    val ad = payload as IAd
                    if (ad is IAdAnalytics) {
                        val event = (ad as IAdAnalytics).analytics()
                        if (event != null) {
                            val message = "error_timeout"
                            val params = event.params
                            // Params are rebuilt from scratch: cleared, refilled from a copy of
                            // the extras, then given the common fields and ad_err_msg.
                            params.clear()
                            params.putAll(MapUtils.copyOf(event.extras))
                            event.putCommon(params)
                            if (!TextUtils.isEmpty(message)) {
                                params.put("ad_err_msg", message.replace(" ", "_"))
                            }
                            // adType picks the prefix, so type 2 sends the event
                            // "i_ad_error_timeout"; any other adType keeps the existing
                            // eventPrefix.
                            when (event.adType) {
                                1 -> event.eventPrefix = "n_error"
                                2 -> event.eventPrefix = "i_ad_error"
                                3 -> event.eventPrefix = "b_ad_error"
                                4 -> event.eventPrefix = "r_ad_error"
                                5 -> event.eventPrefix = "f_ad_error"
                            }
                            event.send(event.eventPrefix + "_timeout", params, false)
                            Logger2.debug("send_timeout_error_${params}", null)
                        }
                    }
                    // The error with code -1 goes to owner.j whether or not an analytics event was
                    // sent.
                    ad.apply {
                        owner.j(ad, AdError2(ad, -1, "error_timeout"))
                    }
                }
            }

            6 -> {
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                val dragHelper = swipeDismissBehavior.a
                // While settle() returns true the job re-posts itself for the next animation
                // frame. It repeats until settling ends or there is no helper.
                if (dragHelper != null && dragHelper.settle()) {
                    (payload as View).postOnAnimation(this)
                }
            }

            13 -> {
                val future: SettableResult<Any> = payload as SettableResult<Any>
                try {
                    // Any failure reading foregroundInfo is stored in the future instead of
                    // escaping to the executor.
                    future.set((target as Worker).foregroundInfo)
                } catch (e: Throwable) {
                    future.setException(e)
                }
            }

            14 -> {
                val runner = target as WorkRunner
                // Skipped once the runner's future holds the cancelled marker. get() blocks until
                // payload completes and rethrows its failure, which goes into runner.future, so
                // startWork is not called in that case.
                if (runner.future.value !is CancelledMarker) {
                    try {
                        (payload as SettableResult<*>).get()
                        runner.future.setFuture(runner.worker.startWork())
                    } catch (e: Throwable) {
                        runner.future.setException(e)
                    }
                }
            }

            11 -> {
                val wr = payload as WeakReference<Runnable>
                val bx: WeakReference<QueueNode> = target as WeakReference<QueueNode>
                // Either reference may already be cleared. A collected node is just not unlinked,
                // and the runnable still runs if it is alive.
                val ref = wr.get()
                val node = bx.get()
                if (node != null) {
                    val e = node.lock
                    // Unlinking happens under the node's own lock, released in finally even if a
                    // neighbour update throws.
                    e.lock()
                    try {
                        // unlink the node from its neighbours
                        val next = node.next
                        if (next != null) {
                            next.prev = node.prev
                        }
                        val prev = node.prev
                        if (prev != null) {
                            prev.next = node.next
                        }
                        node.prev = null
                        node.next = null
                    } finally {
                        e.unlock()
                    }
                }
                ref?.run()
            }

            12 -> {
                val task = target as ForegroundInfoTask
                if (task.future.value !is CancelledMarker) {
                    try {
                        // Blocks on payload for the ForegroundDetails. A null result becomes an
                        // IllegalStateException, which, like any other failure here, is stored in
                        // task.future.
                        val info = (payload as SettableResult<*>).get() as ForegroundDetails?
                        if (info == null) {
                            throw IllegalStateException(
                                "Worker was marked important (" + task.spec.workerClassName + ") but did not provide ForegroundInfo"
                            )
                        }
                        val d = task.future
                        val g = task.updater
                        val c: Context = task.context
                        val id = task.worker.id
                        // The update task runs on the updater's executor, and task.future is
                        // handed its future through setFuture.
                        val updateFuture = SettableResult<Any>()
                        val m = ForegroundUpdateTask(g, updateFuture, id, info, c)
                        g.taskExecutor.execute(m)
                        d.setFuture(updateFuture)
                    } catch (e: Throwable) {
                        task.future.setException(e)
                    }
                }
            }

            else -> {
                // Default case for every other type: it reads the runner's finished future. A null
                // outcome is logged as a failure and leaves runner.result unchanged, and
                // cancellation is dropped. Interruption and execution failures are logged under
                // the name in payload. onFinished runs in finally on every path.
                val runner = target as WorkRunner
                try {
                    try {
                        val outcome = runner.future.get() as WorkOutcome?
                        if (outcome == null) {
                            WorkLogger.get().error(
                                WorkRunner.TAG,
                                "${runner.spec.workerClassName} returned a null result. Treating it as a failure."
                            )
                        } else {
                            runner.result = outcome
                        }
                    } catch (e: CancellationException) {
                        // cancelled work keeps no result
                    } catch (e: InterruptedException) {
                        WorkLogger.get().exception(
                            WorkRunner.TAG,
                            "${payload as String} failed because it threw an exception/error",
                            e
                        )
                    } catch (e: ExecutionException) {
                        WorkLogger.get().exception(
                            WorkRunner.TAG,
                            "${payload as String} failed because it threw an exception/error",
                            e
                        )
                    }
                } finally {
                    runner.onFinished()
                }
            }
        }

    }

    /**
     * Looks up the work spec for payload's id under the processor lock, checking foreground
     * workers before enqueued ones. A spec with constraints is then added to the dispatcher's map
     * and tracked list under the dispatcher lock, and the tracker is given the whole list again.
     * The two locks are taken one after the other, not nested.
     */
    private fun restoreCachedAd() {
        val processor = (target as ConstraintDispatcher).workManager.processor
        val workSpecId = payload as String
        val spec = synchronized(processor.lock) {
            var runner = processor.foregroundWorkers[workSpecId] as WorkRunner?
            if (runner == null) {
                runner = processor.enqueuedWorkers[workSpecId] as WorkRunner?
            }
            if (runner != null) {
                runner.spec
            } else {
                null
            }
        }
        if (spec != null && spec.hasConstraints()) {
            val dispatcher = target as ConstraintDispatcher
            synchronized(dispatcher.lock) {
                dispatcher.specsById.put(Analytics.idOf(spec), spec)
                dispatcher.trackedSpecs.add(spec)
                dispatcher.constraintTracker.replace(dispatcher.trackedSpecs)
            }
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. The first pass claims the executor
     * by setting state 4 and counting the run. Each poll happens under the queue lock, while tasks
     * run outside it so others can enqueue meanwhile. An empty queue sets state 1 and ends the
     * loop.
     */
    fun drainQueue() {
        var hasSetRunning = false
        var interrupted = false
        try {
            while (true) {
                val executor = target as OrderedExecutor
                synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        // another worker is already running the queue
                        if (executor.workerRunningState == 4) {
                            return
                        }
                        executor.workerRunCount++
                        executor.workerRunningState = 4
                        hasSetRunning = true
                    }
                    payload = executor.queue.poll() as Runnable?
                    if (payload == null) {
                        executor.workerRunningState = 1
                        return
                    }
                }
                // Thread.interrupted() clears the flag so one task's interrupt does not carry into
                // the next; the flags are ORed here and restored at the end.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException is logged and the loop goes on, while an Error propagates
                    // to run(), which resets the state.
                    OrderedExecutor.log.log(
                        Level.SEVERE,
                        "Exception while executing runnable ${payload as Runnable}",
                        e
                    )
                } finally {
                    // Cleared so toString shows the executor state instead of a finished task.
                    payload = null
                }
            }
        } finally {
            // restore the interrupt swallowed while running tasks
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun toString(): String {
        // Only the queue-draining type describes itself: it shows the running task when payload
        // holds one, else the name for the state code, printing "null" for unknown codes.
        return if (type != 1) {
            super.toString()
        } else {
            val running = payload as Runnable?
            if (running != null) {
                val text = running.toString()
                val sb = StringBuilder().apply {
                    append("SequentialExecutorWorker{running=")
                    append(text)
                    append('}')
                }
                sb.toString()
            } else {
                val state = (target as OrderedExecutor).workerRunningState
                "SequentialExecutorWorker{state=" +
                        when (state) {
                            1 -> "IDLE"
                            2 -> "QUEUING"
                            3 -> "QUEUED"
                            4 -> "RUNNING"
                            else -> "null"
                        } + '}'
            }
        }
    }
}
