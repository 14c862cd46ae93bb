package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

/** The store's view models by key, as AppStore's view-model lookup reads and fills them. */
val ViewModelStore.map: MutableMap<String, ViewModel>
    get() = object : AbstractMutableMap<String, ViewModel>() {
        override val entries: MutableSet<MutableMap.MutableEntry<String, ViewModel>>
            get() = this@map.keys().associateWithTo(LinkedHashMap()) { this@map[it]!! }.entries

        override fun get(key: String): ViewModel? = this@map[key]

        // The store clears a replaced view model itself; the previous one is handed back.
        override fun put(key: String, value: ViewModel): ViewModel? = this@map[key].also { this@map.put(key, value) }
    }
