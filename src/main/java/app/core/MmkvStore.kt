/*
 * Reads typed values from the MMKV instance named by mmkvId. The instance is reopened on every
 * read, so changing mmkvId redirects later reads.
 */
package app.core

import com.tencent.mmkv.MMKV

abstract class MmkvStore(id: String) {

    var mmkvId: String = id

    open fun openMmkv(): MMKV {
        return MMKV.mmkvWithID(mmkvId)
    }

    open fun getValue(default: Any?, key: String): Any? {
        return openMmkv().run {
            // The default's runtime type picks the getter. A null default, or a default of any
            // other type such as Double, throws IllegalArgumentException.
            when (default) {
                is Boolean -> getBoolean(key, default)
                is String -> getString(key, default)
                is Long -> getLong(key, default)
                is Int -> getInt(key, default)
                is Float -> getFloat(key, default)
                else -> throw IllegalArgumentException()
            }
        }
    }
}
