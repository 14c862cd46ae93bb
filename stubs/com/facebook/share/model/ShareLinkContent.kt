package com.facebook.share.model

import android.net.Uri
import app.core.TaggedHolder

/** Stand-in for the Facebook share SDK's link content (not served): the link and its quote, from its builder. */
class ShareLinkContent(builder: TaggedHolder) : ShareContent<ShareLinkContent, TaggedHolder>() {
    val contentUrl: Uri? = builder.contentUrl
    val quote: String? = builder.quote

    /** The preview image: the share dialog's builder sets none. */
    val imageUrl: Uri? = null
}
