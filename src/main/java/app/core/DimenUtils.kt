/*
 * Reads dimension resources in pixels through the library's global context under many equivalent
 * names, and adds a system-dimension lookup and small array and collection helpers.
 */
package app.core

import android.content.Context
import com.renrafen.lib.config.GlobalConfig

/**
 * Fetched from GlobalConfig on each access, so every helper here follows its current context.
 */
private val resources
    get() = GlobalConfig.getInstance().globalContext.resources

/** A dimension resource in pixels (Resources.getDimension), under the names the views use. */
object DimenUtils {
    /**
     * Every alias in this object takes a resource id and returns the unrounded scaled value, e.g.
     * 8dp at density 2.0 gives 16.0.
     */
    @JvmStatic
    fun getDimension(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun getDimensionPx(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun toPixels(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun dpToPx(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun getDimen(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun dimension(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun dimenPx(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun dp2px(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun px(id: Int): Float = resources.getDimension(id)

    @JvmStatic
    fun dimenToPx(id: Int): Float = resources.getDimension(id)
}

object ResourceUtils {
    @JvmStatic
    fun getDimension(id: Int): Float = resources.getDimension(id)

    /** A dimension of the system ("status_bar_height"), 0 where the system has none. */
    @JvmStatic
    fun getSystemDimen(context: Context, name: String): Int {
        // getIdentifier yields 0 when the system has no dimen of that name.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

fun getDimension(id: Int): Float = resources.getDimension(id)

fun dimenToPx(id: Int): Float = resources.getDimension(id)

/**
 * Renamed on the JVM because it would otherwise clash with the top-level dimenToPx(Int).
 */
@JvmName("dimenToPxOf")
fun Int.dimenToPx(): Float = resources.getDimension(this)

/** Density-independent pixels in pixels. */
fun Float.toPx(): Float = this * resources.displayMetrics.density

object ArrayUtils {
    @JvmStatic
    fun <T> asList(array: Array<T>): List<T> = array.asList()

    @JvmStatic
    fun <T> contains(array: Array<T>, value: T): Boolean = array.contains(value)
}

/** The list checks of the weather views (ListUtils.isValid ...). */
object WeatherLists {
    /** A list with at least one element. */
    @JvmStatic
    fun isValid(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /**
     * Iterables that are not collections report the default instead, so the result is only a size
     * hint.
     */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default
}
