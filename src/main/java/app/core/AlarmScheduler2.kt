/*
 * Arms and cancels exact alarms that start SystemAlarmService with a delay-met action carrying a
 * work item's generational id. setAlarm looks up the system id stored for that id. If there is
 * one, it reuses it as the PendingIntent request code. If not, it creates a new id, saves it, and
 * then schedules. cancelAlarm rebuilds the same intent and request code so that Android matches
 * the PendingIntent registered by setAlarm.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService

/** Schedules and cancels the delay-met alarms of work items. */
object AlarmScheduler2 {

    /**
     * Passed as the second argument to scheduleExact; the PendingIntent request codes come from
     * the stored system ids instead.
     */
    const val ALARM_REQUEST_CODE = 0

    /**
     * Runs once, on the first access to this object.
     */
    init { WorkLogger.createTag("Alarms") }

    fun setAlarm(
        context: Context,
        workDatabase: WorkDatabase,
        workGenerationalId: WorkGenerationalId,
        delay: Long,
    ) {
        val systemIdInfoDao = workDatabase.systemIdInfoDao()
        val systemIdInfo = systemIdInfoDao.getSystemIdInfo(workGenerationalId)
        if (systemIdInfo != null) {
            val alarmId = systemIdInfo.systemId
            // Clears any alarm still registered under this id before it is armed again with the
            // new delay.
            cancelAlarm(context, workGenerationalId, alarmId)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            AlarmIntents.putWorkGenerationalId(intent, workGenerationalId)
            // Android matches PendingIntents by request code, action and component, not by extras,
            // so alarmId is what keeps work items apart; FLAG_UPDATE_CURRENT refreshes the extras
            // of an existing match.
            val pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            // Without an AlarmManager nothing is scheduled, but the stored id is still reused on
            // the next call.
            if (alarmManager != null) {
                AlarmScheduler.scheduleExact(alarmManager, ALARM_REQUEST_CODE, delay, pendingIntent)
            }
        } else {
            val idGenerator = MultiDelegate(workDatabase)
            // The new id is computed inside a database transaction and converted from Number;
            // saving it below sends later calls for this generational id down the reuse branch.
            val nextAlarmId = (workDatabase.runInTransaction(DelegateCallable(idGenerator, 1)) as Number).toInt()
            systemIdInfoDao.insertSystemIdInfo(SystemIdInfo(workGenerationalId.workSpecId, workGenerationalId.generation, nextAlarmId))

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            AlarmIntents.putWorkGenerationalId(intent, workGenerationalId)
            val pendingIntent = PendingIntent.getService(
                context,
                nextAlarmId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            if (alarmManager != null) {
                AlarmScheduler.scheduleExact(alarmManager, ALARM_REQUEST_CODE, delay, pendingIntent)
            }
        }
    }

    fun cancelAlarm(context: Context, generationalId: WorkGenerationalId, alarmId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?

        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        AlarmIntents.putWorkGenerationalId(intent, generationalId)
        // With FLAG_NO_CREATE this returns null when no matching PendingIntent exists, so
        // cancelling an alarm that was never set does nothing.
        val pendingIntent = PendingIntent.getService(
            context,
            alarmId,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )
        if (pendingIntent != null && alarmManager != null) {
            WorkLogger.get()
            generationalId.toString()
            alarmManager.cancel(pendingIntent)
        }
    }
}
