package com.facebook.internal

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.share.model.SharePhoto
import java.util.UUID

/**
 * Stand-in for the Facebook SDK's store of a share call's attachments (not served): an
 * attachment of a call's photo, its bitmap or its address.
 */
object NativeAppCallAttachmentStore {
    class Attachment(val callId: UUID?, val bitmap: Bitmap?, val originalUri: Uri?)

    @JvmStatic
    fun createAttachment(callId: UUID?, photo: SharePhoto): Attachment = Attachment(callId, photo.bitmap, photo.imageUrl)
}
