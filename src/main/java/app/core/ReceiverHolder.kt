/*
 * Base class whose two untyped fields, receiver and owner, mean different things depending on the
 * constructor used. With a Context they back wrapMenuItem, which keeps a menu-item wrapper cache
 * in owner. With a ReceiverOwner they back register and unregister of a broadcast receiver. With a
 * key and a default value they act as a property delegate over an MMKV store. Each use casts the
 * fields to the types its constructor stored, so calling a method from another mode fails on the
 * cast.
 */
package app.core

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem
import com.facebook.internal.ReceiverWrapper
import kotlin.reflect.KProperty

public abstract class ReceiverHolder {
    public var receiver: Any? = null

    public var owner: Any? = null

    public constructor(context: Context) {
        receiver = context
    }

    /**
     * Only SupportMenuItem instances are wrapped. Each item gets one MenuItemWrapper that is
     * created on first request and returned from the cache afterwards, and the cache itself is
     * created lazily in owner.
     */
    public fun wrapMenuItem(menuItem: MenuItem): MenuItem {
        if (menuItem !is SupportMenuItem) return menuItem
        val cache = owner as MenuItemCache? ?: MenuItemCache().also { owner = it }
        var toActivate = cache.getOrDefault(menuItem, null) as MenuItem?
        if (toActivate == null) {
            toActivate = MenuItemWrapper(receiver as Context, menuItem)
            cache.put(menuItem, toActivate)
        }
        return toActivate
    }

    /**
     * A no-op when nothing is held. An IllegalArgumentException from unregistering a receiver that
     * was never registered is swallowed, and the reference is cleared afterwards.
     */
    public fun unregister() {
        val receiver = receiver as ReceiverWrapper? ?: return
        try {
            (owner as ReceiverOwner).context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // the receiver was not registered
        }
        this.receiver = null
    }

    /**
     * Unregistering first prevents double registration. A filter with no actions leaves nothing
     * registered.
     */
    public fun register() {
        unregister()
        val filter = intentFilter
        if (filter.countActions() == 0) return
        if (receiver as ReceiverWrapper? == null) receiver = ReceiverWrapper(this, 3)
        (owner as ReceiverOwner).context.registerReceiver(receiver as ReceiverWrapper, filter)
    }

    public abstract val intentFilter: IntentFilter

    public constructor(owner: ReceiverOwner) {
        this.owner = owner
    }

    public constructor(key: String, defaultVal: Any?) {
        receiver = key
        owner = defaultVal
    }

    public abstract fun onReceive()

    public abstract val requestCode: Int

    public abstract val propertyHolder: MmkvStore

    /**
     * Reads the value under the key held in receiver, with owner as the default.
     */
    public operator fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        val store = propertyHolder
        val key = receiver as String
        return store.get(owner, key)
    }

    /**
     * Writes through MmkvUtils to the store's opened MMKV instance under the same key.
     */
    public operator fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        val store = propertyHolder
        val key = receiver as String
        MmkvUtils.putValue(store.openMmkv(), key, value)
    }
}
