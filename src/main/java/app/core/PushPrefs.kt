/*
 * Reads stored push timestamps and hands out cycling notification ids, all kept in shared
 * preferences.
 */
package app.core

class PushPrefs(name: String) : AppPrefsBase(name)  {

    fun getTypeRealTime(type: String): Long {
        val time = preferences().getLong("${type}_real", 0)
        // A stored time later than now is treated as unset and returns 0.
        return if (System.currentTimeMillis() - time < 0) {
            0
        } else {
            time
        }
    }

    fun getTypeTime(type: String): Long {
        val time = preferences().getLong("${type}_time", 0)
        return if (System.currentTimeMillis() - time < 0) {
            0
        } else {
            time
        }
    }

    fun nextPushId(): Int {
        val oldValue = (read(7, "next_push_id") as Number).toInt()
        // Ids grow by one and wrap after 1000 to 8: a stored 999 gives 1000, a stored 1000 gives
        // 8.
        val nextId = if (oldValue == 1000) 8 else oldValue + 1
        PrefsUtils.put(preferences(), "next_push_id", nextId)
        return nextId
    }
}
