/*
 * Moshi adapter for StringToDoubleNullable fields: JSON strings become Double?, and null is
 * written back as an empty string.
 */
package info.garlalix.utils.parse.adapter

import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class StringToDoubleNullableAdapter {

    @FromJson
    @StringToDoubleNullable
    fun fromJson(input: String): Double? {
        return if (input.isEmpty()) {
            null
        } else {
            // Text that is not a number also gives null instead of an exception.
            input.toDoubleOrNull()
        }
    }

    @ToJson
    fun toJson(@StringToDoubleNullable double: Double?): String {
        return double?.toString() ?: ""
    }
}
