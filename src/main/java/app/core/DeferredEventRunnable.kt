/*
 * A Runnable with two behaviours, chosen by the constructor that built it. The lifecycle
 * constructor sets selector 1 and stores a registry and an event. In that mode run hands the event
 * to the registry once, reusing isPop as a done flag so later runs do nothing. The operation
 * constructor sets selector 0 and keeps the from and to operations and the pop direction. In that
 * mode run reads the enter shared-element callback on the fragment of the to operation when
 * popping, or of the from operation otherwise.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.core

import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOperationAccess
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle

class DeferredEventRunnable : Runnable {

    constructor(
        _registry: LifecycleRegistry,
        _state: Lifecycle.Event,
    ) {
        this.selector = 1
        this.registry = _registry
        this.event = _state
    }

    constructor(
        _from: SpecialEffectsController.Operation,
        _to: SpecialEffectsController.Operation,
        _isPop: Boolean,
        _sharedElementNameMapping: SharedElementNameMap?,
    ) {
        this.selector = 0
        this.from = _from
        this.to = _to
        this.isPop = _isPop
    }

    /**
     * 0 means operation mode and 1 means lifecycle mode; only the constructor bodies change it
     * after the initializer.
     */
    var selector = 0

    var registry: LifecycleRegistry? = null
    var event: Lifecycle.Event? = null

    /**
     * Stored as Any? and cast back to SpecialEffectsController.Operation in run; set only in
     * selector 0 mode.
     */
    var from: Any? = null
    var to: Any? = null
    /**
     * Gives the pop direction in selector 0 mode. In selector 1 mode it starts false and turns
     * true after the event is dispatched.
     */
    var isPop = false

    override fun run() {
        when (selector) {
            0 -> {
                val fromOperation = from as SpecialEffectsController.Operation
                val toOperation = to as SpecialEffectsController.Operation
                if (isPop) {
                    toOperation.fragment.enterTransitionCallback
                } else {
                    fromOperation.fragment.enterTransitionCallback
                }
            }
            else -> {
                if (!isPop) {
                    // The !! assertions rely on the lifecycle constructor, which always sets both
                    // fields.
                    registry!!.handleLifecycleEvent(event!!)
                    isPop = true
                }
            }
        }
    }

}

/** The fragment an operation of fragment's SpecialEffectsController is for. */
private val SpecialEffectsController.Operation.fragment: Fragment
    get() = FragmentOperationAccess.fragmentOf(this)

/** The fragment's enter shared-element callback (package-private in fragment). */
private val Fragment.enterTransitionCallback: SharedElementCallback?
    get() = FragmentOperationAccess.enterTransitionCallback(this)
