package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property of an [MmkvStore] kept under [key]; an absent key reads as [defaultValue]. */
class PrefEntry<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<MmkvStore, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: MmkvStore, property: KProperty<*>): T = thisRef.getValue(defaultValue, key) as T

    override fun setValue(thisRef: MmkvStore, property: KProperty<*>, value: T) {
        MmkvUtils.putValue(thisRef.openMmkv(), key, value)
    }
}
