/*
 * Supplies a value on demand and picks its work by kind. Most kinds read a lazily held object and
 * return that object's default ViewModel provider factory when it offers one. Otherwise they
 * return the owning fragment's own default factory. Kind 1 instead builds a Bv from the string arg
 * and the owner's a entries.
 */
package app.core

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.core.Bv
import app.core.Gv
import app.core.NewsResultFragment2

class OwnerFactoryLambda(val kind: Int, val owner: Any, val arg: Any) : kotlin.jvm.functions.Function0<Any> {  override fun invoke(): Any {
    return when(kind) {
        // Reading value runs the Lazy's initializer if it has not run yet. A value that does not
        // implement HasDefaultViewModelProviderFactory yields null, which triggers the fallback
        // after ?:.
        0 -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as ChannelsFragment).defaultViewModelProviderFactory
        1 -> {
            val serializer = owner as Gv
            val values = serializer.a
            // The Bv is sized by the entry count. It then receives one j call per entry name, each
            // with false, in the order of a.
            val descriptor = Bv(arg as kotlin.String, values.size)
            for (value in values) {
                descriptor.j(value.name, false)
            }
            descriptor
        }
        2 -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as HomeFragment).defaultViewModelProviderFactory
        3 -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as HotNewsFragment).defaultViewModelProviderFactory
        4 -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as BookmarkNewsFragment).defaultViewModelProviderFactory
        // Kind 5 and every unlisted kind share the same NewsResultFragment2 fallback.
        5 -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as NewsResultFragment2).defaultViewModelProviderFactory
        else -> (arg as kotlin.Lazy<*>).value.let { value ->
            when (value) {
            is HasDefaultViewModelProviderFactory -> value.defaultViewModelProviderFactory
            else -> null
            }
            } ?: (owner as NewsResultFragment2).defaultViewModelProviderFactory
    }
}
}
