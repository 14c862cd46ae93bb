package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** The class a serializer is looked up for. */
typealias ClassKey = KClass<Any>

/** A serializer of any value. */
typealias ValueSerializer = KSerializer<Any?>

/** Serializers by class and type arguments: the result of the lookup, failure included. */
interface SerializerCache {
    fun getSerializer(key: ClassKey, types: ArrayList<*>): Result<ValueSerializer?>
}

/** Per class, the serializers already looked up, by type arguments. */
class ClassValueCache {
    class Entry {
        val serializers = ConcurrentHashMap<List<*>, Result<ValueSerializer?>>()
    }

    private val entries = ConcurrentHashMap<Class<*>, Entry>()

    fun get(type: Class<*>): Entry = entries.getOrPut(type) { Entry() }
}

/** The Java class of a class key. */
object ClassKeys {
    fun javaClassOf(key: KClass<*>): Class<*> = key.java
}
