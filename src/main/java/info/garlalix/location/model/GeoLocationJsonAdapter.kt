/*
 * Reads and writes a GeoLocation as a JSON object with nine keys named after its properties.
 * fromJson finds each key through the options table and decodes it with one of three shared
 * adapters taken from the Moshi instance. It records in mask which of the two defaulted properties
 * appeared, then builds the object with the primary constructor or, through reflection, with the
 * constructor that fills in defaults. toJson writes the same keys back in a fixed order.
 */
package info.garlalix.location.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoLocation>() {
    /**
     * selectName returns a key's position in this list, from 0 for lat to 8 for lang, and the when
     * branches in fromJson switch on that number, so reordering here means renumbering there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lat",
        "lon",
        "cityName",
        "longName",
        "showName",
        "level1",
        "level2",
        "level3",
        "lang"
    )

    /**
     * One adapter serves both lat and lon, and stringAdapter serves all five non-null strings. The
     * third argument only names a property for Moshi's error reporting.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "lat"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "cityName"
    )

    /**
     * The branches that use it keep a JSON null instead of throwing unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "level2"
    )

    /**
     * Caches the defaults-filling constructor after its first reflective lookup. Being volatile, a
     * constructor stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<GeoLocation>? = null

    override fun fromJson(reader: JsonReader): GeoLocation {
        // Read once, so each call works from one snapshot. If it is null, the lookup below runs
        // and stores its result.
        val constructorLocal = constructorRef
        var lat: Double? = null
        var lon: Double? = null
        var cityName: String? = null
        var longName: String? = null
        var showName: String? = null
        var level1: String? = null
        var level2: String? = null
        var level3: String? = null
        var lang: String? = null
        // Every bit starts set. Bits 6 and 7 stand for level2 and level3, the seventh and eighth
        // constructor parameters, and each is cleared only when its key appears.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required property throws at once. A repeated key
                // overwrites the earlier value.
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat",
                    "lat",
                    reader
                )

                1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lon",
                    "lon",
                    reader
                )

                2 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cityName",
                    "cityName",
                    reader
                )

                3 -> longName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longName",
                    "longName",
                    reader
                )

                4 -> showName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "showName",
                    "showName",
                    reader
                )

                5 -> level1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "level1",
                    "level1",
                    reader
                )

                6 -> {
                    level2 = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // counts as present.
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    level3 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lang",
                        "lang",
                        reader
                    )
                }
            }
        }

        reader.endObject()

        // Both optional fields were present: call the primary constructor directly
        if (mask == 0xc0.inv()) {
            return GeoLocation(
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
                cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
                longName = longName ?: throw Util.missingProperty("longName", "longName", reader),
                showName = showName ?: throw Util.missingProperty("showName", "showName", reader),
                level1 = level1 ?: throw Util.missingProperty("level1", "level1", reader),
                level2 = level2,
                level3 = level3,
                lang = lang ?: throw Util.missingProperty("lang", "lang", reader)
            )
        }

        // Example: if only level2 appears, mask is -1 with 0x40 cleared. Bit 7 is still set, so
        // the constructor gives level3 its default of null. The Int and marker parameters make up
        // Kotlin's default-argument constructor, and the final null fills the marker slot.
        return (constructorLocal ?: GeoLocation::class.java.getDeclaredConstructor(
            Double::class.javaPrimitiveType,
            Double::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon ?: throw Util.missingProperty("lon", "lon", reader),
            cityName ?: throw Util.missingProperty("cityName", "cityName", reader),
            longName ?: throw Util.missingProperty("longName", "longName", reader),
            showName ?: throw Util.missingProperty("showName", "showName", reader),
            level1 ?: throw Util.missingProperty("level1", "level1", reader),
            level2,
            level3,
            lang ?: throw Util.missingProperty("lang", "lang", reader),
            mask,
            null
        )
    }

    /**
     * Writes all nine keys in options order. A null level2 or level3 goes out as JSON null, and
     * whether that pair appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GeoLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("cityName")
        stringAdapter.toJson(writer, value_.cityName)
        writer.name("longName")
        stringAdapter.toJson(writer, value_.longName)
        writer.name("showName")
        stringAdapter.toJson(writer, value_.showName)
        writer.name("level1")
        stringAdapter.toJson(writer, value_.level1)
        writer.name("level2")
        nullableStringAdapter.toJson(writer, value_.level2)
        writer.name("level3")
        nullableStringAdapter.toJson(writer, value_.level3)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeoLocation)"
    }
}
