/*
 * ResourceValue is a multi-purpose holder whose three untyped slots (shader, colorStateList,
 * defaultColor) mean different things for each kind set by its constructors. The kinds cover a
 * parsed complex color, an image crossfade, an ad request waiting to proceed, an HTTP response or
 * status line, an item store and a nesting path. The companion parses gradient or selector XML
 * into a kind 1 value. Each instance method casts the slots for one kind and throws
 * ClassCastException if used on another.
 */
package app.core

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import androidx.core.R
import coil.target.GenericViewTarget
import java.io.IOException
import java.net.HttpURLConnection
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Small value holder shared by several features. [kind] tells which constructor created it
 * and therefore what [shader], [colorStateList] and [defaultColor] hold.
 *
 * For complex colors it holds either a [Shader] or a [ColorStateList].
 *
 * @see ColorStateList
 * @see LinearGradient
 * @see RadialGradient
 * @see SweepGradient
 */
class ResourceValue : DrawableTransition, WaitingTask {
    /**
     * Set by the constructors: 1 complex color, 3 crossfade, 4 item store, 5 HTTP response, 7
     * status line, 8 ad request. toString also handles 6, which only the plain kind constructor
     * can produce.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the Shader (kind 1), view target (3), ItemSource (4), header map (5), message (7) or
     * ad loader (8). path() reads it as an array with one element per level, and build() reads it
     * as a String.
     */
    @JvmField
    var shader: Any? = null

    /**
     * Holds the ColorStateList (1), LoadResult (3), LimitedStore (4), body bytes (5), protocol (7)
     * or AdRequestTask (8). path() reads it as an IntArray of per-level indexes, and build() reads
     * it as a Long.
     */
    @JvmField
    var colorStateList: Any? = null

    /**
     * Holds the default color (1), crossfade duration (3), response code (5, 7) or ad state (8: 1
     * while waiting, 3 after proceed). path() treats it as the index of the deepest level.
     */
    @JvmField
    var defaultColor: Int = 0

    /**
     * Leaves every slot null or 0, so the caller must fill the slots that path() or build() will
     * read.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: GenericViewTarget<*>?, result: LoadResult?, durationMillis: Int) {
        kind = 3
        this.shader = target
        this.colorStateList = result
        this.defaultColor = durationMillis
        // The fields are assigned first, but a duration of 0 or less still throws, so no instance
        // escapes.
        if (durationMillis <= 0) {
            throw IllegalArgumentException("durationMillis must be > 0.")
        }
    }

    /**
     * Starts in state 1, which proceed() requires, and passes this object to the AdRequestTask;
     * proceed() later locks on the task's owner.
     */
    constructor(adLoader: AppAdLoader, request: AdLoadRequest) {
        kind = 8
        this.shader = adLoader
        defaultColor = 1
        colorStateList = AdRequestTask(this, request)
    }

    constructor(protocol: HttpProtocol, code: Int, message: String) {
        kind = 7
        this.colorStateList = protocol
        this.defaultColor = code
        this.shader = message
    }

    /**
     * If reading the response throws, the error is only logged: the code stays 0 and the headers
     * stay null, but the body is still stored.
     */
    constructor(connection: HttpURLConnection, body: ByteArray?) {
        kind = 5
        try {
            defaultColor = connection.responseCode
            connection.url.toString()
            shader = connection.headerFields
        } catch (e: Throwable) {
            Log.e("HttpResponse", "Failed to create HttpResponse", e)
        }
        this.colorStateList = body
    }

    constructor(shader: Shader?, colorStateList: ColorStateList?, defaultColor: Int) {
        kind = 1
        this.shader = shader
        this.colorStateList = colorStateList
        this.defaultColor = defaultColor
    }

    /**
     * Wraps a LimitedStore built with StoreLimit(150), default settings and a callback bound to
     * this object.
     */
    constructor(source: ItemSource?) {
        kind = 4
        val callback = StoreCallback(this, 12)
        val limit = StoreLimit(150)
        val defaults = StoreDefaults.DEFAULT
        colorStateList = LimitedStore(limit, callback, defaults)
        this.shader = source
    }

    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
        private const val RADIAL_GRADIENT = 1
        private const val SWEEP_GRADIENT = 2

