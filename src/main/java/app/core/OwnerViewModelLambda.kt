/*
 * Lazily supplies the host activity's view-model pieces: kind 0 the store, 1 the creation extras,
 * others the factory.
 */
package app.core

import kotlin.jvm.internal.Lambda

class OwnerViewModelLambda(val owner: SearchHistoryFragment, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
