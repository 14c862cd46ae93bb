package app.core

import android.content.Context
import info.garlalix.news.model.NewsSource

/** Opens a channel's page, telling it where it was opened [from]. */
fun AppUtils.Companion.openChannelDetail(context: Context, channel: NewsSource, from: String) =
    showChannel(context, channel, from)
