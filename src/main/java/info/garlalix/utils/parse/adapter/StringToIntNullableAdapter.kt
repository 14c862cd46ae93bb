package info.garlalix.utils.parse.adapter

import info.garlalix.utils.parse.annotation.StringToIntNullable
import com.squareup.moshi.ToJson as Fq0
import com.squareup.moshi.FromJson as GD

class StringToIntNullableAdapter {

    @GD
    @StringToIntNullable
    fun fromJson(input: String): Int? {
        return if (input.isEmpty()) {
            null
        } else {
            // Text that is not a whole number, such as "12.5", yields null.
            input.toIntOrNull()
        }
    }

    @Fq0
    fun toJson(@StringToIntNullable integer: Int?): String {
        return integer?.toString() ?: ""
    }
}
