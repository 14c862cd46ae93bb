/*
 * A zero-argument function that returns the list it was built with. invoke never reads variant.
 */
package app.core

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ListSupplier : Lambda<Any?>, Function0<Any?> {
        val items: List<*>
        val variant: Int

        constructor(items: List<*>, variant: Int) : super(0) {
            this.variant = variant
            this.items = items
        }

        override fun invoke(): Any? {
            return items
        }

}
