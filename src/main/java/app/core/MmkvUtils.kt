package app.core

import com.tencent.mmkv.MMKV

object MmkvUtils {
    /** Stores [value] under [key] with the writer of its type; null removes the key. */
    @JvmStatic
    fun putValue(mmkv: MMKV, key: String, value: Any?) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is String -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            else -> throw IllegalArgumentException("unsupported type: " + value.javaClass)
        }
    }
}
