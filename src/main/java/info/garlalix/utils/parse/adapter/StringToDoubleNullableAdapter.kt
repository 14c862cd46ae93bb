package info.garlalix.utils.parse.adapter

import app.core.NumberParser
import info.garlalix.utils.parse.annotation.StringToDoubleNullable
import app.core.Fq0
import app.core.GD

class StringToDoubleNullableAdapter {

    @GD
    @StringToDoubleNullable
    fun fromJson(input: String): Double? {
        // An empty string maps to null and is not handed to the parser.
        return if (input.isEmpty()) {
            null
        } else {
            NumberParser.toDoubleOrNull(input)
        }
    }

    @Fq0
    fun toJson(@StringToDoubleNullable double: Double?): String {
        // Null is written back as "", so an empty value round-trips.
        return double?.toString() ?: ""
    }
}
