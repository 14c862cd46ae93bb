/*
 * Runs one of two background loads, chosen by kind. For kind 0 it hands out the next job-scheduler
 * id stored as a WorkDatabase preference. For any other kind it loads a Lottie composition from
 * raw resource value, using a cache key only when the view caches compositions.
 */
package app.core

import androidx.work.impl.WorkDatabase
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.Callable

class AsyncLoaderCallable(
    val owner: Any, val value: Int, val kind: Int,
) : Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        when (kind) {
            0 ->{
                val target = (owner as CompletableTask).target as WorkDatabase
                val lastId = target.preferenceDao()
                    .getLongValue("next_job_scheduler_id")?.toInt() ?: 0
                // The stored counter wraps to 0 after Int.MAX_VALUE instead of overflowing; the id
                // returned is the value read, not the one stored.
                val nextId = if (lastId == Int.MAX_VALUE) {
                    0
                } else {
                    lastId + 1
                }
                target.preferenceDao()
                    .insertPreference(Preference("next_job_scheduler_id", nextId.toLong()))
                // Ids outside 0..value reset the counter and yield 0
                var result = 0
                // With value 100, a stored 42 returns 42 and stores 43. A stored 150 returns 0 and
                // overwrites the counter with 1, so the next call returns 1.
                if (lastId in 0..value) {
                    result = lastId
                } else {
                    (owner.target as WorkDatabase).preferenceDao()
                        .insertPreference(Preference("next_job_scheduler_id", 1L))
                }
                return result
            }
            else ->{
                val owner = owner as LottieAnimationView
                return if (owner.cacheComposition) {
                    val context = owner.context
                    StreamParser.fromRawResource(
                        context,
                        value,
                        StreamParser.cacheKey(context, value)
                    )
                } else {
                    StreamParser.fromRawResource(owner.context, value, null)
                }
            }
        }
    }
}
