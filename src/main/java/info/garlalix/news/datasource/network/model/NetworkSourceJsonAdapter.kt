/*
 * Converts between JSON objects and NetworkSource, mapping thirteen keys: twelve required values
 * plus a `language` that may be omitted. fromJson collects values into nullable locals, rejects
 * any explicit JSON null, and records in a bit mask whether language was seen. When it was, the
 * normal constructor runs. When it was not, a reflective call to the constructor variant that
 * takes the mask lets the class fill in its own language default. That constructor is looked up
 * once and cached in a volatile field shared by later calls, and toJson always writes all thirteen
 * keys.
 */
package info.garlalix.news.datasource.network.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Moshi Json adapter for [NetworkSource]; a missing `language` falls back to the
 * constructor default via the synthetic defaults constructor.
 */
internal class NetworkSourceJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSource>() {
    /**
     * Each name's position is the index selectName reports, so the when branches 0 to 12 depend on
     * this exact order, with language last at index 12.
     */
    val options = Options.of(
        "id",
        "title",
        "icon_url",
        "website",
        "phone_number",
        "email",
        "about",
        "address",
        "tag",
        "tag_name",
        "tag_category_id",
        "tag_category_name",
        "language"
    )
    /**
     * There is one adapter per distinct type: this long adapter serves both id and
     * tag_category_id, and stringAdapter serves every string property. The names passed belong to
     * the first property using each adapter.
     */
    val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    
        @Volatile
        private var cachedConstructor: Constructor<NetworkSource>? = null

    override fun fromJson(reader: JsonReader): NetworkSource {
        var id: Long? = null
        var title: String? = null
        var iconUrl: String? = null
        var website: String? = null
        var phoneNumber: String? = null
        var email: String? = null
        var about: String? = null
        var address: String? = null
        var tag: String? = null
        var tagName: String? = null
        var tagCategoryId: Long? = null
        var tagCategoryName: String? = null
        var language: String? = null
        // -1 has every bit set, meaning every parameter with a default is still to be defaulted;
        // only bit 12, for language, is ever cleared below.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these properties throws at once, so a null local
                    // after the loop always means its key was absent.
                    id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("title", "title", reader)
                }
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("iconUrl", "icon_url", reader)
                }
                3 -> {
                    website = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("website", "website", reader)
                }
                4 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("phoneNumber", "phone_number", reader)
                }
                5 -> {
                    email = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("email", "email", reader)
                }
                6 -> {
                    about = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("about", "about", reader)
                }
                7 -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("address", "address", reader)
                }
                8 -> {
                    tag = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tag", "tag", reader)
                }
                9 -> {
                    tagName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tagName", "tag_name", reader)
                }
                10 -> {
                    tagCategoryId = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tagCategoryId", "tag_category_id", reader)
                }
                11 -> {
                    tagCategoryName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("tagCategoryName", "tag_category_name", reader)
                }
                12 -> {
                    language = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("language", "language", reader)
                    // Clear the default bit of the language parameter
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality holds exactly when the language key was read, so language is non-null and the
        // cast below cannot fail. The other required values are still checked one by one with
        // missingProperty.
        if (mask == 0xFFFFEFFF.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetworkSource(
                id = id ?: throw missingProperty("id", "id", reader),
                title = title ?: throw missingProperty("title", "title", reader),
                iconUrl = iconUrl ?: throw missingProperty("iconUrl", "icon_url", reader),
                website = website ?: throw missingProperty("website", "website", reader),
                phoneNumber = phoneNumber ?: throw missingProperty(
                    "phoneNumber",
                    "phone_number",
                    reader
                ),
                email = email ?: throw missingProperty("email", "email", reader),
                about = about ?: throw missingProperty("about", "about", reader),
                address = address ?: throw missingProperty("address", "address", reader),
                tag = tag ?: throw missingProperty("tag", "tag", reader),
                tagName = tagName ?: throw missingProperty("tagName", "tag_name", reader),
                tagCategoryId = tagCategoryId ?: throw missingProperty(
                    "tagCategoryId",
                    "tag_category_id",
                    reader
                ),
                tagCategoryName = tagCategoryName ?: throw missingProperty(
                    "tagCategoryName",
                    "tag_category_name",
                    reader
                ),
                language = language as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: NetworkSource::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType!!,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType!!,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The arguments match the defaults constructor: the thirteen properties in declaration
            // order, then the Int mask and the marker. Arguments are evaluated left to right, so a
            // missing required key still throws missingProperty before any instance is made,
            // though after the constructor lookup. Example: an object with all twelve required
            // keys but no language leaves mask at -1. This branch then passes language as null
            // with bit 12 set, and the constructor substitutes its default.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                title ?: throw missingProperty("title", "title", reader),
                iconUrl ?: throw missingProperty("iconUrl", "icon_url", reader),
                website ?: throw missingProperty("website", "website", reader),
                phoneNumber ?: throw missingProperty("phoneNumber", "phone_number", reader),
                email ?: throw missingProperty("email", "email", reader),
                about ?: throw missingProperty("about", "about", reader),
                address ?: throw missingProperty("address", "address", reader),
                tag ?: throw missingProperty("tag", "tag", reader),
                tagName ?: throw missingProperty("tagName", "tag_name", reader),
                tagCategoryId ?: throw missingProperty("tagCategoryId", "tag_category_id", reader),
                tagCategoryName
                    ?: throw missingProperty("tagCategoryName", "tag_category_name", reader),
                language,
                mask,
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, language included, so a value read with a defaulted language is
        // serialized with that default spelled out.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("website")
        stringAdapter.toJson(writer, value_.website)
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("about")
        stringAdapter.toJson(writer, value_.about)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("tag_name")
        stringAdapter.toJson(writer, value_.tagName)
        writer.name("tag_category_id")
        longAdapter.toJson(writer, value_.tagCategoryId)
        writer.name("tag_category_name")
        stringAdapter.toJson(writer, value_.tagCategoryName)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NetworkSource").append(')')
    }
}
