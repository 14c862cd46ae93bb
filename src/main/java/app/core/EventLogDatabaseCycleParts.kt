package app.core

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

// EventLogDatabase's content-info builder role (kind 12, API 31+), under the names it uses.

/** Builds a content payload: its extras, flags and link, then the payload. */
interface ContentInfoBuilder {
    fun setExtras(bundle: Bundle)
    fun setFlags(i: Int)
    fun setLinkUri(uri: Uri)
    fun build(): ContentPayload
}

/** A payload of content (clip, source, flags) over its platform implementation. */
class ContentPayload(@JvmField val compat: ContentInfoCompatImpl) {
    override fun toString(): String = compat.toString()
}

/** The platform ContentInfo.Builder's calls, API 31+. */
object ContentInfoApi31 {
    @JvmStatic
    fun createBuilder(clip: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun setExtras(builder: ContentInfo.Builder, extras: Bundle) {
        builder.setExtras(extras)
    }

    @JvmStatic
    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    @JvmStatic
    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri) {
        builder.setLinkUri(uri)
    }
}
