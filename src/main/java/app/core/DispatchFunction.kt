/*
 * Runs one of many unrelated callback bodies from a single function object, with caseIndex fixed
 * at construction deciding which one. Most branches bind a RecyclerView row from an AdapterScope,
 * using its holder, item() and context. Others build the SplashActivity Intent for a weather push,
 * pass a Continuation through to a suspending helper, format a key/value pair, or handle a back
 * press. target and payload are set at construction and p1 is given per call; each branch casts
 * all three to the types it needs, so a wrong combination fails with ClassCastException inside
 * invoke. Row binders attach ClickHandler3, ClickHandler2, ThrottledClickListener or
 * NewsClickHandler listeners that carry the same wrapper and payload onward, each with its own
 * index.
 */
package app.core

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.load
import coil.transform.RoundedCornersTransformation
import com.renrafen.lib.config.GlobalConfig
import com.elteren.news.radar.R
import com.elteren.news.radar.push.TempForecastData
import com.elteren.news.radar.push.WarningData
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import com.elteren.news.radar.ui.widget.AppWebView
import info.garlalix.utils.R as UtilsR
import info.garlalix.weather.model.HourlyForecast
import info.garlalix.weather.model.WeatherForecast
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.core.BindingHolder as ItemMainMyTvShowsBinding
import app.core.ChannelClickListener as ChannelActionTarget
import app.core.ClickHandler2 as AdapterClickListener
import app.core.ClickHandler3 as DispatchClickListener
import app.core.CacheDao as CachedTask
import app.core.DaoTransactions as CoroutineUtils
import kotlin.coroutines.Continuation
import app.core.PostItem as NewsItemRecord
import app.core.QueryHandler as ItemAction2
import coil.transform.CircleCropTransformation

/**
 * Shared body of several callbacks; [caseIndex] selects which one runs.
 */
