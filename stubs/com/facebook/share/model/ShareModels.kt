package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle

/*
 * Stand-ins for the Facebook share SDK's content models (not served): the fields the app's share
 * validation reads, each set through the constructor.
 */

/** Content shared to Facebook: [P] the content's type, [E] its builder's. */
abstract class ShareContent<P, E>

/** A photo or a video of shared media: its kind ([c]) and where it is. */
abstract class ShareMedia(val uri: Uri?) {
    enum class Type { PHOTO, VIDEO }

    /** The media's kind. */
    abstract fun c(): Type
}

/** A shared photo: its bitmap or its address. */
class SharePhoto(val bitmap: Bitmap? = null, val imageUrl: Uri? = null) : ShareMedia(imageUrl) {
    override fun c() = Type.PHOTO
}

class ShareVideo(val localUrl: Uri? = null) : ShareMedia(localUrl) {
    override fun c() = Type.VIDEO
}

class SharePhotoContent(val photos: List<SharePhoto>? = null) : ShareContent<SharePhotoContent, Any>()

class ShareVideoContent(val video: ShareVideo? = null, val previewPhoto: SharePhoto? = null) :
    ShareContent<ShareVideoContent, Any>()

class ShareMediaContent(val media: List<ShareMedia>? = null) : ShareContent<ShareMediaContent, Any>()

/** An Open Graph action: its properties, "og:type" its type. */
class ShareOpenGraphAction(val bundle: Bundle = Bundle())

class ShareOpenGraphContent(val action: ShareOpenGraphAction? = null, val previewPropertyName: String? = null) :
    ShareContent<ShareOpenGraphContent, Any>()

class ShareCameraEffectContent(val effectId: String? = null) : ShareContent<ShareCameraEffectContent, Any>()

open class ShareMessengerActionButton(val title: String? = null)

class ShareMessengerURLActionButton(title: String? = null, val url: Uri? = null) : ShareMessengerActionButton(title)

class ShareMessengerOpenGraphMusicTemplateContent(
    val pageId: String? = null,
    val url: Uri? = null,
    val button: ShareMessengerActionButton? = null,
) : ShareContent<ShareMessengerOpenGraphMusicTemplateContent, Any>()

class ShareMessengerMediaTemplateContent(
    val pageId: String? = null,
    val mediaUrl: Uri? = null,
    val attachmentId: String? = null,
    val button: ShareMessengerActionButton? = null,
) : ShareContent<ShareMessengerMediaTemplateContent, Any>()

class ShareMessengerGenericTemplateElement(val title: String? = null, val button: ShareMessengerActionButton? = null)

class ShareMessengerGenericTemplateContent(
    val pageId: String? = null,
    val genericTemplateElement: ShareMessengerGenericTemplateElement? = null,
) : ShareContent<ShareMessengerGenericTemplateContent, Any>()

/** A story: a background (photo or video) and a sticker photo. */
class ShareStoryContent(val backgroundAsset: ShareMedia? = null, val stickerAsset: SharePhoto? = null) :
    ShareContent<ShareStoryContent, Any>()
