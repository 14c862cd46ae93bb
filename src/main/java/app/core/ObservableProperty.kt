package app.core

import com.inmobi.media.s9

abstract class ObservableProperty(initialValue: s9) {
    private var value: kotlin.Any? = initialValue

    /**
     * Reads return the last stored value and never trigger callbacks.
     */
    open fun getValue(
        thisRef: kotlin.Any?,
        property: PropertyFlags
    ): kotlin.Any? {
        return value
    }

    open fun setValue(
        thisRef: kotlin.Any?,
        property: PropertyFlags,
        value: kotlin.Any?
    ) {
        val oldValue = this.value
        // A veto leaves the old value in place and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // The new value is stored before afterChange runs, so a read from inside the callback sees
        // it.
        this.value = value
        afterChange(property, oldValue, value)
    }

    /**
     * The callback which is call before a change to the property value is attempted.
     * The value of the property has not been changed yet.
     * If the callback returns `true` the value of the property will be changed to [newValue].
     * If the callback returns `false` the value of the property will remain the old one.
     * By default the callback always returns `true`.
     * @param property the property which value is about to be changed.
     * @param oldValue the property value before the change.
     * @param newValue the property value after the change.
     */
    open fun beforeChange(property: PropertyFlags, oldValue: kotlin.Any?, newValue: kotlin.Any?): Boolean = true

    abstract fun afterChange(property: PropertyFlags, oldValue: kotlin.Any?, newValue: kotlin.Any?)

    override fun toString(): String = "ObservableProperty(value=${value})"
}
