package app.core

import android.content.ClipData
import android.content.Intent
import android.net.Uri

/** Builds what a share intent carries besides its extras (as AndroidX's ShareCompat does). */
object ShareIntents {
    /**
     * 将多个 Uri 写入 Intent 的 ClipData，并授予读取权限
     */
    @JvmStatic
    fun migrateStreamsToClipData(intent: Intent, uris: ArrayList<Uri>) {
        val text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
        val htmlText = intent.getStringExtra(Intent.EXTRA_HTML_TEXT)
        // uris must not be empty, because uris[0] carries the text and HTML extras. Only
        // intent.type is listed as the MIME type.
        val clipData = ClipData(
            null,
            arrayOf(intent.type),
            ClipData.Item(text, htmlText, null, uris[0])
        )
        for (i in 1 until uris.size) {
            clipData.addItem(ClipData.Item(uris[i]))
        }
        intent.clipData = clipData
        // The read grant covers every URI in the ClipData.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
