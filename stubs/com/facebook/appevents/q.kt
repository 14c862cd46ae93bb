package com.facebook.appevents

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.provider.FontsContractCompat
import kotlin.jvm.internal.Ref

/**
 * Stand-in for the Facebook SDK's dialog result callback (short name `q`; the share SDK is not
 * served): once the result of [requestCode] comes back, the launcher it was given is unregistered.
 * Kind 9 (MiscUtils2.queryFontProvider) carries a font provider's status code and fonts instead.
 * As a JSON text writer (ActionState's writer kinds) it collects characters in [d], [c] of them used.
 */
class q(
    val requestCode: Int,
    private val launcher: Ref.ObjectRef<ActivityResultLauncher<Any>?>,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    /** Kind 9: a font provider's answer, its status (0 found, 1 no certificate set matched) and the fonts found. */
    var fonts: Array<FontsContractCompat.FontInfo>? = null

    constructor(statusCode: Int, fonts: Array<FontsContractCompat.FontInfo>?, kind: Int) :
        this(statusCode, Ref.ObjectRef(), kind) {
        this.fonts = fonts
    }

    /** The writer's characters and how many of them are written. */
    @JvmField
    var d: CharArray = CharArray(128)

    @JvmField
    var c: Int = 0

    /** Makes room for [count] more characters after the first [size]; returns [size]. */
    fun j(size: Int, count: Int): Int {
        val needed = size + count
        if (d.size <= needed) {
            d = d.copyOf(maxOf(needed, d.size * 2))
        }
        return size
    }

    /** Appends [text]. */
    fun t(text: String) {
        j(c, text.length)
        text.toCharArray(d, c, 0, text.length)
        c += text.length
    }

    override fun toString(): String = String(d, 0, c)

    override fun onActivityResult(result: ActivityResult) {
        launcher.element?.unregister()
        launcher.element = null
    }
}
