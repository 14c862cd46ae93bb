/*
 * Serializes an enum entries array as just its enum class, and readResolve rebuilds the entries
 * from that class's constants through EnumEntriesFactory.
 */
package app.core

import java.io.Serializable

class EnumSerializationProxy(entries: Array<out Enum<*>>) : Serializable {
    @JvmField
    val enumClass: Class<*> = entries.javaClass.componentType

    private fun readResolve(): Any = EnumEntriesFactory.create(
        enumClass.enumConstants as Array<out Enum<*>>
    )

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
