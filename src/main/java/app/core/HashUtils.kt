/*
 * Small stateless helpers that set or read a view's visibility as an int code, combine hash codes,
 * build strings from appended parts, and fill maps and lists in one call. getVisibilityMode and
 * toVisibilityMode produce the codes. setVisibilityState acts on the ordinal of a state. Most of
 * the rest are thin wrappers around StringBuilder, HashMap and the global config.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.NetManager
import kotlin.Pair

object HashUtils {

    /**
     * The state becomes an ordinal first. Ordinal 0 removes the view from its parent, 1 shows it,
     * 2 sets GONE, 3 sets INVISIBLE, and any other ordinal does nothing.
     */
    fun setVisibilityState(state: Int, view: View) {
        when (MathUtils.ordinalOf(state)) {
            0 -> {
                val parent = view.parent as ViewGroup?
                if (parent != null) {
                    // These toString calls run only when s.C(2) is true, and their results are
                    // discarded.
                    if (androidx.fragment.app.s.C(2)) {
                        view.toString()
                        parent.toString()
                    }
                    parent.removeView(view)
                }
            }
            1 -> {
                if (androidx.fragment.app.s.C(2)) {
                    view.toString()
                }
                view.setVisibility(View.VISIBLE)
            }
            2 -> {
                if (androidx.fragment.app.s.C(2)) {
                    view.toString()
                }
                view.setVisibility(View.GONE)
            }
            3 -> {
                if (androidx.fragment.app.s.C(2)) {
                    view.toString()
                }
                view.setVisibility(View.INVISIBLE)
            }
            else -> Unit
        }
    }

    /**
     * Maps VISIBLE to 2, INVISIBLE to 4 and GONE to 3; any other value throws
     * IllegalArgumentException with the value in the message.
     */
    fun toVisibilityMode(visibility: Int): Int {
        return when (visibility) {
            View.VISIBLE -> {
                2
            }
            View.INVISIBLE -> {
                4
            }
            View.GONE -> {
                3
            }
            else -> {
                throw IllegalArgumentException(LogUtils.concat(visibility, "Unknown visibility "))
            }
        }
    }

    /**
     * A visible view with alpha 0 gets 4, the same code as INVISIBLE. For example, alpha 0 and
     * VISIBLE give 4, while alpha 0.5 and GONE give 3.
     */
    fun getVisibilityMode(view: View): Int {
        return if (view.alpha == 0f && view.visibility == View.VISIBLE) 4 else toVisibilityMode(
            view.visibility
        )
    }

    fun toFloatValue(value: Int): Float {
        return DimenUtils.toPx(value)
    }

    fun hashCombineDouble(hash: Int, multiplier: Int, value: Double): Int {
        return (value.hashCode() + hash) * multiplier
    }

    /**
     * Each hashCombine method adds the value's hashCode to the running hash, then multiplies, and
     * Int overflow wraps around. For example, value 5, hash 10 and multiplier 31 give 465.
     */
    fun hashCombineInt(value: Int, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    fun hashCombineString(hash: Int, multiplier: Int, value: String): Int {
        return (value.hashCode() + hash) * multiplier
    }

    fun hashCombineLong(value: Long, hash: Int, multiplier: Int): Int {
        return (value.hashCode() + hash) * multiplier
    }

    fun getAppPackageName(): String {
        return GlobalConfig.getInstance().globalContext.packageName
    }

    fun buildIntString(first: Int, second: Int, prefix: String, separator: String): String {
        return StringBuilder().append(prefix).append(first).append(separator).append(second).toString()
    }

    fun buildIntPrefix(capacity: Int, text: String): String {
        // the int only sets the builder's capacity, it is not appended
        return StringBuilder(capacity).append(text).toString()
    }

    fun buildLongString(value: Long, prefix: String): String {
        return StringBuilder().append(prefix).append(value).toString()
    }

    /**
     * Appends the message, or "null" when the exception has none, and returns the whole builder's
     * text, not just the message.
     */
    fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
        builder.append(e.message)
        val result = builder.toString()
        return result
    }

    fun buildMixedString(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
        return StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix).toString()
    }

    fun buildObjectString(prefix: String, first: Any?, middle: String, second: Any?): String {
        return StringBuilder().append(prefix).append(first).append(middle).append(second).toString()
    }

    fun newIntBuilder(value: Int, prefix: String, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(suffix)
    }

    fun newStringBuilder(first: String, second: String): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    fun singletonHashMap(k: String, v: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map.put(k, v)
        return map
    }

    /**
     * The map entry and the returned set are unrelated; the int only sizes the new empty set.
     */
    fun putAndCreateSet(map: HashMap<String, Any?>, k: String, v: Any?, setCapacity: Int): HashSet<Any> {
        map.put(k, v)
        return HashSet<Any>(setCapacity)
    }

    /**
     * Neither argument is used; each call returns a new empty map.
     */
    fun createLinkedMap(manager: NetManager, description: String): LinkedHashMap<String, String> {
        return LinkedHashMap<String, String>()
    }

    fun addPairToList(first: String, second: String, list: ArrayList<Pair<String, String>>): ServiceHandle {
        list.add(Pair(first, second))
        return ServiceLocator.provide()
    }

    /**
     * The expression argument is unused; the value is looked up by key in the store instance.
     */
    fun createConfigValue(expression: String, key: String): ConfigValue {
        val store = RemoteConfigStore.getInstance()
        return DataProviders.getValue(store, key)
    }

    /**
     * value goes under k and v1 under k1; if k equals k1, v1 wins.
     */
    fun putTwoInts(value: Int, map: HashMap<String, Int>, k: String, v1: Int, k1: String) {
        map.put(k, value)
        map.put(k1, v1)
    }

    fun appendTwoInts(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    fun putIntegerAndInt(map: HashMap<String, Int?>, k: String, v: Int?, v1: Int, k1: String) {
        map.put(k, v)
        map.put(k1, v1)
    }

    /**
     * Only 1 and 2 have names; any other type throws NullPointerException.
     */
    fun typeName(type: Int): String {
        return when (type) {
            1 -> "PHOTO"
            2 -> "VIDEO"
            else -> throw NullPointerException()
        }
    }
}
