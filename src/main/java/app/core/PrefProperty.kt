package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in [store] under [key]; an absent key reads as [default]. */
class PrefProperty<T>(private val store: MmkvStore, private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = store.getValue(default, key) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        MmkvUtils.putValue(store.openMmkv(), key, value)
    }
}