        /**
         * Create a complex color from an XML resource. Handles `<gradient>` and `<selector>` tags.
         *
         * @param resources Resources used to resolve attribute values
         * @param id        Resource id of the XML to parse
         * @param theme     This app's [android.content.res.Resources.Theme] or `null`.
         * @return A complex color for the resource
         */
        @Throws(XmlPullParserException::class, IOException::class)
        @JvmStatic
        fun fromXml(resources: Resources, id: Int, theme: Resources.Theme?): ResourceValue {
            // The parser comes from the resources, and the finally block closes it on every path,
            // including exceptions.
            val parser = resources.getXml(id)
            try {
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            // Skips the prolog, whitespace and comments until the first start tag, or stops at the
            // end of the document.
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)

            // An empty document reaches END_DOCUMENT without a start tag and is rejected here.
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }

            val name = parser.name
            // Only the root tag chooses the parser: gradient gives a Shader-backed value, and
            // selector gives a ColorStateList-backed value.
            return when (name) {
                "gradient" -> createFromXmlInner(resources, parser, attrs, theme)
                "selector" -> {
                    val colorStateList: ColorStateList = ColorStateListParser.parse(
                        resources,
                        parser,
                        attrs,
                        theme
                    )
                    // A selector has no shader, and its default color is copied from the parsed
                    // list.
                    ResourceValue(null,
                        colorStateList, colorStateList.defaultColor
                    )
                }
                else -> {
                    throw XmlPullParserException(
                        parser.positionDescription + ": unsupported complex color tag " + name
                    )
                }
            }
            } finally {
                parser.close()
            }
        }

        @Throws(XmlPullParserException::class, IOException::class)
        private fun createFromXmlInner(
            r: Resources, parser: XmlResourceParser, attrs: AttributeSet, theme: Resources.Theme?
        ): ResourceValue {
            val name = parser.name
            // Guards direct callers that pass a parser not positioned on a gradient tag.
            if (name != "gradient") {
                throw XmlPullParserException(
                    parser.positionDescription + ": invalid gradient color tag $name"
                )
            }
            var a = TypedArrayHelper.obtainAttributes(r, theme, attrs, R.styleable.GradientColor)
            val startX: Float
            val startY: Float
            val endX: Float
            val endY: Float
            val centerX: Float
            val centerY: Float
            var type: Int
            var startColor: Int
            val centerColor: Int
            var hasCenterColor: Boolean
            val endColor: Int
            var tileMode: Int
            val radius: Float
            // Each attribute is read from the typed array only when the tag actually carries it;
            // otherwise the fixed default is used. This keeps missing attributes at 0 or
            // transparent.
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "startX") == null) {
                startX = 0f
            } else {
                startX = a.getFloat(R.styleable.GradientColor_android_startX, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "startY") == null) {
                startY = 0f
            } else {
                startY = a.getFloat(R.styleable.GradientColor_android_startY, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "endX") == null) {
                endX = 0f
            } else {
                endX = a.getFloat(R.styleable.GradientColor_android_endX, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "endY") == null) {
                endY = 0f
            } else {
                endY = a.getFloat(R.styleable.GradientColor_android_endY, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "centerX") == null) {
                centerX = 0f
            } else {
                centerX = a.getFloat(R.styleable.GradientColor_android_centerX, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "centerY") == null) {
                centerY = 0f
            } else {
                centerY = a.getFloat(R.styleable.GradientColor_android_centerY, 0f)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "type") == null) {
                // The fallback is CLAMP's ordinal, 0, which matches neither RADIAL_GRADIENT (1)
                // nor SWEEP_GRADIENT (2), so a gradient with no type becomes linear.
                type = Shader.TileMode.CLAMP.ordinal
            } else {
                type = a.getInt(R.styleable.GradientColor_android_type, Shader.TileMode.CLAMP.ordinal)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "startColor") == null) {
                startColor = Color.TRANSPARENT
            } else {
                startColor = a.getColor(R.styleable.GradientColor_android_startColor, Color.TRANSPARENT)
            }
            // Remembered so that a gradient with no item children can choose three stops instead
            // of two.
            hasCenterColor = parser.getAttributeValue(ANDROID_NAMESPACE, "centerColor") != null
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "centerColor") == null) {
                centerColor = Color.TRANSPARENT
            } else {
                centerColor = a.getColor(R.styleable.GradientColor_android_centerColor, Color.TRANSPARENT)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "endColor") == null) {
                endColor = Color.TRANSPARENT
            } else {
                endColor = a.getColor(R.styleable.GradientColor_android_endColor, Color.TRANSPARENT)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "tileMode") == null) {
                tileMode = Shader.TileMode.CLAMP.ordinal
            } else {
                tileMode = a.getInt(R.styleable.GradientColor_android_tileMode, Shader.TileMode.CLAMP.ordinal)
            }
            if (parser.getAttributeValue(ANDROID_NAMESPACE, "gradientRadius") == null) {
                radius = 0f
            } else {
                radius = a.getFloat(R.styleable.GradientColor_android_gradientRadius, 0f)
            }
            // The gradient attributes are released before the child loop, which obtains a new
            // array for each item.
            a.recycle()
            // Now parse out the color stops
            var hasColor: Boolean
            var hasOffset: Boolean
            // Item children sit one level below the gradient. The loop ends at the gradient's
            // closing tag, where depth drops below innerDepth, or at the end of the document.
            val innerDepth = parser.depth + 1
            val items = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val eventType = parser.next()
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val depth = parser.depth
                if (depth < innerDepth && eventType == XmlPullParser.END_TAG) {
                    break
                }
                // Ignores text, end tags, tags nested deeper than direct children, and any child
                // other than item.
                if (eventType != XmlPullParser.START_TAG || (depth > innerDepth) || parser.name != "item") {
                    continue
                }
                a = TypedArrayHelper.obtainAttributes(r, theme, attrs, R.styleable.GradientColorItem)
                hasColor = a.hasValue(R.styleable.GradientColorItem_android_color)
                hasOffset = a.hasValue(R.styleable.GradientColorItem_android_offset)
                // Each item needs both color and offset, or parsing fails. startColor is reused to
                // hold the item color; it is read again only when no items exist, and then it
                // still holds the attribute value.
                if (hasColor && hasOffset) {
                    startColor = a.getColor(R.styleable.GradientColorItem_android_color, Color.TRANSPARENT)
                    val offset = a.getFloat(R.styleable.GradientColorItem_android_offset, 0f)
                    a.recycle()
                    colors.add(startColor)
                    items.add(offset)
                } else {
                    throw XmlPullParserException(
                        parser.positionDescription +
                                ": <item> tag requires a 'color' attribute and a 'offset' " + "attribute!"
                    )
                }
            }
            val itemColors: IntArray
            val offsets: FloatArray
            // Explicit items win. Otherwise, for example, startColor red and endColor blue with no
            // centerColor give colors [red, blue] at offsets [0, 1]; adding a centerColor gives
            // three stops at 0, 0.5 and 1.
            if (!colors.isEmpty()) {
                itemColors = IntArray(colors.size)
                offsets = FloatArray(colors.size)
                colors.forEachIndexed { index, color ->
                    itemColors[index] = color
                    offsets.set(index, items.get(index))
                }
            } else if (hasCenterColor) {
                itemColors = intArrayOf(startColor, centerColor, endColor)
                offsets = floatArrayOf(0f, .5f, 1f)
            } else {
                itemColors = intArrayOf(startColor, endColor)
                offsets = floatArrayOf(0f, 1f)
            }
            var shader: Shader? = null
            // Maps the value onto a valid ordinal: REPEAT (1) and MIRROR (2) pass through, and
            // anything else, such as 7, becomes CLAMP (0). This keeps values()[tileMode] in range.
            when (tileMode) {
                Shader.TileMode.MIRROR.ordinal -> tileMode = Shader.TileMode.MIRROR.ordinal
                Shader.TileMode.REPEAT.ordinal -> tileMode = Shader.TileMode.REPEAT.ordinal
                else -> tileMode = Shader.TileMode.CLAMP.ordinal
            }
            when (type) {
                // A radial gradient without a positive gradientRadius is rejected instead of being
                // built with a zero radius.
                RADIAL_GRADIENT -> if (radius > 0) {
                    shader = RadialGradient(
                        centerX, centerY, radius, itemColors, offsets,
                        Shader.TileMode.values()[tileMode]
                    )
                } else {
                    throw XmlPullParserException(
                        "<gradient> tag requires 'gradientRadius' "
                                + "attribute with radial type"
                    )
                }
                // A sweep gradient has no tile mode, so the tileMode value is unused here.
                SWEEP_GRADIENT -> shader = SweepGradient(
                    centerX, centerY,
                    itemColors, offsets
                )
                else -> shader = LinearGradient(
                    startX, startY, endX, endY,
                    itemColors, offsets, Shader.TileMode.values()[tileMode]
                )
            }
            // A gradient yields kind 1 with a shader, no color list and default color 0.
            return ResourceValue(shader, null, 0)
        }

    }

    /**
     * Crossfades from the target's current drawable to the drawable of the load result.
     */
    override fun transition() {
        // Valid only for kind 3, where the slots hold the target, the load result and the
        // duration.
        val target = this.shader as GenericViewTarget<*>
        val drawable = target.e()
        val result = this.colorStateList as LoadResult
        val resultDrawable = result.drawable()
        val scale = result.request().scaleMode
        val isSuccess = result is SuccessLoadResult
        // The fade starts unless the result is a success whose placeholder was cached.
        val fadeStart = !isSuccess || !(result as SuccessLoadResult).placeholderCached
        val durationMillis = this.defaultColor
        val crossfade = FadeDrawable(drawable, resultDrawable, scale, durationMillis, fadeStart)
        // The crossfade goes to target.i only for success or error results; any other LoadResult
        // leaves the target untouched.
        if (isSuccess) {
            target.i(crossfade)
            return
        }
        if (result is ErrorLoadResult) {
            target.i(crossfade)
        }
    }

    override fun proceed() {
        // Valid only in waiting state 1. The state moves to 3 before the lock is taken, so a
        // second call throws here.
        if (this.defaultColor != 1) {
            throw IllegalStateException("Only can be called when state is waiting")
        }
        this.defaultColor = 3
        val task = this.colorStateList as AdRequestTask
        val owner = task.owner as ResourceValue
        // The finished flag is checked and set under the owner's lock, so the listener removal and
        // the load run only once for this task.
        synchronized(owner) {
            if (!task.finished) {
                task.finished = true
                // Stop listening for state changes and hand the request to the loader.
                val registry = AdRegistryProvider.instance()
                val listener = task.listener as AdStateListener
                registry.listeners.remove(listener)
                val request = task.request as AdLoadRequest
                val loader = request.loader as AppAdLoader
                // Looks up any registry entry for the loader's source id and format and passes it
                // to load together with the activity, placement and callback.
                val cached = AdRegistryProvider.instance().lookup(loader.sourceId, loader.format)
                val callback = request.callback as LoadCallback
                loader.load(request.activity as Activity, request.placement as String, cached, callback)
            }
        }
    }

    fun build(): StatusRecord {
        if (!"".isEmpty()) {
            val message = "Missing required properties:" + ""
            throw IllegalStateException(message)
        }
        // Reads a kind-specific layout: text from shader, a required Long from colorStateList (a
        // null value fails the cast) and the code from defaultColor.
        val text = this.shader as String?
        val longValue = colorStateList as Long
        val code = this.defaultColor
        return StatusRecord(code, longValue, text)
    }

    /**
     * Builds a path string for the current nesting, e.g. `$.name[0]`.
     */
    fun path(): String {
        // For example, with defaultColor 1, elements [a list descriptor, "key"] and indexes [2,
        // any], the loop runs twice. The first pass appends [2] and the second appends ['key'],
        // giving $[2]['key'].
        val builder = StringBuilder("\$")
        val depth = defaultColor + 1
        for (i in 0 until depth) {
            val element = (shader as Array<Any?>)[i]
            if (element is ElementDescriptor) {
                // List levels print their index in brackets, and -1 means no element yet, so
                // nothing is added. Other descriptors print .name only for a non-negative index.
                if (element.kind == ElementKinds.LIST) {
                    if ((colorStateList as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((colorStateList as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index = (colorStateList as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.elementName(index))
                    }
                }
            } else if (element !== PathMarkers.NONE) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * @return True if this holds no shader and a stateful [ColorStateList]. A stateful
     * color can change color when using methods like [android.view.View.setPressed].
     */
    fun isStateful(): Boolean {
        // A value with a shader is never stateful, even if it also holds a stateful list.
        if ((shader as Shader?) == null) {
            val colors = colorStateList as ColorStateList?
            if (colors != null && colors.isStateful) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        when (kind) {
            // Kind 6 prints its path. Kind 7 prints a status line such as HTTP/1.1 404 Not Found.
            // Any protocol other than HTTP_1_0, including null, prints as HTTP/1.1.
            6 -> return path()
            7 -> {
                val builder = StringBuilder()
                if ((colorStateList as HttpProtocol?) == HttpProtocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                return builder.append(' ').append(defaultColor).append(' ').append(shader as String?).toString()
            }
            else -> return super.toString()
        }
    }
}
