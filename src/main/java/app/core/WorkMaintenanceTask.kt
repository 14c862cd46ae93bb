package app.core

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager as WorkManagerHelper
import com.elteren.news.radar.work.SourceCheckWork
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.work.SourceListInitWork
import java.util.concurrent.TimeUnit

class WorkMaintenanceTask(val mode: Int) : RoomDatabase.Callback() {
    // Mode 0 prunes finished work past its retention time; any other mode schedules the source list init work.
    override fun onOpen(db: SupportSQLiteDatabase) {
        when (mode) {
            // Only mode 0 opens a transaction; the other branch returns first, so the finally
            // block never ends a transaction that was never begun.
            0 -> db.beginTransaction()
            else -> {
                val request = OneTimeWorkRequest.Builder(SourceListInitWork::class.java).build()
                val workManager = WorkManagerHelper.getInstance(GlobalConfig.getInstance().globalContext)
                // The source check follows the seed, on every open; the seed stops at once when rows exist.
                workManager.beginWith(request).then(OneTimeWorkRequest.Builder(SourceCheckWork::class.java).build()).enqueue()
                return
            }
        }

        try {
            // Deletes rows in states 2, 3 or 5 past their retention, but only when no dependent
            // row is outside those states.
            db.execSQL(
                "DELETE FROM workspec WHERE state IN (2, 3, 5) AND " +
                    "(last_enqueue_time + minimum_retention_duration) < " +
                    (System.currentTimeMillis() - RetentionConfig.minimumRetentionDuration) +
                    " AND (SELECT COUNT(*)=0 FROM dependency WHERE " +
                    "    prerequisite_id=id AND " +
                    "    work_spec_id NOT IN " +
                    "        (SELECT id FROM workspec WHERE state IN (2, 3, 5)))",
            )
            // Without this mark, endTransaction rolls the delete back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        val instance = WorkMaintenanceTask(0)
    }
}

/** How long finished work is kept before mode 0 prunes it: WorkManager's one day. */
object RetentionConfig {
    val minimumRetentionDuration = TimeUnit.DAYS.toMillis(1)
}
