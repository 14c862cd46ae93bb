/*
 * Three-argument lambda: a non-null first argument throws ClassCastException, otherwise it returns
 * a Cleanup built from owner and the second argument.
 */
package app.core

import kotlin.jvm.internal.Lambda

class BindingLambda(@JvmField val owner: ForecastMutex): Lambda<Any?>(3), ErrorHandler {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        if (first != null) {
            throw ClassCastException()
        } else {
            return BaseObjektbinder.Cleanup(4, this.owner, second)
        }
    }
}
