package app.core

import com.squareup.moshi.Moshi

/** The JSON parser of the app's stored values. */
object TEApp {
    @JvmField
    val moshi: Moshi = Moshi.Builder().build()
}
