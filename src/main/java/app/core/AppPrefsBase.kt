package app.core

import com.tencent.mmkv.MMKV

/** A store of loose keys in the MMKV file [name], read and written by key. */
open class AppPrefsBase(name: String) : MmkvStore(name) {

    val mmkv: MMKV
        get() = openMmkv()

    fun preferences(): MMKV = openMmkv()

    /** The value under [key], of the type of [default], which an absent key reads as. */
    fun read(default: Any?, key: String): Any? = getValue(default, key)

    fun getLong(key: String): Long = openMmkv().getLong(key, 0L)
}
