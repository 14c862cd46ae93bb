package app.core

import com.google.gson.JsonIOException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/*
 * The instance creators that ActionState.getInstanceCreator picks for a type: Gson's
 * ObjectConstructor, one class per way of building the instance.
 */

/** A constructor that exists but could not be made accessible: every call reports why. */
class AccessErrorConstructor(private val message: String) : ObjectConstructor<Any> {
    override fun construct(): Any = throw JsonIOException(message)
}

/** Builds the instance through the type's no-args constructor. */
class ReflectiveConstructor(private val constructor: Constructor<*>, val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any {
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '$constructor' with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '$constructor' with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }
}

class SortedSetConstructor : ObjectConstructor<Any> {
    override fun construct(): Any = TreeSet<Any>()
}

/** An empty EnumSet of the set's element type. */
class EnumSetConstructor(private val type: Type) : ObjectConstructor<Any> {
    override fun construct(): Any {
        val elementType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (elementType is Class<*>) {
            return EnumSet::class.java.getMethod("noneOf", Class::class.java).invoke(null, elementType)
        }
        throw JsonIOException("Invalid EnumSet type: $type")
    }
}

class SetConstructor(val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedHashSet<Any>()
}

class QueueConstructor : ObjectConstructor<Any> {
    override fun construct(): Any = ArrayDeque<Any>()
}

class ListConstructor(val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = ArrayList<Any>()
}

/** An empty EnumMap of the map's key type. */
class EnumMapConstructor(private val type: Type, val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any {
        val keyType = (type as? ParameterizedType)?.actualTypeArguments?.get(0)
        if (keyType is Class<*>) {
            return EnumMap::class.java.getConstructor(Class::class.java).newInstance(keyType)
        }
        throw JsonIOException("Invalid EnumMap type: $type")
    }
}

class ConcurrentNavigableMapConstructor : ObjectConstructor<Any> {
    override fun construct(): Any = ConcurrentSkipListMap<Any, Any>()
}

class ConcurrentMapConstructor(val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = ConcurrentHashMap<Any, Any>()
}

class SortedMapConstructor(val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = TreeMap<Any, Any>()
}

/** A map whose keys are not strings keeps its insertion order. */
class ObjectKeyMapConstructor : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedHashMap<Any, Any>()
}

class StringKeyMapConstructor(val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = LinkedTreeMap<String, Any>()
}

/** Builds the instance without running any constructor. */
class UnsafeAllocatorConstructor(private val rawType: Class<*>) : ObjectConstructor<Any> {
    override fun construct(): Any {
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }
}

/** JDK Unsafe may not be used: every call reports the given message. */
class UnsafeDisabledConstructor(private val message: String, val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = throw JsonIOException(message)
}
