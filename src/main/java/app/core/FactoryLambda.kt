package app.core

import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

/**
 * Kind 1 builds a new OkHttpClient on every call. Kinds 2 to 5 return shared objects and 0 returns
 * null. Kind 6, and any other value, falls through to ListWrapperSerializer.instance.
 */
class FactoryLambda private constructor(
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return null
            }
            1 -> {
                return OkHttpClient()
            }
            2 -> {
                return JsonPrimitiveSerializer.descriptor
            }
            3 -> {
                return NullElementSerializer.descriptor
            }
            4 -> {
                return LiteralElementSerializer.descriptor
            }
            5 -> {
                return MapSerializer.descriptor
            }
        }
        return ListWrapperSerializer.descriptor
    }

    companion object {
        val FACTORY_0 = FactoryLambda(0)
        val FACTORY_1 = FactoryLambda(1)
        val FACTORY_2 = FactoryLambda(2)
        val FACTORY_3 = FactoryLambda(3)
        val FACTORY_4 = FactoryLambda(4)
        val FACTORY_5 = FactoryLambda(5)
        val FACTORY_6 = FactoryLambda(6)
    }
}
