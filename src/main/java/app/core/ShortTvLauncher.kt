package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import info.garlalix.news.model.News

/** Opens a short TV page (FreeShortTvActivity) for [news] (the Bundle "extra_news") from [from]. */
object ShortTvLauncher {
    @JvmStatic
    fun start(context: Context, news: News, from: String) {
        val intent = Intent(context, FreeShortTvActivity::class.java)
            .putNewsExtra(news)
            .putExtra("from", from)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