class DispatchFunction(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {
    /**
     * The opt-in is needed because several image-loading branches fall back to GlobalScope.launch
     * when a view has no lifecycle owner.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        // The when expression is the return value. Intent-building and Continuation branches exit
        // early with an explicit return, and the row-binding branches yield Unit.
        return when (caseIndex) {
            0 -> {
                // p1 must be a Pair whose two parts are both Strings, and payload must be a
                // String. isAnalyticsRefused is called with payload and the key, and its result is
                // discarded. For example ("screen", "home") returns "screen = home".
                val pair = p1 as Pair<*, *>
                val key = pair.first as String
                val value = pair.second as String
                (target as Analytics2).isAnalyticsRefused(payload as String, key)
                "$key = $value"
            }
            
            1 -> {
                // Binds the channel detail header: the follow button and its spinner first, then
                // the logo, title, website, about text and contact block.
                val wrapper = target as AdapterScope
                val isFollow = (wrapper.item() as NewsItemRecord).news.isFollow
                val context = wrapper.context
                val holder = wrapper.holder as ItemChannelDetailBinding
                // Follow state sets the button's text, background and text colour. It also tints
                // the spinner in the same colour as the text, color_primary when following and
                // white otherwise, so the spinner matches the button it replaces.
                if (isFollow) {
                    holder.followButton.setText(R.string.following)
                    holder.followButton.setBackgroundResource(UtilsR.drawable.sel_ripple_btn_positive_colorprimary_stroke)
                    holder.followButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            UtilsR.color.color_primary
                        )
                    )
                    holder.loadingIndicator.setIndeterminateTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, UtilsR.color.color_primary)
                        )
                    )
                } else {
                    holder.followButton.setText(R.string.follow)
                    holder.followButton.setBackgroundResource(UtilsR.drawable.sel_ripple_btn_positive_colorprimary_stroke_selector)
                    holder.followButton.setTextColor(
                        ContextCompat.getColor(
                            context,
                            UtilsR.color.white
                        )
                    )
                    holder.loadingIndicator.setIndeterminateTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(context, UtilsR.color.white)
                        )
                    )
                }
                // This check must come after the follow branch. Both branches call setText first,
                // so clearing the text here only hides it while loading, and the next non-loading
                // bind restores the label.
                if ((wrapper.item() as NewsItemRecord).news.isLoading) {
                    holder.loadingIndicator.visibility = View.VISIBLE
                    holder.followButton.text = ""
                } else {
                    holder.loadingIndicator.visibility = View.GONE
                }
                // The rest only needs rebinding when the channel changed
                if (holder.titleView.text == (wrapper.item() as NewsItemRecord).news.title) return Unit
                
                // Everything from here on runs only when the title differs from the one already
                // shown. Follow and loading state above are refreshed on every bind.
                holder.containerView.background =
                    AndroidUtils.createRoundedShape(
                        context,
                        UtilsR.color.color_background,
                        DimenUtils.getDimen(UtilsR.dimen.dp_8)
                    )
                
                holder.sourceIconView.apply {
                    val iconUrl = (wrapper.item() as NewsItemRecord).news.iconUrl
                    val imageLoader = this.context.imageLoader
                    // With a non-empty user agent, the icon loads with that header and corner
                    // rounding. Without one, the load runs in a coroutine with crossfade only, so
                    // there is no rounding and no header.
                    if (UserAgentProvider.userAgent.isNotEmpty()) {
                        load(iconUrl) {
                            addHeader(
                                "User-Agent",
                                UserAgentProvider.userAgent
                            )
                            transformations(
                                RoundedCornersTransformation(
                                    DimenUtils.getDimen(
                                        UtilsR.dimen.dp_90
                                    )
                                )
                            )
                        }
                    } else {
                        // findViewTreeLifecycleOwner returns null when no owner is set on the view
                        // tree. The ?: then starts the same load in GlobalScope instead.
                        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            load(iconUrl, imageLoader) {
                                crossfade(true)
                            }
                        } ?: GlobalScope.launch {
                            load(iconUrl, imageLoader) {
                                crossfade(true)
                            }
                        }
                    }
                }
                val title = (wrapper.item() as NewsItemRecord).news.title
                holder.titleView.text = title
                
                val website = (wrapper.item() as NewsItemRecord).news.website.replace("http://", "")
                    .replace("https://", "").let {
                        if (it.endsWith("/")) {
                            it.substring(0, it.length - 1)
                        } else {
                            it
                        }
                    }
                holder.websiteView.apply {
                    text = website
                    // An empty website clears the listener so taps do nothing. Otherwise
                    // ClickHandler2 with index 2 gets the wrapper.
                    if (website.isEmpty()) {
                        setOnClickListener(null)
                    } else {
                        setOnClickListener(AdapterClickListener(wrapper, 2))
                    }
                }
                
                val about = (wrapper.item() as NewsItemRecord).news.about
                holder.aboutView.text = about
                
                // Each non-empty field adds its label, ": ", the value and a newline, and trim
                // removes the final newline. With only a phone of "123", contact is the tel label
                // followed by ": 123". With no fields it is empty.
                val sb = StringBuilder()
                if ((wrapper.item() as NewsItemRecord).news.email.isNotEmpty()) {
                    sb.append(wrapper.getString(R.string.email))
                    sb.append(": ${(wrapper.item() as NewsItemRecord).news.email}")
                    sb.append("\n")
                }
                if ((wrapper.item() as NewsItemRecord).news.phoneNumber.isNotEmpty()) {
                    sb.append(wrapper.getString(R.string.tel))
                    sb.append(": ${(wrapper.item() as NewsItemRecord).news.phoneNumber}")
                    sb.append("\n")
                }
                if ((wrapper.item() as NewsItemRecord).news.address.isNotEmpty()) {
                    sb.append(wrapper.getString(R.string.address))
                    sb.append(": ${(wrapper.item() as NewsItemRecord).news.address}")
                    sb.append("\n")
                }
                val contact = sb.toString().trim()
                holder.contactView.text = contact
                
                // The card is hidden only when both texts are empty. Otherwise the dividers follow
                // which parts are present.
                if (holder.aboutView.text.isEmpty() && holder.contactView.text.isEmpty()) {
                    holder.containerView.visibility = View.GONE
                } else {
                    when {
                        // Contact only: the top divider sits above the contact text, and the
                        // middle and bottom dividers are hidden with the about text.
                        holder.aboutView.text.isEmpty() -> {
                            holder.containerView.visibility = View.VISIBLE
                            holder.dividerMiddle.visibility = View.GONE
                            holder.aboutView.visibility = View.GONE
                            holder.dividerBottom.visibility = View.GONE
                            holder.dividerTop.visibility = View.VISIBLE
                            holder.contactView.visibility = View.VISIBLE
                        }
                        
                        // About only: the middle divider is shown with the about text, and both
                        // the top and bottom dividers are hidden.
                        holder.contactView.text.isEmpty() -> {
                            holder.containerView.visibility = View.VISIBLE
                            holder.dividerMiddle.visibility = View.VISIBLE
                            holder.aboutView.visibility = View.VISIBLE
                            holder.dividerBottom.visibility = View.GONE
                            holder.dividerTop.visibility = View.GONE
                            holder.contactView.visibility = View.GONE
                        }
                        
                        else -> {
                            // Both parts are present, so all three dividers are visible.
                            holder.containerView.visibility = View.VISIBLE
                            holder.dividerMiddle.visibility = View.VISIBLE
                            holder.aboutView.visibility = View.VISIBLE
                            holder.dividerBottom.visibility = View.VISIBLE
                            holder.dividerTop.visibility = View.VISIBLE
                            holder.contactView.visibility = View.VISIBLE
                        }
                    }
                }
                
                // This sits after the early return, so a rebind with an unchanged title keeps the
                // listener set on an earlier bind. ClickHandler3 uses its own index 1, unrelated
                // to this class's case 1.
                holder.followButton.setOnClickListener(DispatchClickListener(1, wrapper, payload as AppTasks))
                return Unit
            }
            
            // Binds a collapsible section header. root.tag keeps the LinkItem from the previous
            // bind so a rebind of the same item can be detected.
            2 -> {
                val wrapper = target as AdapterScope
                val previousTag = (wrapper.holder as ItemExploreChannelTopBinding).root.tag
                val lastTag = if (previousTag is LinkItem) previousTag else null
                val holder = wrapper.holder
                run {
                    // Same item rebound: animate the arrow from the previous state
                    if (lastTag != null && lastTag.id == (wrapper.item() as LinkItem).id) {
                        holder as ItemExploreChannelTopBinding
                        holder.arrow.clearAnimation()
                        val objectAnimator =
                            if (lastTag.state == 1) {
                                ObjectAnimator.ofFloat(holder.arrow, "rotationX", 180f, 0f)
                            } else {
                                ObjectAnimator.ofFloat(holder.arrow, "rotationX", 0f, 180f)
                            }
                        objectAnimator.duration = 100
                        objectAnimator.start()
                        // This leaves only the run block. The listener, label and tag below are
                        // still set.
                        return@run
                    }
                    holder as ItemExploreChannelTopBinding
                    // A new or different item snaps the arrow without animation: 0 degrees for
                    // state 1 and 180 for any other state.
                    holder.arrow.rotationX = if ((wrapper.item() as LinkItem).state == 1) {
                        0f
                    } else {
                        180f
                    }
                }
                holder as ItemExploreChannelTopBinding
                // ClickHandler3 with index 3 receives the MultiDelegate payload and this wrapper.
                holder.root.setOnClickListener(DispatchClickListener(3, payload as MultiDelegate, wrapper))
                val label = (wrapper.item() as LinkItem).label
                holder.label.text = label
                // The tag is written last, after the comparison above has read the previous value,
                // so the next bind compares against this item.
                holder.root.tag = wrapper.item()
                Unit
            }
            
            3 -> {
                val wrapper = target as AdapterScope
                // The state picks the row background. -2 and -1 are ripples with a dp_8 radius
                // passed in the second or in the fourth corner argument respectively. 1 is a flat
                // color_surface shape with no ripple. Every other state is a ripple with no
                // rounding.
                val drawable = when ((wrapper.item() as LinkItem).state) {
                    -2 -> AndroidUtils.createRippleDrawableWithCorners(
                        wrapper.context,
                        UtilsR.color.color_background,
                        UtilsR.color.black_10,
                        0f,
                        DimenUtils.getDimen(UtilsR.dimen.dp_8),
                        0f,
                        0f
                    )
                    
                    -1 -> AndroidUtils.createRippleDrawableWithCorners(
                        wrapper.context,
                        UtilsR.color.color_background,
                        UtilsR.color.black_10,
                        0f,
                        0f,
                        0f,
                        DimenUtils.getDimen(UtilsR.dimen.dp_8)
                    )
                    
                    1 -> AndroidUtils.createRoundedShape(
                        wrapper.context,
                        UtilsR.color.color_surface,
                        0f
                    )
                    
                    else -> {
                        AndroidUtils.createRippleDrawable(
                            0f,
                            UtilsR.color.color_background,
                            UtilsR.color.black_10,
                            wrapper.context
                        )
                    }
                }
                val holder = wrapper.holder as ItemExploreChannelTypeBinding
                holder.root.background = drawable
                val label = (wrapper.item() as LinkItem).label
                holder.root.apply {
                    text = label
                    tag = wrapper.item()
                    // The root is a text view holding label, tag and listener. ClickHandler3 index
                    // 4 gets the ChannelClickListener payload and the wrapper.
                    setOnClickListener(DispatchClickListener(4, payload as ChannelActionTarget, wrapper))
                }
                Unit
            }
            
            4 -> {
                // Builds the launch Intent for a weather-warning push: p1 is the WarningData,
                // target the WarningPushTask and payload the PushMode.
                val data = p1 as WarningData
                val context = GlobalConfig.getInstance().globalContext
                
                val channel = target as WarningPushTask
                val scene = (payload as PushMode).name
                val referrer = LoginSource.WEATHER_WARNING_PUSH
                return Intent(context, SplashActivity::class.java).apply {
                    AndroidUtils.putReferrer(this, referrer)
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, so it is added whenever the global context is not an
                    // Activity.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // push_type is written only when the task has one, so readers must handle its
                    // absence.
                    channel.pushType?.let {
                        putExtra("push_type", it)
                    }
                    // push_id 3 marks a warning push and is shared with case 5. Case 6 uses 4 and
                    // the default branch uses 2.
                    putExtra("push_id", 3)
                    scene?.let { putExtra("scene", it) }
                    // The WarningData goes into a Bundle under "extra_warning", and that Bundle is
                    // stored under the same key. A reader must fetch the Bundle first and then the
                    // parcelable inside it.
                    val bundle = Bundle().apply { putParcelable("extra_warning", data) }
                    putExtra("extra_warning", bundle)
                }
            }
            
            5 -> {
                val warningData = p1 as WarningData
                val temp = target as WarningTempData
                // The key is the MD5 hex of "lat,lon,city text,warning text", for example
                // "40.7,-74.0,Paris,Yellow warning of rain". It is stored in the location settings
                // before the Intent is built, so the write happens even if the Intent is never used.
                val content =
                    WeatherUtils.md5Hex("${temp.lat},${temp.lon},${temp.cityView.text},${temp.forecast.text}")
                // The hash is saved in the location settings before the Intent is created.
                WeatherConfigHolder.getLocationSettings().weatherWarningContent = content
                
                val context = GlobalConfig.getInstance().globalContext
                // Here payload is the WeatherAlertPushTask and target the WarningTempData, which
                // is the reverse of case 4's layout. No scene extra is added.
                val channel = payload as WeatherAlertPushTask
                val referrer = LoginSource.WEATHER_WARNING_PUSH
                return Intent(context, SplashActivity::class.java).apply {
                    AndroidUtils.putReferrer(this, referrer)
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    channel.pushType?.let {
                        putExtra("push_type", it)
                    }
                    putExtra("push_id", 3)
                    // The same nested "extra_warning" Bundle layout as case 4, so one reader
                    // handles both.
                    val bundle = Bundle().apply { putParcelable("extra_warning", warningData) }
                    putExtra("extra_warning", bundle)
                }
            }
            
            6 -> {
                val list = p1 as List<HourlyForecast>
                val temp = target as TempForecastData
                // tomorrowIndex must be a valid index into hourlyForecast, or this throws before
                // anything is saved. The element is cast to HourlyForecast.
                val number = (temp.hourlyForecast[temp.tomorrowIndex] as HourlyForecast).forecastNumber
                val content = WeatherUtils.md5Hex("${temp.lat},${temp.lon},$number")
                // Same hashing scheme as the warning push, but with tomorrow's forecastNumber in
                // place of the city and warning texts.
                WeatherConfigHolder.getLocationSettings().weatherForecastContent = content
                // The settings write above happens before the Intent is created, matching case 5.
                val context = GlobalConfig.getInstance().globalContext
                val channel = payload as WeatherAlertPushTask
                val referrer = LoginSource.WEATHER_FORECAST_PUSH
                return Intent(context, SplashActivity::class.java).apply {
                    AndroidUtils.putReferrer(this, referrer)
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    channel.pushType?.let {
                        putExtra("push_type", it)
                    }
                    // push_id 4 and the WEATHER_FORECAST_PUSH referrer mark the hourly forecast
                    // push.
                    putExtra("push_id", 4)
                    // p1 must be a real ArrayList, not just a List, because putParcelableArrayList
                    // needs one. The list travels inside a Bundle stored under the same
                    // "extra_hour_forecasts" key.
                    val bundle = Bundle().apply { putParcelableArrayList("extra_hour_forecasts", list as ArrayList<HourlyForecast>) }
                    putExtra("extra_hour_forecasts", bundle)
                }
            }
            
            7 -> {
                val wrapper = target as AdapterScope
                // Binds a channel list row: the icon, loading or follow state, button background,
                // listeners and title.
                val holder = wrapper.holder as ChannelItemBinding
                holder.channelIcon.apply {
                    val iconUrl = (wrapper.item() as NewsItemRecord).news.iconUrl
                    val imageLoader = context.imageLoader
                    // Same icon loading as case 1, except that crossfade is also applied when the
                    // user-agent header is sent.
                    if (UserAgentProvider.userAgent.isNotEmpty()) {
                        load(iconUrl) {
                            addHeader(
                                "User-Agent",
                                UserAgentProvider.userAgent
                            )
                            transformations(
                                RoundedCornersTransformation(
                                    DimenUtils.getDimen(
                                        UtilsR.dimen.dp_90
                                    )
                                )
                            )
                            this.crossfade(true)
                        }
                    } else {
                        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            load(iconUrl, imageLoader) {
                                crossfade(true)
                            }
                        } ?: GlobalScope.launch {
                            load(iconUrl, imageLoader) {
                                crossfade(true)
                            }
                        }
                    }
                }
                val isLoading = (wrapper.item() as NewsItemRecord).news.isLoading
                val context = wrapper.context
                // While loading, only the progress view shows and the follow text and colour are
                // left as they were. They are updated on the next non-loading bind.
                if (isLoading) {
                    (wrapper.holder as ChannelItemBinding).followButton.visibility = View.GONE
                    (wrapper.holder as ChannelItemBinding).progress.visibility =
                        View.VISIBLE
                } else {
                    (wrapper.holder as ChannelItemBinding).followButton.visibility = View.VISIBLE
                    (wrapper.holder as ChannelItemBinding).progress.visibility = View.GONE
                    val isFollow = (wrapper.item() as NewsItemRecord).news.isFollow
                    (wrapper.holder as ChannelItemBinding).followButton.let {
                        // Following uses color_background_mask for the text and not following uses
                        // color_primary.
                        if (isFollow) {
                            it.setText(R.string.following)
                            it.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    UtilsR.color.color_background_mask
                                )
                            )
                        } else {
                            it.setText(R.string.follow)
                            it.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    UtilsR.color.color_primary
                                )
                            )
                        }
                    }
                }
                with((wrapper.holder) as ChannelItemBinding) {
                    // The button background is rebuilt on every bind whatever the state: a ripple
                    // with a dp_6 radius.
                    followButton.background = AndroidUtils.createRippleDrawable(
                        DimenUtils.getDimen(UtilsR.dimen.dp_6),
                        UtilsR.color.color_surface,
                        UtilsR.color.black_10,
                        context
                    )
                }
                val throttledHandler = payload as ClickHandler
                // The row and the follow button share one ClickHandler and differ only by the
                // index passed to ThrottledClickListener, 0 for the row and 1 for the button.
                holder.root.setOnClickListener(ThrottledClickListener(throttledHandler, wrapper, 0))
                holder.followButton.setOnClickListener(ThrottledClickListener(throttledHandler, wrapper, 1))
                val title = (wrapper.item() as NewsItemRecord).news.title
                holder.titleView.text = title
                Unit
            }
            
            8 -> {
                // Handles back in the short-video screen. While the web view has history it steps
                // back one page. Otherwise it logs how long the screen was open and closes it.
                val holder = target as ItemMainMyTvShowsBinding
                if ((holder.webView as AppWebView).canGoBack()) {
                    (holder.webView as AppWebView).goBack()
                } else {
                    val timeInMillis = System.currentTimeMillis()
                    val channel = payload as FreeShortTvActivity
                    val deltaTime = timeInMillis - channel.openedAt
                    // A negative delta, possible if the clock moves back, skips the event but
                    // still finishes the activity.
                    if (deltaTime >= 0) {
                        // toMinutes truncates: 119,999 ms gives 1, and anything under 60,000 ms
                        // gives 0, sent as the string "0".
                        val time = TimeUnit.MILLISECONDS.toMinutes(deltaTime)
                        AppContainer2.getAnalytics().trackEvent("short_tv_see_duration", "duration" to "$time")
                    }
                    channel.finish()
                }
                Unit
            }
            
            9 -> {
                val wrapper = target as AdapterScope
                val holder = wrapper.holder as ItemHotNewsListBinding
                with(holder) {
                    // The news id is stored under R.id.tag_news_id so code holding only the view
                    // can find which item it shows.
                    root.setTag(R.id.tag_news_id, (wrapper.item() as NewsItemUiState).news.id)
                    val position = wrapper.bindingAdapterPosition
                    val context = root.context
                    // The first three positions get their own badge backgrounds and all later ones
                    // share one. The badge text is position plus one, so position 0 shows "1".
                    // bindingAdapterPosition is -1 when the holder is no longer bound, which gives
                    // the shared background and "0".
                    when(position) {
                        0 -> hotNewsItemTopIndex.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_first)
                        1 -> hotNewsItemTopIndex.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_second)
                        2 -> hotNewsItemTopIndex.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_third)
                        else -> hotNewsItemTopIndex.background = ContextCompat.getDrawable(context, R.drawable.bg_hot_news_other)
                    }
                    hotNewsItemTopIndex.text = (position + 1).toString()
                    
                    val record = (wrapper.item() as NewsItemUiState).news
                    with(holder) {
                        sourceName.text = record.sourceName
                        titleView.text = record.title
                        // Read items get a disabled title, so any enabled-state styling on
                        // titleView tells read from unread.
                        titleView.isEnabled = !record.isRead
                        // The thumbnail shows when bigImage is non-empty or the item is a video. A
                        // video without bigImage still shows the view and starts a load with that
                        // value.
                        if (!record.bigImage.isNullOrEmpty() ||record.isVideo) {
                            hotNewsItemIcon.visibility = View.VISIBLE
                            val imageUrl = record.bigImage
                            val imageLoader = hotNewsItemIcon.context.imageLoader
                            if (UserAgentProvider.userAgent.isNotEmpty()) {
                                hotNewsItemIcon.load(imageUrl) {
                                    addHeader(
                                        "User-Agent",
                                        UserAgentProvider.userAgent
                                    )
                                    transformations(
                                        RoundedCornersTransformation(
                                            DimenUtils.getDimen(
                                                UtilsR.dimen.dp_2
                                            )
                                        )
                                    )
                                    // payload is cast as nullable: null means no placeholder or
                                    // error drawable, and a non-null drawable is used for both.
                                    placeholder(payload as RoundedIconDrawable?)
                                    error(payload as RoundedIconDrawable?)
                                }
                            } else {
                                this.hotNewsItemIcon.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                    hotNewsItemIcon.load(imageUrl, imageLoader) {
                                        crossfade(true)
                                        placeholder(payload as RoundedIconDrawable?)
                                        error(payload as RoundedIconDrawable?)
                                    }
                                } ?: GlobalScope.launch {
                                    hotNewsItemIcon.load(imageUrl, imageLoader) {
                                        crossfade(true)
                                        placeholder(payload as RoundedIconDrawable?)
                                        error(payload as RoundedIconDrawable?)
                                    }
                                }
                            }
                        } else {
                            hotNewsItemIcon.visibility = View.GONE
                        }
                        // The video flag and the click handler are set on every bind.
                        // NewsClickHandler index 2 captures this record and the root's context.
                        videoFlag.bindVideoFlag(record)
                        root.setOnClickListener(NewsClickHandler(wrapper, record, context, 2))
                    }
                }
                Unit
            }
            
            10 -> {
                val wrapper = target as AdapterScope
                // Binds an interest chip. The selected flag picks the background, and selectable
                // decides whether an icon and a click listener are attached.
                val isSelected = (wrapper.item() as ButtonItem).interest.selected
                val context = wrapper.context
                val background = if(isSelected) {
                    context.loadDrawable(R.drawable.bg_topic_selected)
                } else {
                    context.loadDrawable(R.drawable.bg_topic_unselected)
                }
                val holder = wrapper.holder as ItemInterestsDataBinding
                holder.root.background = background
                if ((wrapper.item() as ButtonItem).interest.selectable) {
                    val selectedIcon = ContextCompat.getDrawable(
                        context,
                        if ((wrapper.item() as ButtonItem).interest.selected)
                            R.drawable.ic_topic_checked_no_alpha
                        else
                            R.drawable.ic_topic_add
                    )
                    val width = DimenUtils.getDimen(UtilsR.dimen.dp_20).toInt()
                    // setCompoundDrawables only draws drawables whose bounds are set, so the icon
                    // gets an explicit dp_20 square. A null icon is passed through unchanged.
                    selectedIcon?.setBounds(0, 0, width, width)
                    holder.root.setCompoundDrawables(selectedIcon, null, null, null)
                    // ClickHandler3 index 7 gets the MultiTypeHandler payload. setOnClickListener
                    // also makes the view clickable again after an earlier non-selectable bind.
                    holder.root.setOnClickListener(DispatchClickListener(7, payload as MultiTypeHandler, wrapper))
                } else {
                    holder.root.setCompoundDrawables(null, null, null, null)
                    // Any listener from an earlier bind stays attached. Only isClickable is
                    // switched off.
                    holder.root.isClickable = false
                }
                holder.root.text = (wrapper.item() as ButtonItem).interest.title
                Unit
            }
            
            11 -> {
                // p1 is the caller's Continuation. It is passed through with the target and the
                // payload list, and verify's result is returned unchanged.
                val callback = p1 as Continuation<Any?>
                val verifier = target as CachedTask
                return CachedTaskHelper.verify(verifier, payload as List<*>, callback)
            }
            
            12 -> {
                // Same shape as case 11: the Continuation, the PushDao target and the payload list
                // go to withTransaction, and its result is returned as is.
                val callback = p1 as Continuation<Any?>
                val database = target as PushDao
                val batch = payload as List<*>
                return CoroutineUtils.withTransaction(database, batch, callback)
            }
            
            13 -> {
                val wrapper = target as AdapterScope
                // Binds a region/language row: a circle-cropped flag, the name and description,
                // and a check icon for the selected entry.
                val holder = wrapper.holder as RegionLanguageBinding
                val imageView = holder.flagImage
                val flagRes = (wrapper.item() as RegionItemUiState).flagRes
                imageView.load(flagRes) {
                    transformations(CircleCropTransformation())
                }
                (wrapper.holder as RegionLanguageBinding).nameView.text = wrapper.context.getText(
                    (wrapper.item() as RegionItemUiState).nameRes
                )
                (wrapper.holder as RegionLanguageBinding).descriptionView.text = wrapper.context.getText(
                    (wrapper.item() as RegionItemUiState).descriptionRes
                )
                (wrapper.holder as RegionLanguageBinding).checkIcon.setImageResource(
                    if ((wrapper.item() as RegionItemUiState).selected)
                        R.drawable.ic_lang_selected
                    else
                        R.drawable.ic_uncheck_big
                )
                // Index 14 here belongs to ClickHandler3 and is unrelated to this class's case 14.
                holder.root.setOnClickListener(DispatchClickListener(14, payload as ItemAction, wrapper))
                Unit
            }
            14 -> {
                // Binds the location search row: the text watcher, the restored query, and the
                // clear and submit buttons.
                val data = target as AdapterScope
                val holder = data.holder as ItemLocationEmptyBinding
                val editText = holder.searchEdit
                val clearButton = holder.clearButton
                val submitButton = holder.submitButton
                val textWatcher = SearchTextWatcher(clearButton, submitButton, 2)
                // A watcher left by an earlier bind of this row is removed so only one stays attached.
                val previousWatcher = editText.tag
                // The EditText's tag holds the watcher added by the previous bind. Only a
                // SearchTextWatcher there is removed, and the new one is stored in its place
                // before being added.
                if (previousWatcher is SearchTextWatcher) {
                    editText.removeTextChangedListener(previousWatcher)
                }
                editText.tag = textWatcher
                editText.addTextChangedListener(textWatcher)
                
                val state = data.item() as SearchUiState
                // The query is set after the new watcher is attached, so the watcher is notified
                // of the restored text and can update the clear and submit buttons.
                editText.setText(state.query)
                clearButton.setOnClickListener(ClearSearchClickListener(editText, 2))
                
                val handler = payload as ItemAction2
                // The submit handler gets the EditText itself as its target, with ClickHandler3
                // index 17 and the QueryHandler payload.
                submitButton.setOnClickListener(DispatchClickListener(17, editText, handler))
                Unit
            }
            
            else -> {
                // Any caseIndex not matched above, including negative values, builds the daily
                // weather push Intent: p1 is the WeatherForecast, target the WeatherPushTask and
                // payload the PushMode.
                val forecast = p1 as WeatherForecast
                val context = GlobalConfig.getInstance().globalContext
                val referrer = LoginSource.WEATHER_PUSH
                val channel = target as WeatherPushTask
                val scene = (payload as PushMode).name
                return Intent(context, SplashActivity::class.java).apply {
                    AndroidUtils.putReferrer(this, referrer)
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    channel.pushType?.let {
                        putExtra("push_type", it)
                    }
                    // push_id 2 and the WEATHER_PUSH referrer mark the daily forecast push.
                    putExtra("push_id", 2)
                    forecast?.let {
                        // The forecast goes into a Bundle stored under the same
                        // "extra_weather_forecast" key, the same nesting used by the warning and
                        // hourly pushes.
                        val bundle = Bundle().apply { putParcelable("extra_weather_forecast", it) }
                        putExtra("extra_weather_forecast", bundle)
                    }
                    // scene carries the PushMode name, as in case 4. Case 5 and case 6 do not add
                    // it.
                    scene?.let { putExtra("scene", it) }
                }
            }
        }
    }
}
