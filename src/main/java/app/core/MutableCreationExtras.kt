/*
 * CreationExtras that copies the given extras when built, then lets callers read or overwrite
 * single entries by key.
 */
package app.core

import androidx.lifecycle.viewmodel.CreationExtras

class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {
    init {
        extras += initialExtras.extras
    }

    fun getExtra(key: CreationExtras.Key<*>): Any? = extras[key]

    fun putExtra(key: CreationExtras.Key<*>, value: Any?) {
        extras[key] = value
    }
}
