/*
 * Holds a kind code, a target object and a busy flag, and each constructor sets them up for one of
 * several unrelated roles: building object constructors by reflection, relaying toolbar menu and
 * ad callbacks, applying window insets to a bottom sheet view, writing values into a character
 * buffer or a string builder, running posted actions, and judging text direction. Every method
 * casts target to the type its role needs, so calling a method on an instance built for another
 * role fails with a ClassCastException. The busy flag changes meaning with the role: a reentrancy
 * guard, a once-only latch, a first-item flag, a switch, or a fallback answer.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import app.core.MapConstructor as ObjectConstructor
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import app.core.AdError2 as AdErrorInfo
import app.core.BaseAdController as AdChainController
import x.AdController

open class ActionState(var kind: Int, var target: Any?, var busy: Boolean):
    CookieRepository, MenuPresenter.Callback, AdEventListener, ViewUtils.OnApplyWindowInsetsListener {

    constructor(writer: com.facebook.appevents.q) : this(1, writer, true)

    /**
     * Kind 7; here busy is the answer isRtlText gives when it cannot decide.
     */
    constructor(target: TextDirectionAlgorithm?, busy: Boolean) : this(7, target, busy)

    constructor(target: Any?, kind: Int) : this(kind, target, false)

    /**
     * Only kind 5 gets a target, a handler on the main looper that post queues actions on; any
     * other kind leaves target null.
     */
    constructor(kind: Int) : this(kind, null, false) {
        when (kind) {
            5 -> target = Handler(Looper.getMainLooper(), MessageCallback(2))
        }
    }

    /**
     * Kind 4; busy starts true so the first value written to the builder gets no leading
     * separator.
     */
    constructor(builder: StringBuilder) : this(4, builder, true)

    fun isBusy(): Boolean {

        return busy

    }

    // factory
    fun getInstanceCreator(typeToken: TypeToken<*>): ObjectConstructor {
        // The lookup checks the full generic type first, then the raw class.
        val creators = target as Map<*, *>
        val type: Type = typeToken.type
        if (creators[type] != null) {
            throw ClassCastException()
        }
        val rawType: Class<*> = typeToken.rawType
        if (creators[rawType] != null) {
            throw ClassCastException()
        }

        // Use the no-args constructor when the type is concrete and has one
        var defaultConstructor: ObjectConstructor? = null
        // Abstract classes and interfaces skip the no-args lookup, since they cannot be
        // instantiated directly.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    // The signature for a no-args constructor of class a.b.Foo comes out as
                    // "a.b.Foo#Foo()".
                    val signature = StringBuilder(declaredConstructor.declaringClass.name)
                    signature.append('#')
                    signature.append(declaredConstructor.declaringClass.simpleName)
                    signature.append('(')
                    val parameterTypes = declaredConstructor.parameterTypes
                    for (i in parameterTypes.indices) {
                        if (i > 0) {
                            signature.append(", ")
                        }
                        signature.append(parameterTypes[i].simpleName)
                    }
                    StringBuilder("Failed making constructor '")
                        .append(signature.append(')').toString())
                        .append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ")
                        .append(e.message)
                        .toString()
                }
                // A failure to make the constructor accessible is not thrown here; it is kept in
                // the returned constructor as its message.
                defaultConstructor = if (failure != null) {
                    AccessErrorConstructor(failure)
                } else {
                    ReflectiveConstructor(declaredConstructor, 8)
                }
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }

        // Fall back to a default implementation for collection and map types
        var collectionConstructor: ObjectConstructor? = null
        // Subtypes are tested before their supertypes, so a SortedSet never reaches the plain Set
        // branch and a ConcurrentNavigableMap never reaches the ConcurrentMap or SortedMap
        // branches.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                SortedSetConstructor()
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                EnumSetConstructor(type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                SetConstructor(7)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                QueueConstructor()
            } else {
                ListConstructor(7)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            collectionConstructor = if (rawType == EnumMap::class.java) {
                EnumMapConstructor(type, 10)
            } else if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                ConcurrentNavigableMapConstructor()
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                ConcurrentMapConstructor(7)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedMapConstructor(7)
            } else if (type is ParameterizedType &&
                !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)) {
                ObjectKeyMapConstructor()
            } else {
                StringKeyMapConstructor(7)
            }
        }
        if (collectionConstructor != null) {
            return collectionConstructor
        }

        // Here busy decides whether an instance may be allocated without a constructor; otherwise
        // the returned constructor carries the error text instead.
        return if (busy) {
            UnsafeAllocatorConstructor(rawType)
        } else {
            UnsafeDisabledConstructor(
                "Unable to create instance of " + rawType +
                    "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.",
                11
            )
        }
    }


    // menu and actions
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        // 108: feature id of the support action bar
        (target as ToolbarMenuCallback).callback.onMenuOpened(108, menu)
        // Returning true reports the submenu as handled.
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, closing: Boolean) {
        // The flag makes a nested call, arriving while this one is still closing the menus, return
        // at once.
        if (busy) { return }
        busy = true

        (target as ToolbarMenuCallback).apply {

            val menuView: ActionMenuView? = decorToolbar.toolbar.menuView
            if (menuView != null) {
                // Hides the overflow menu and dismisses the open submenu's popup.
                menuView.dismissPopupMenus()
            }

            callback.onPanelClosed(108, menu)
        }

        // Cleared afterwards so the next close is handled again.
        busy = false

    }


    // ads
    override fun onAdLoaded(ad: Ad) {
        // The flag latches after the first load, so only one load is forwarded until reset clears
        // it.
        if (!busy) {

            busy = true

            with(target as AbstractAdAdapter) {

                listener.onAdLoaded(ad)

            }

        }

    }

    /**
     * Clicks are forwarded every time, with no latch.
     */
    override fun onClicked(ad: Ad) {
        (target as AbstractAdAdapter).listener.onClicked(ad)
    }


    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, relativePadding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val bars = insets.getInsets(7)
        val gestures = insets.getInsets(32)

        val d = target as BottomSheetBehavior<*>

        // The top of the bars insets is stored on the behavior before any padding is worked out.
        d.w = bars.top

        val isRtl = ResultChecks.isRtl(view)
        var bottomPadding = view.paddingBottom
        var leftPadding = view.paddingLeft
        var rightPadding = view.paddingRight

        // Apply bottom padding
        if (d.o) {
            d.v = insets.systemWindowInsetBottom
            bottomPadding = d.v + relativePadding.bottom
        }

        // Apply left padding
        if (d.p) {
            // In right-to-left layouts start and end swap sides; with start 8, end 16 and
            // bars.left 24, RTL gives a left padding of 16 + 24 = 40.
            leftPadding = (if (isRtl) relativePadding.end else relativePadding.start) + bars.left
        }

        // Apply right padding
        if (d.q) {
            rightPadding = (if (isRtl) relativePadding.start else relativePadding.end) + bars.right
        }

        var paddingUpdated = false
        val lp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        if (d.s && lp.leftMargin != bars.left) {
            lp.leftMargin = bars.left
            paddingUpdated = true
        }
        if (d.t && lp.rightMargin != bars.right) {
            lp.rightMargin = bars.right
            paddingUpdated = true
        }
        if (d.u && lp.topMargin != bars.top) {
            lp.topMargin = bars.top
            paddingUpdated = true
        }
        // The layout params are set back only when some margin actually changed, which avoids a
        // needless relayout.
        if (paddingUpdated) {
            view.layoutParams = lp
        }

        view.setPadding(leftPadding, view.paddingTop, rightPadding, bottomPadding)

        // Here busy decides whether the gestures' bottom inset is stored on the behavior.
        if (busy) {
            d.m = gestures.bottom
        }

        if (d.o || busy) {
            d.J()
        }

        // The insets are returned unconsumed, so child views still receive them.
        return insets

    }

    // Loads the next ad of the chain, or reports a failure once the last one has failed.
    override fun onAdFailedToLoad(adNetwork: Ad, error: AdErrorInfo) {
        // The same flag as onAdLoaded: once an ad has loaded or the whole chain has failed, later
        // failures are ignored until reset.
        if (busy) { return }
        val j = AdOwners.getOwnerController(adNetwork) as AdChainController
        // The owning controller's place in its chain picks the case: any controller but the last
        // hands over to its successor, and the last reports one combined failure.
        if (j.controllers.indexOf(j) < j.controllers.size - 1) {
            if (j.controllers.indexOf(j) >= j.controllers.size - 1) {
                throw NoSuchElementException()
            }
            val controllers = j.controllers
            (controllers[controllers.indexOf(j) + 1] as AdController).loadAd()
        } else {
            // Latched so the combined failure is reported only once.
            busy = true
            with(target as AbstractAdAdapter) {
                listener.onAdFailedToLoad(j, AdErrorInfo.create(j, "All_Failures"))
            }
        }
    }

    /**
     * Re-arms the latches used by the ad callbacks.
     */
    fun reset() {
        busy = false
    }



    // writers / format adapters
    fun writeString(value: String) {
        (target as com.facebook.appevents.q).t(value)
    }

    // Writes the value as a quoted string, escaping the characters that need it.
    fun writeJsonString(value: String) {
        val writer = target as com.facebook.appevents.q
        writer.j(writer.c, value.length + 2)
        val chars = writer.d as CharArray
        // Fast path: the opening quote goes at the current position and the value is copied right
        // after it; for "ab" at position 10 that gives a quote at 10, a at 11, b at 12, the
        // closing quote at 13 and a new position of 14.
        val start = writer.c
        val from = start + 1
        chars[start] = '"'
        val length = value.length
        value.toCharArray(chars, from, 0, length)
        val end = length + from
        for (i in from until end) {
            val ch = chars[i]
            val markers = JsonEscapes.markers
            // The first character with a nonzero marker ends the fast path; characters at or
            // beyond the table size never count as marked.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // Rewrite the rest of the value from here on, escaping as needed
                var pos = i
                // k starts at that character's index in value, so the characters before it,
                // already copied, stay as they are.
                for (k in i - from until value.length) {
                    writer.j(pos, 2)
                    val charAt = value[k]
                    if (charAt.code < markers.size) {
                        val marker = markers[charAt.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 takes a whole replacement string from JsonEscapes.strings,
                            // and any other nonzero marker is written as a backslash followed by
                            // the marker itself as a character.
                            if (marker.toInt() == 1) {
                                val escape = JsonEscapes.strings[charAt.code]!!
                                writer.j(pos, escape.length)
                                escape.toCharArray(writer.d as CharArray, pos, 0, escape.length)
                                pos = escape.length + pos
                                writer.c = pos
                                continue
                            }
                            val buffer = writer.d as CharArray
                            buffer[pos] = '\\'
                            buffer[pos + 1] = marker.toInt().toChar()
                            pos += 2
                            writer.c = pos
                            continue
                        }
                    }
                    (writer.d as CharArray)[pos] = charAt
                    // Plain characters do not update writer.c, since the final position is stored
                    // after the closing quote.
                    pos++
                }
                writer.j(pos, 1)
                (writer.d as CharArray)[pos] = '"'
                writer.c = pos + 1
                return
            }
        }
        chars[end] = '"'
        writer.c = end + 1
    }


    /**
     * busy acts as a first-item flag: writing 1, 2 and 3 after the StringBuilder constructor gives
     * "1, 2, 3".
     */
    override fun write(source: IntSource, i: Int) {
        val sb = (target as StringBuilder)
        if (busy) {
            busy = false
        } else {
            sb.append(", ")
        }
        sb.append(i)
    }

    /**
     * Int, Short and Byte values are widened to Long first, which leaves their decimal text
     * unchanged.
     */
    open fun writeInt(i: Int) {
        (target as com.facebook.appevents.q).t(i.toLong().toString())
    }

    open fun writeLong(v: Long) {
        (target as com.facebook.appevents.q).t(v.toString())
    }

    open fun writeShort(i: Short) {
        (target as com.facebook.appevents.q).t(i.toLong().toString())
    }

    open fun writeByte(i: Byte) {
        (target as com.facebook.appevents.q).t(i.toLong().toString())
    }

    fun writeChar(c: Char) {
        val writer = target as com.facebook.appevents.q
        // The character goes at the current position, which then advances by one.
        writer.j(writer.c, 1)
        (writer.d as CharArray)[writer.c++] = c
    }



    fun onStart() {

    }

    fun onStop() {

    }


    fun post(xd: PendingAction) {

        ThreadChecks.verify()

        // While an action is running, another one, including one posted from inside execute, is
        // sent to the handler as message code 1 instead of running nested.
        if (busy) {
            val message: Message = (target as Handler).obtainMessage(1, xd as Any)
            message.sendToTarget()
            return
        }

        busy = true

        xd.execute()

        busy = false

    }


    override fun toString(): String {
        return when (kind) {
            // Kind 2 shows the map held in target; every other kind uses the default text.
            2 -> (target as MutableMap<*,*>).toString()
            else -> super.toString()
        }

    }



    /**
     * Returns whether the first character with a strong direction among the first [charCount]
     * characters of [text] is right-to-left. Falls back to [isBusy] when no such character is
     * found or no algorithm is set.
     */
    fun isRtlText(text: CharSequence?, charCount: Int): Boolean {
        // A charCount larger than the text's length is rejected, as are a null text and a negative
        // count.
        if (text == null || charCount < 0 || (text.length - charCount) < 0) {
            throw IllegalArgumentException()
        }
        // Only whether an algorithm is set matters here; it is never called.
        if ((target as TextDirectionAlgorithm?) == null) {
            return isBusy()
        }
        var result = RESULT_UNKNOWN
        var i = 0
        // The loop stops at the first strongly directional character; for "123 abc" the digits and
        // the space stay unknown and 'a' gives RESULT_LTR, so the result is false.
        while (i < charCount && result == RESULT_UNKNOWN) {
            result = when (Character.getDirectionality(text[i])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE ->
                    RESULT_LTR
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE ->
                    RESULT_RTL
                else ->
                    RESULT_UNKNOWN
            }
            i++
        }
        return when (result)
        {
            RESULT_RTL -> true
            RESULT_LTR -> false
            else -> isBusy()
        }

    }

    companion object {

        /**
         * Private codes used only inside isRtlText.
         */
        const val RESULT_RTL = 0

        const val RESULT_LTR = 1

        const val RESULT_UNKNOWN = 2

    }

}
