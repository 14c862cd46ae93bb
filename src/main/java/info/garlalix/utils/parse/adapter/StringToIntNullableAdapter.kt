/*
 * Moshi adapter for StringToIntNullable fields: JSON strings become Int?, and null is written back
 * as an empty string.
 */
package info.garlalix.utils.parse.adapter

import info.garlalix.utils.parse.annotation.StringToIntNullable
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

class StringToIntNullableAdapter {

    @FromJson
    @StringToIntNullable
    fun fromJson(input: String): Int? {
        return if (input.isEmpty()) {
            null
        } else {
            // Decimals such as "3.5" and values outside the Int range also give null.
            input.toIntOrNull()
        }
    }

    @ToJson
    fun toJson(@StringToIntNullable integer: Int?): String {
        return integer?.toString() ?: ""
    }
}
