package com.renrafen.lib.net

/**
 * Request headers, added in order; a name added twice is sent twice.
 */
class Headers private constructor() {
    val entries = ArrayList<Pair<String, String>>()

    fun add(name: String, value: String): Headers {
        entries.add(name to value)
        return this
    }

    companion object {
        @JvmStatic
        fun create(): Headers = Headers()
    }
}
