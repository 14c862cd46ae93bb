/*
 * Checks the scheduler from WorkSchedulerProvider against WorkManager's test set-up, reading
 * unique work back by name. Enqueueing PeriodLiveWork's periodic work twice under one name leaves
 * the first request's id, with a 15-minute interval. Enqueueing once-work again under the same
 * name leaves one request that is not cancelled, carrying the network constraint of the newest
 * call: CONNECTED when the last argument is true, NOT_REQUIRED when false.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.elteren.news.radar.work.PeriodLiveWork
import com.renrafen.lib.config.GlobalConfig
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application in place of App, whose start also runs its workers and the ad SDK, with WorkManager's test set-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkSchedulerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        GlobalConfig.getInstance().init(app)
        // Must come before any WorkManager.getInstance call; the synchronous executor finishes
        // enqueueing on this thread, so the queries below see it at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /**
     * get() blocks on the future; every request ever enqueued under the name is listed, cancelled
     * ones included.
     */
    private fun unique(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /** Stage 6's calls: periodic work kept once enqueued, once-work replaced, wake-up work waits for a network. */
    @Test
    fun stageSixSchedulesItsWork() {
        val scheduler = WorkSchedulerProvider.get()
        scheduler.enqueuePeriodic(PeriodLiveWork::class.java, "PeriodLiveWork", PeriodLiveWork.repeatInterval, 0L, Data.Builder().build())
        val first = unique("PeriodLiveWork").single()
        assertEquals(TimeUnit.MINUTES.toMillis(15), first.periodicityInfo!!.repeatIntervalMillis)
        scheduler.enqueuePeriodic(PeriodLiveWork::class.java, "PeriodLiveWork", PeriodLiveWork.repeatInterval, 0L, Data.Builder().build())
        // The same id after the second call shows the existing periodic request was kept.
        assertEquals(first.id, unique("PeriodLiveWork").single().id)

        scheduler.enqueueOnce(PeriodLiveWork::class.java, "once", 60_000L, Data.Builder().build(), true)
        // Cancelled entries are filtered out because a replaced request can still be listed in
        // that state.
        val once = unique("once").single { it.state != WorkInfo.State.CANCELLED }
        assertEquals(NetworkType.CONNECTED, once.constraints.requiredNetworkType)
        assertEquals(true, "once" in once.tags)
        scheduler.enqueueOnce(PeriodLiveWork::class.java, "once", 60_000L, Data.Builder().build(), false)
        val live = unique("once").filter { it.state != WorkInfo.State.CANCELLED }
        // Only the request from the second call is live, and it no longer needs a network.
        assertEquals(1, live.size)
        assertEquals(NetworkType.NOT_REQUIRED, live.single().constraints.requiredNetworkType)
    }
}
