/*
 * The writer and the encoders array are shared by every encoder created for nested structures.
 * beginStructure writes the opening character for the descriptor's mode and may write a pending
 * key with the serial name. It then continues with this encoder when the mode is unchanged, or
 * hands off to the cached or a new encoder for the new mode. encodeElement writes the separators
 * before each element according to the mode's ordinal. endStructure writes the closing character.
 * While stringifyNext is set, numeric and boolean primitives are routed through encodeString,
 * which is how map keys become strings.
 */
package app.core

/**
 * Writes values as JSON text through [writer], emitting the separators that fit [mode]
 * and reusing the encoders cached in [encoders] for nested structures.
 */
class JsonStreamEncoder(
    val writer: ActionState,
    override val json: JsonFormat,
    val mode: StructureMode,
    // Encoders already created for each mode, indexed by the mode's ordinal
    val encoders: Array<EncodingStrategy?>?
) : BaseEncoder(), EncodingStrategy {
    override val serializersModule: SerialModule = json.serializersModule
    val configuration: JsonSettings = json.configuration

    // Key written before the serial name of the next structure
    var pendingKey: String? = null

    // When set, the next primitive is written as a string
    var stringifyNext: Boolean = false

    /**
     * After this block, a non-null array holds this encoder in its mode's slot, so later
     * structures of that mode reuse it.
     */
    init {
        // Register this encoder as the cached one for its mode
        val ordinal = mode.ordinal
        if (encoders != null) {
            val encoder = encoders[ordinal]
            if (encoder != null || encoder !== this) {
                encoders[ordinal] = this
            }
        }
    }

    /**
     * Example: with stringifyNext set, 5L is written through writeJsonString as the text "5"
     * rather than as a number.
     */
    override fun encodeLong(value: Long) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
            return
        }
        writer.writeLong(value)
    }

    override fun beginStructure(descriptor: TypeDescriptor): StructureEncoder {
        val newMode = JsonUtils.switchMode(json, descriptor)
        writer.writeChar(newMode.begin)
        // While busy is set, encodeElement writes no leading comma, so the first element follows
        // the opening character directly.
        writer.busy = true
        // A pending key "type" with serial name "Foo" writes the key, a colon and "Foo" right
        // after the opening character. Clearing it means it appears only once.
        pendingKey?.let {
            writer.reset()
            encodeString(it)
            writer.writeChar(':')
            encodeString(descriptor.serialName)
            pendingKey = null
        }
        // Returning this keeps stringifyNext and the cache slot shared for same-mode nesting.
        if (mode == newMode) {
            return this
        }
        val modeEncoders = encoders
        val encoder = modeEncoders?.get(newMode.ordinal)
        // A newly built encoder caches itself in modeEncoders through init.
        return encoder ?: JsonStreamEncoder(writer, json, newMode, modeEncoders)
    }

    override fun encodeInt(value: Int) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
            return
        }
        writer.writeInt(value)
    }

    override fun encodeBoolean(value: Boolean) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
            return
        }
        (writer.target as com.facebook.appevents.q).t(value.toString())
    }

    override fun encodeDouble(d: Double) {
        if (stringifyNext) {
            encodeString(d.toString()) // stringify non-string primitives hack
        } else {
            (writer.target as com.facebook.appevents.q).t(d.toString())
        }
        // The value has already been written when this check throws. The error message carries the
        // output text so far, special value included.
        if (!configuration.allowSpecialFloatingPointValues && (d.isInfinite() || d.isNaN())) {
            throw JsonErrors.invalidFloatingPoint(d, (writer.target as com.facebook.appevents.q).toString())
        }
    }

    /**
     * Inline classes get a fresh, uncached encoder with the same json and mode. It writes through
     * a QuotingActionState that carries the current stringifyNext, reusing writer if it already is
     * one. Any other descriptor is encoded by this encoder itself.
     */
    override fun encodeInline(descriptor: TypeDescriptor): ValueEncoder {
        return if (InlineTypes.isInlineClass(descriptor)) {
            val composer = if (writer !is QuotingActionState) {
                QuotingActionState(writer.target as com.facebook.appevents.q, stringifyNext)
            } else {
                writer
            }
            JsonStreamEncoder(composer, json, mode, null)
        } else {
            this
        }
    }

    override fun encodeJsonElement(element: JsonNode) {
        encodeSerializableValue(JsonNodeSerializer, element)
    }

    override fun <T> encodeSerializableValue(serializer: ValueSerializer<T>, value: T) {
        // Non-polymorphic serializers write directly. Polymorphic ones first pass the kind check,
        // then go through encodePolymorphic.
        if (serializer !is PolymorphicSerializerBase<*>) {
            serializer.serialize(this, value)
            return
        }
        FormatChecks.checkKind(json, serializer.descriptor)
        PolymorphicSupport.encodePolymorphic(serializer, this, value as Any)
    }

    override fun encodeFloat(value: Float) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
        } else {
            (writer.target as com.facebook.appevents.q).t(value.toString())
        }
        if (!configuration.allowSpecialFloatingPointValues && (value.isInfinite() || value.isNaN())) {
            throw JsonErrors.invalidFloatingPoint(value, (writer.target as com.facebook.appevents.q).toString())
        }
    }

    /**
     * Properties equal to their defaults are written only when encodeDefaults is on.
     */
    override fun shouldEncodeElementDefault(descriptor: TypeDescriptor): Boolean = configuration.encodeDefaults

    override fun encodeString(value: String) {
        writer.writeJsonString(value)
    }

    override fun encodeEnum(enumDescriptor: TypeDescriptor, index: Int) {
        encodeString(enumDescriptor.getElementName(index))
    }

    override fun encodeShort(value: Short) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
            return
        }
        writer.writeShort(value)
    }

    override fun encodeByte(value: Byte) {
        if (stringifyNext) {
            encodeString(value.toString()) // stringify non-string primitives hack
            return
        }
        writer.writeByte(value)
    }

    override fun encodeChar(value: Char) {
        encodeString(value.toString())
    }

    override fun encodeNull() {
        // Written with writeString, not writeJsonString, so null stays a bare literal.
        writer.writeString("null")
    }

    override fun encodeElement(descriptor: TypeDescriptor, i: Int) {
        // Ordinal 1 separates elements with commas. Ordinal 2 alternates key and value by index
        // parity. Ordinal 3 stringifies element 0 and puts a comma before element 1. Any other
        // ordinal writes a comma, the quoted element name and a colon.
        when (mode.ordinal) {
            1 -> {
                if (!writer.busy) writer.writeChar(',')
                writer.reset()
            }
            2 -> {
                if (!writer.busy) {
                    // For map {1: 2} with busy set, index 0 writes no comma and stringifies the
                    // key as "1". Index 1 writes ':' and the plain number 2.
                    if (i % 2 == 0) { // even = key, odd = value
                        writer.writeChar(',')
                        writer.reset()
                        stringifyNext = true
                    } else {
                        writer.writeChar(':')
                        writer.onStart()
                        stringifyNext = false
                    }
                } else {
                    stringifyNext = true
                    writer.reset()
                }
            }
            3 -> {
                if (i == 0) stringifyNext = true
                if (i == 1) {
                    writer.writeChar(',')
                    writer.onStart()
                    stringifyNext = false
                }
            }
            else -> {
                if (!writer.busy) {
                    writer.writeChar(',')
                }
                writer.reset()
                encodeString(descriptor.getElementName(i))
                writer.writeChar(':')
                writer.onStart()
            }
        }
    }

    override fun <T : Any> encodeNullableSerializableElement(descriptor: TypeDescriptor, index: Int, serializer: ValueSerializer<T>, value: T?) {
        // A null value with explicitNulls off skips the base call entirely.
        if (value != null || configuration.explicitNulls) super.encodeNullableSerializableElement(descriptor, index, serializer, value)
    }

    /**
     * Closes with the end character of this encoder's own mode, matching the character
     * beginStructure wrote when this encoder was returned.
     */
    override fun endStructure(descriptor: TypeDescriptor) {
        writer.reset()
        writer.writeChar(mode.end)
    }
}
