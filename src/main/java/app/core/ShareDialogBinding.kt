package app.core

import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import info.garlalix.weather.ui.widget.VideoFlagImageView

/** The views of dialog_share_news, the share dialog of a news item (ShareNewsDialog). */
class ShareDialogBinding(
    override val root: ScrollView,
    val ivClose: AppCompatImageView,
    val ivNewsImg: AppCompatImageView,
    val ivNewsSource: AppCompatImageView,
    val ivVideoFlag: VideoFlagImageView,
    val tvNewsSource: AppCompatTextView,
    val tvNewsTitle: AppCompatTextView,
    val tvShareCopyUrl: AppCompatTextView,
    val tvShareFaceBook: AppCompatTextView,
    val tvShareFaceBookGroup: AppCompatTextView,
    val tvShareMore: AppCompatTextView,
    val tvShareTelegram: AppCompatTextView,
    val tvShareTwitter: AppCompatTextView,
    val tvShareWhatsApp: AppCompatTextView,
) : ViewBindingRoot
