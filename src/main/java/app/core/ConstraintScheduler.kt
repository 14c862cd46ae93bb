/*
 * Decides which work specs run now, later or once their constraints are met, and does so only in
 * the main process. schedule() sorts each enqueued spec into three paths: it arms a delayed
 * runnable when the next run time is still ahead, adds specs with supported constraints to
 * pendingWork for constraintController to watch, or starts unconstrained specs at once with a
 * token from workTracker. The constraint callbacks then start or stop tracked work, and onExecuted
 * drops finished specs from pendingWork. pendingWork is shared across these callbacks and is only
 * changed under lock.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.StopWorkRunnable

class ConstraintScheduler(val context: Context, initContext: Configuration, workSpecDao: TrackerSet, val processor: WorkManagerImpl) : Scheduler , ConstraintsCallback , ExecutionListener {
 val constraintController: NetworkMonitor
 val delayScheduler: DelayedWorkTracker?
 val pendingWork: HashSet<WorkSpec>
/**
 * Null until the first schedule() or cancel(); after that it caches the main-process check so the
 * check runs once.
 */
var enabled: Boolean? = null
/**
 * Guards against adding this object as an execution listener more than once.
 */
var registered: Boolean = false

/**
 * Maps generational ids to the tokens used to start and stop work; a contained id means that
 * generation is already running or starting.
 */
val workTracker: Wrapper
/**
 * Guards pendingWork, which onExecuted and schedule() change from different threads.
 */
val lock: Any

 init {
this .pendingWork = HashSet<WorkSpec>()
this .workTracker = Wrapper(16)
this .lock = Any()
this .constraintController = NetworkMonitor(workSpecDao, this )
this .delayScheduler = DelayedWorkTracker(this, initContext.runnableScheduler)
}

override fun onExecuted(workGenerationalId: WorkGenerationalId, needsReschedule: Boolean) {
 // Drops the token before taking the lock, so a later constraints-met callback for the same id can
 // start it again.
 this .workTracker.remove(workGenerationalId)
synchronized (this .lock) {
 var wrappedWorkSpec: WorkSpec ?
 val iterator = this .pendingWork.iterator()
 while (iterator.hasNext()) {
wrappedWorkSpec = iterator.next()
if (wrappedWorkSpec.generationalId() == workGenerationalId) {
WorkLogger.getInstance()
workGenerationalId.toString()
this .pendingWork.remove(wrappedWorkSpec)
// The controller gets the whole remaining set, so it stops watching the finished spec.
this .constraintController.replaceTrackedWorkSpecs(this .pendingWork)
break
}
}
}
}

