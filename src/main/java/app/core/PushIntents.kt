package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.news.model.News

/** The extras of a push's launch intent, as NewsLaunchHandler reads them. */
object Extras {
    const val KEY_NEWS = "extra_news"
    const val KEY_PUSH_TYPE = "push_type"
    const val KEY_PUSH_ID = "push_id"
    const val KEY_IF_MAX = "if_max"
    const val KEY_SCENE = "scene"
    const val KEY_CLICK_AREA = "click_area"
}

/** The launcher, which routes every launch of a push or widget. */
val SPLASH_ACTIVITY: String = SplashActivity::class.java.name

/** An intent to the launcher, from [source], with what [block] adds. */
fun Context.startActivityIntent(source: LoginSource, block: Intent.() -> Unit = {}): Intent {
    val intent = Intent().setClassName(this, SPLASH_ACTIVITY)
    AndroidUtilsPush.putReferrer(intent, source)
    // Starting an activity from a non-Activity context needs a new task.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent.apply(block)
}

/** The launch intent of a news push's click: the news, the push and where it was clicked. */
fun Context.jump(
    loginSource: LoginSource,
    news: News,
    pushId: Int,
    pushType: String,
    where: String,
    ifMax: Boolean?,
    pushMode: String,
): Intent = startActivityIntent(loginSource) {
    putNewsExtra(news)
    putExtra(Extras.KEY_PUSH_ID, pushId)
    putExtra(Extras.KEY_PUSH_TYPE, pushType)
    putExtra(Extras.KEY_CLICK_AREA, where)
    putExtra(Extras.KEY_SCENE, pushMode)
    if (ifMax != null) putExtra(Extras.KEY_IF_MAX, if (ifMax) "y" else "n")
}

/** AppHelper's putNews: the news goes in a Bundle under "extra_news". */
fun Intent.putNewsExtra(news: News): Intent {
    val bundle = android.os.Bundle()
    bundle.putParcelable(Extras.KEY_NEWS, news)
    return putExtra(Extras.KEY_NEWS, bundle)
}

/** The small icon of the app's notifications. */
object NotificationIcons {
    @JvmStatic
    fun smallIcon(): Int = R.mipmap.ic_launcher_push
}

object DisplayUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * AppContainer2.applicationContext.resources.displayMetrics.density
}

/** Devices whose notification area cuts the big custom layout: none is known here. */
fun DeviceUtil.useSmallPushLayout(): Boolean = false

fun LogBuilder.newBuilder(logger: TreeLogger, tag: String, start: String): StringBuilder = tagged(logger, tag, start)
