package info.garlalix.utils.parse.adapter

import info.garlalix.utils.parse.annotation.StringToIntNullable
import app.core.Fq0
import app.core.GD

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
