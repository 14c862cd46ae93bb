/*
 * Keeps values by key and turns them into a Bundle. Values start from the initial map. saveState
 * asks each registered SavedStateProvider for its current value and checks it against
 * supportedTypes. It then routes the value to a SavingStateLiveData under that key, or else into
 * savedStates, and also pushes it to any MutableStateFlow under the key. The Bundle holds two
 * parallel lists named keys and values.
 */
package app.core

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import kotlinx.coroutines.flow.MutableStateFlow

public class SavedStateStore(initialState: HashMap<String, Any?>) {
    
    /**
     * Key to last known value. Insertion order fixes the order of the saved lists.
     */
    val savedStates: LinkedHashMap<String, Any?> = LinkedHashMap()
    val providers: LinkedHashMap<String, SavedStateProvider> = LinkedHashMap()
    val liveDataHolders: LinkedHashMap<String, Any?> = LinkedHashMap()
    val savedStateHandles: LinkedHashMap<String, Any?> = LinkedHashMap()

    val saveProvider: SavedStateProvider = SavedStateProviderImpl(this, 2)

    init {
        this.savedStates.putAll(initialState)
    }

    public constructor() : this(HashMap<String, Any?>())

    public fun saveState(): Bundle {
        // The loop runs over a copy, so providers added or removed during a save don't disturb it.
        for ((key, provider) in this.providers.toMap()) {
            val state = provider.saveState()
            // Only values of the supported types may go into the saved state
            if (state != null) {
                // A null state skips the check. An instance of any listed class or subclass
                // passes, such as a String or an ArrayList. Any other value aborts the whole save
                // with an exception.
                var isAllowed = false
                for (allowed in supportedTypes) {
                    if (allowed.isInstance(state)) {
                        isAllowed = true
                        break
                    }
                }
                if (!isAllowed) {
                    throw IllegalArgumentException(
                        "Can't put value with type ${state.javaClass} into saved state"
                    )
                }
            }

            val liveData = this.liveDataHolders[key]
            // A value routed to a SavingStateLiveData is not written into savedStates by this
            // loop.
            if (liveData is SavingStateLiveData) {
                liveData.h(state)
            } else {
                this.savedStates[key] = state
            }

            // A null state is stored and pushed like any other value.
            val mutableState = this.savedStateHandles[key] as MutableStateFlow<Any?>?
            if (mutableState != null) {
                (mutableState as MutableStateFlow<Any?>).setValue(state)
            }
        }

        // Both lists are filled in one pass, so values[i] belongs to keys[i]. For example, {a=1,
        // b=null} gives keys [a, b] and values [1, null].
        val keys = this.savedStates.keys
        val keyList = ArrayList<String>(keys.size)
        val valueList = ArrayList<Any?>(keys.size)
        for (key in keys) {
            keyList.add(key)
            valueList.add(this.savedStates[key])
        }

        return Delay.bundleOf(
            Pair("keys", keyList),
            Pair("values", valueList)
        )
    }

    companion object {
        val supportedTypes: Array<Class<*>> = arrayOf(
            Boolean::class.javaPrimitiveType!!, BooleanArray::class.java,
            Double::class.javaPrimitiveType!!, DoubleArray::class.java,
            Int::class.javaPrimitiveType!!, IntArray::class.java,
            Long::class.javaPrimitiveType!!, LongArray::class.java,
            String::class.java, Array<String>::class.java,
            Binder::class.java, Bundle::class.java,
            Byte::class.javaPrimitiveType!!, ByteArray::class.java,
            Char::class.javaPrimitiveType!!, CharArray::class.java,
            CharSequence::class.java, Array<CharSequence>::class.java,
            ArrayList::class.java,
            Float::class.javaPrimitiveType!!, FloatArray::class.java,
            Parcelable::class.java, Array<Parcelable>::class.java,
            Serializable::class.java,
            Short::class.javaPrimitiveType!!, ShortArray::class.java,
            SparseArray::class.java,
            Size::class.java, SizeF::class.java
        )
    }
}
