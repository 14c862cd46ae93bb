package com.renrafen.lib.net

/**
 * Request parameters: null values are dropped, the rest are sent as strings.
 */
class Params private constructor(val values: Map<String, String>) {

    companion object {
        @JvmStatic
        fun create(map: Map<*, *>?): Params {
            val values = LinkedHashMap<String, String>()
            map?.forEach { (key, value) -> if (key != null && value != null) values[key.toString()] = value.toString() }
            return Params(values)
        }
    }
}