override fun schedule(vararg workSpecs: WorkSpec ) {
if (this .enabled == null) {
 val isDefaultProcess = ProcessUtils.isMainProcess(this .context, this .processor.configuration)

this .enabled = isDefaultProcess
}
// Outside the main process nothing is scheduled or tracked.
if (!this .enabled!!) {
WorkLogger.getInstance()
return
}
if (!this .registered) {
this .processor.processor.addExecutionListener(this )
this .registered = true
}
val trackedSpecs = HashSet<WorkSpec>()
val ids = HashSet<String>()
for (workSpec in workSpecs) {
 val generationalId = workSpec.generationalId()
// Skips a generation that already holds a token, so it is not started twice.
if (!this .workTracker.contains(generationalId)) {
val nextRunTime = workSpec.calculateNextRunTime()
val currentTimeMillis = System.currentTimeMillis()
if (workSpec.state == WorkInfo.State.ENQUEUED) {
// Example: with the next run at 10000 and now at 4000, the spec waits, and the delay computed
// below is about 6000 ms.
if (currentTimeMillis < nextRunTime) {
val scheduler = this .delayScheduler
if (scheduler != null) {

// Cancelling any earlier runnable for the same id leaves only one pending delay per spec.
var runnable : Runnable? = scheduler.pendingRunnables.remove(workSpec.id) as Runnable?
 val currentHandler = scheduler.handler
if (runnable != null) {
currentHandler.cancel(runnable)
}
// When the delay fires, the spec goes back through the tracker's scheduler, and by then the next
// run time has passed.
runnable = Runnable { scheduler.scheduler.schedule(workSpec) }
scheduler.pendingRunnables[workSpec.id] = runnable
val nextRunTimeVal = workSpec.calculateNextRunTime() - System.currentTimeMillis()
currentHandler.scheduleWithDelay(nextRunTimeVal, runnable)
}
}
else if (workSpec.hasConstraints()) {
// Specs that need device idle or content URI triggers are not tracked here and are only logged.
if (!workSpec.constraints.requiresDeviceIdle()) {
if (workSpec.constraints.contentUriTriggers.isEmpty()) {
trackedSpecs.add(workSpec)
ids.add(workSpec.id)
}
else {
WorkLogger.getInstance()
workSpec.toString()
}
}
else {
WorkLogger.getInstance()
workSpec.toString()
}
}
else if (!this .workTracker.contains(workSpec.generationalId())) {
WorkLogger.getInstance()
this .processor.workTaskExecutor.executeOnTaskThread(DeferredTask3(this .processor, this .workTracker.tokenFor(workSpec.generationalId()), null, 13))
}
}
}
}
// The new specs are merged under the lock so they do not interleave with a concurrent onExecuted.
synchronized (this .lock) {
if (!trackedSpecs.isEmpty()) {
TextUtils.join(",", ids)
WorkLogger.getInstance()
this .pendingWork.addAll(trackedSpecs)
this .constraintController.replaceTrackedWorkSpecs(this .pendingWork)
}
}
}

override fun cancel(workSpecId: String) {
if (this .enabled == null) {
 val isDefaultProcess = ProcessUtils.isMainProcess(this .context, this .processor.configuration)

this .enabled = isDefaultProcess
}
if (!this .enabled!!) {
WorkLogger.getInstance()
return
}
if (!this .registered) {
this .processor.processor.addExecutionListener(this )
this .registered = true
}
WorkLogger.getInstance()
val scheduler = this .delayScheduler
if (scheduler != null) {

// The delayed start is removed and cancelled before any running work is stopped.
val runnable : Runnable? = scheduler.pendingRunnables.remove(workSpecId) as Runnable?
if (runnable != null) {
scheduler.handler.cancel(runnable)
}
}
// removeAll returns a token for every generation of this id, and each one is stopped on the task
// thread.
for (token in this .workTracker.removeAll(workSpecId)) {
this .processor.workTaskExecutor.executeOnTaskThread( StopWorkRunnable(this .processor.processor, token, false))
}
}

override fun onAllConstraintsNotMet(workSpecs: java.util.ArrayList<WorkSpec> ) {
var i = 0
val k = workSpecs.size
while (i < k) {
 val generationalId = workSpecs.get(i).generationalId()
WorkLogger.getInstance()
generationalId.toString()
 // A null result means nothing was running for this generation, so there is nothing to stop.
 val remove2 = this .workTracker.remove(generationalId)
if (remove2 != null) {
this .processor.workTaskExecutor.executeOnTaskThread( StopWorkRunnable(this .processor.processor, remove2, false))
}
i = i + 1
}
}

/**
 * Reports no limit on scheduling slots.
 */
override fun hasLimitedSchedulingSlots(): Boolean {
return false
}

override fun onAllConstraintsMet(list: MutableList<WorkSpec> ) {
 val list1 = list as java.util.ArrayList<WorkSpec>
var i = 0
val k = list1.size
while (i < k) {
 val generationalId = list1.get(i).generationalId()
// A repeated met report for a generation that is already running starts nothing new.
if (!this .workTracker.contains(generationalId)) {
WorkLogger.getInstance()
generationalId.toString()
 val orCreate = this .workTracker.tokenFor(generationalId)
this .processor.workTaskExecutor.executeOnTaskThread(DeferredTask3(this .processor, orCreate, null, 13))
}
i = i + 1
}
}

companion object {
init {
// The tag is created once, when the class loads.
WorkLogger.createTag("GreedyScheduler")
}
}
}
