package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The settings stores keep their values in MMKV, as [MmkvStore] does. */
typealias ConfigStore = MmkvStore

/**
 * A property of an [MmkvStore] kept under [key]; an absent key reads as [default]. [kind] is 1 for
 * read-only properties and 0 for the others.
 */
class PrefDelegate<T>(private val key: String, private val default: T, private val kind: Int) :
    ReadWriteProperty<MmkvStore, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: MmkvStore, property: KProperty<*>): T = thisRef.getValue(default, key) as T

    override fun setValue(thisRef: MmkvStore, property: KProperty<*>, value: T) {
        MmkvUtils.putValue(thisRef.openMmkv(), key, value)
    }
}
