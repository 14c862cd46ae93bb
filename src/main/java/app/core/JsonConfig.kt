/*
 * Holds one shared Moshi instance, built once with the string-to-Int and string-to-Double nullable
 * adapters registered in that order.
 */
package app.core

import info.garlalix.utils.parse.adapter.StringToDoubleNullableAdapter
import info.garlalix.utils.parse.adapter.StringToIntNullableAdapter
import com.squareup.moshi.Moshi

abstract class JsonConfig {
    companion object {
        val moshi = Moshi.Builder().apply {
            add(StringToIntNullableAdapter())
            add(StringToDoubleNullableAdapter())
        }.build()
    }
}
