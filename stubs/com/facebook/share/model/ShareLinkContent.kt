package com.facebook.share.model

import android.net.Uri
import app.core.TaggedHolder

/** Stand-in for the Facebook share SDK's link content (not served): the link and its quote, from its builder. */
class ShareLinkContent(builder: TaggedHolder) : ShareContent<ShareLinkContent, TaggedHolder>() {
    val contentUrl: Uri? = builder.contentUrl
    val quote: String? = builder.quote

    /** The preview image: the share dialog's builder sets none. */
    val imageUrl: Uri? = null

    /** The link, image and quote under the SDK's short names, as the share routes read them. */
    val b: Uri? get() = contentUrl
    val k: Uri? get() = imageUrl
    val l: String? get() = quote

    /** The title ([j]), description ([i]) and hashtag ([h]): the share dialog's builder sets none. */
    val j: String? = null
    val i: String? = null
    val h: ShareHashtag? = null
}

/** A share's hashtag ([b]). */
class ShareHashtag(val b: String?)
