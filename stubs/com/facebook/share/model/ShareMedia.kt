package com.facebook.share.model

import android.net.Uri

/** Stand-in for the Facebook share SDK's shared photo or video (not served): its kind ([c]) and where it is. */
abstract class ShareMedia(val uri: Uri?) {
    enum class Type { PHOTO, VIDEO }

    /** The media's kind. */
    abstract fun c(): Type
}
