package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

/** Stand-in for the Facebook share SDK's photo of a share (not served): its bitmap or its address. */
class SharePhoto(val bitmap: Bitmap?, val imageUrl: Uri?)
