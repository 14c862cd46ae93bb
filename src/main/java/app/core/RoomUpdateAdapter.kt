/*
 * Supplies the SQL and parameter binding for one of five statements, chosen by tableIndex. Index 0
 * updates AdImpressionInfo, 1 and 2 delete from limit_platforms and NewsBookmarkEntity, 3 updates
 * NewsPushEntity, and any other index updates WorkSpec. createQuery and bind switch on the same
 * index, so each bind branch must fill the placeholders of the matching query in order, using
 * 1-based positions. Updates set every column and then bind the key again for the WHERE clause.
 * Nullable fields bind SQL NULL in place of a value.
 */
package app.core

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters

/** Statement adapter for several tables: tableIndex picks the UPDATE or DELETE statement and how an entity is bound to it. */
class RoomUpdateAdapter(db: RoomDatabase, val tableIndex: Int) : EntityStatementAdapter(db) { override fun createQuery(): String = when (tableIndex) { 0 -> "UPDATE OR ABORT ${"`"}AdImpressionInfo${"`"} SET ${"`"}id${"`"} = ?,${"`"}chain_id${"`"} = ?,${"`"}ad_format${"`"} = ?,${"`"}placement_id${"`"} = ?,${"`"}platform_id${"`"} = ?,${"`"}unit_id${"`"} = ?,${"`"}value${"`"} = ?,${"`"}timestamp${"`"} = ? WHERE ${"`"}id${"`"} = ?"
    // Keyed by platform_id alone, so every row with that id is deleted.
    1 -> "DELETE FROM ${"`"}limit_platforms${"`"} WHERE ${"`"}platform_id${"`"} = ?"
    2 -> "DELETE FROM ${"`"}NewsBookmarkEntity${"`"} WHERE ${"`"}newsId${"`"} = ?"
    // The WHERE clause matches newsId and pushType together, so pushType is bound twice: once as
    // the new value and once as part of the key.
    3 -> "UPDATE OR ABORT ${"`"}NewsPushEntity${"`"} SET ${"`"}newsId${"`"} = ?,${"`"}title${"`"} = ?,${"`"}summary${"`"} = ?,${"`"}link${"`"} = ?,${"`"}bigImage${"`"} = ?,${"`"}smallImage${"`"} = ?,${"`"}commentCount${"`"} = ?,${"`"}likeCount${"`"} = ?,${"`"}publishedTime${"`"} = ?,${"`"}sourceId${"`"} = ?,${"`"}sourceName${"`"} = ?,${"`"}sourceIconUrl${"`"} = ?,${"`"}views${"`"} = ?,${"`"}videoId${"`"} = ?,${"`"}pushType${"`"} = ?,${"`"}cacheTime${"`"} = ?,${"`"}pushedTime${"`"} = ?,${"`"}isPush${"`"} = ? WHERE ${"`"}newsId${"`"} = ? AND ${"`"}pushType${"`"} = ?"
    else -> "UPDATE OR ABORT ${"`"}WorkSpec${"`"} SET ${"`"}id${"`"} = ?,${"`"}state${"`"} = ?,${"`"}worker_class_name${"`"} = ?,${"`"}input_merger_class_name${"`"} = ?,${"`"}input${"`"} = ?,${"`"}output${"`"} = ?,${"`"}initial_delay${"`"} = ?,${"`"}interval_duration${"`"} = ?,${"`"}flex_duration${"`"} = ?,${"`"}run_attempt_count${"`"} = ?,${"`"}backoff_policy${"`"} = ?,${"`"}backoff_delay_duration${"`"} = ?,${"`"}last_enqueue_time${"`"} = ?,${"`"}minimum_retention_duration${"`"} = ?,${"`"}schedule_requested_at${"`"} = ?,${"`"}run_in_foreground${"`"} = ?,${"`"}out_of_quota_policy${"`"} = ?,${"`"}period_count${"`"} = ?,${"`"}generation${"`"} = ?,${"`"}required_network_type${"`"} = ?,${"`"}requires_charging${"`"} = ?,${"`"}requires_device_idle${"`"} = ?,${"`"}requires_battery_not_low${"`"} = ?,${"`"}requires_storage_not_low${"`"} = ?,${"`"}trigger_content_update_delay${"`"} = ?,${"`"}trigger_max_content_delay${"`"} = ?,${"`"}content_uri_triggers${"`"} = ? WHERE ${"`"}id${"`"} = ?"
  }
  /**
   * value is cast to the entity class for tableIndex; passing another type throws
   * ClassCastException before anything is bound.
   */
  override fun bind(statement: SupportSQLiteStatement, value: Any?) { when (tableIndex) { 0 -> { val e = value as AdImpressionInfo
          // Positions 1 to 8 follow the SET columns in order; 9 binds id again for the WHERE
          // clause.
          statement.bindLong(1, e.id); if (e.chainId == null) statement.bindNull(2) else statement.bindString(2, e.chainId)
          statement.bindLong(3, e.adFormat); if (e.placementId == null) statement.bindNull(4) else statement.bindString(4, e.placementId)
          statement.bindLong(5, e.platformId); if (e.unitId == null) statement.bindNull(6) else statement.bindString(6, e.unitId)
          // The value column binds as a double; the other numbers bind as longs.
          statement.bindDouble(7, e.value)
          statement.bindLong(8, e.timestamp); statement.bindLong(9, e.id)
      }
      1 -> { val e = value as LimitPlatform
          // A null platformId binds NULL, and in SQL "column = NULL" matches no row, so nothing is
          // deleted.
          if (e.platformId == null) statement.bindNull(1) else statement.bindString(1, e.platformId)
      }
      2 -> { val e = value as NewsBookmarkEntity
          statement.bindLong(1, e.newsId)
      }
      3 -> { val e = value as NewsPushEntity
          // Positions 1 to 18 follow the SET list; 19 and 20 are the WHERE key.
          statement.bindLong(1, e.newsId)
          if (e.title == null) statement.bindNull(2) else statement.bindString(2, e.title)
          if (e.summary == null) statement.bindNull(3) else statement.bindString(3, e.summary)
          if (e.link == null) statement.bindNull(4) else statement.bindString(4, e.link)
          if (e.bigImage == null) statement.bindNull(5) else statement.bindString(5, e.bigImage)
          if (e.smallImage == null) statement.bindNull(6) else statement.bindString(6, e.smallImage)
          // Int counts are widened to Long, since the statement binds integers only as longs.
          statement.bindLong(7, e.commentCount.toLong())
          statement.bindLong(8, e.likeCount.toLong())
          statement.bindLong(9, e.publishedTime)
          statement.bindLong(10, e.sourceId)
          if (e.sourceName == null) statement.bindNull(11) else statement.bindString(11, e.sourceName)
          if (e.sourceIconUrl == null) statement.bindNull(12) else statement.bindString(12, e.sourceIconUrl)
          statement.bindLong(13, e.views.toLong())
          if (e.videoId == null) statement.bindNull(14) else statement.bindString(14, e.videoId)
          if (e.pushType == null) statement.bindNull(15) else statement.bindString(15, e.pushType)
          statement.bindLong(16, e.cacheTime)
          statement.bindLong(17, e.pushedTime)
          // The Boolean is stored as 1 or 0.
          statement.bindLong(18, if (e.isPush) 1L else 0L)
          // If pushType is null, the WHERE clause compares pushType = NULL, which matches no row,
          // so the update changes nothing.
          statement.bindLong(19, e.newsId); if (e.pushType == null) statement.bindNull(20) else statement.bindString(20, e.pushType)
      }
      else -> { val e = value as WorkSpec
          if (e.id == null) statement.bindNull(1) else statement.bindString(1, e.id)
          // state is stored as the converter's integer code.
          statement.bindLong(2, WorkTypeConverters.stateToInt(e.state).toLong())
          if (e.workerClassName == null) statement.bindNull(3) else statement.bindString(3, e.workerClassName)
          if (e.inputMergerClassName == null) statement.bindNull(4) else statement.bindString(4, e.inputMergerClassName)
          // input and output are serialized to byte arrays and stored as blobs, or NULL when
          // serialization yields null.
          val s5 = Data.toByteArrayInternal(e.input); if (s5 == null) statement.bindNull(5) else statement.bindBlob(5, s5)
          val s6 = Data.toByteArrayInternal(e.output); if (s6 == null) statement.bindNull(6) else statement.bindBlob(6, s6)
          statement.bindLong(7, e.initialDelay)
          statement.bindLong(8, e.intervalDuration)
          statement.bindLong(9, e.flexDuration)
          statement.bindLong(10, e.runAttemptCount.toLong())
          // Maps the first two ordinals to 0 and 1; any other ordinal throws
          // NoWhenBranchMatchedException instead of binding.
          statement.bindLong(11, when (e.backoffPolicy.ordinal) {
              0 -> 0
              1 -> 1
              else -> throw NoWhenBranchMatchedException()
          }.toLong())
          statement.bindLong(12, e.backoffDelayDuration)
          statement.bindLong(13, e.lastEnqueueTime)
          statement.bindLong(14, e.minimumRetentionDuration)
          statement.bindLong(15, e.scheduleRequestedAt)
          // The run_in_foreground column receives the expedited flag as 1 or 0.
          statement.bindLong(16, if (e.expedited) 1L else 0L)
          statement.bindLong(17, when (e.outOfQuotaPolicy.ordinal) {
              0 -> 0
              1 -> 1
              else -> throw NoWhenBranchMatchedException()
          }.toLong())
          statement.bindLong(18, e.periodCount.toLong())
          statement.bindLong(19, e.generation.toLong())
          // With no constraints object, all eight constraint columns, 20 to 27, bind NULL so the
          // later positions stay aligned.
          e.constraints.let { f -> if (f != null) {
              statement.bindLong(20, WorkTypeConverters.networkTypeToInt(f.requiredNetworkType).toLong())
              statement.bindLong(21, if (f.requiresCharging()) 1L else 0L)
              statement.bindLong(22, if (f.requiresDeviceIdle()) 1L else 0L)
              statement.bindLong(23, if (f.requiresBatteryNotLow()) 1L else 0L)
              statement.bindLong(24, if (f.requiresStorageNotLow()) 1L else 0L)
              statement.bindLong(25, f.contentTriggerUpdateDelayMillis)
              statement.bindLong(26, f.contentTriggerMaxDelayMillis)
              // contentUriTriggers is stored as a blob, or NULL when the converter returns null.
              val s27 = WorkTypeConverters.setOfTriggersToByteArray(f.contentUriTriggers); if (s27 == null) statement.bindNull(27) else statement.bindBlob(27, s27)
          } else { statement.bindNull(20); statement.bindNull(21); statement.bindNull(22); statement.bindNull(23); statement.bindNull(24); statement.bindNull(25); statement.bindNull(26); statement.bindNull(27) } }
          // Position 28 repeats id for the WHERE id = ? clause.
          if (e.id == null) statement.bindNull(28) else statement.bindString(28, e.id)
      }
  } }
}
