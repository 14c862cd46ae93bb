/*
 * Shows a lock-screen digest of up to three news cards, titled as a morning or evening post, built
 * from the launching intent's extras. onCreate inflates the binding and calls showNews.
 * onNewIntent swaps in the new intent and calls showNews again, so one instance redraws for each
 * push. The cards are filled only when the intent carries a nonzero push_id, a non-empty push_type
 * and a non-empty news list. onResume finishes the activity once the screen is unlocked. onDestroy
 * then broadcasts action_push_delete, unless sendDeleteOnDestroy is false.
 */
package com.elteren.news.radar.push.lock_screen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.core.Analytics
import app.core.LockScreenUtils
import app.core.BaseNewsActivity
import app.core.DimenUtils
import coil.request.ImageRequest
import app.core.ImageSizeTransformation
import app.core.LocationLoadContinuation
import app.core.MiscUtils2
import app.core.produceChannelScope
import app.core.addBackCallback
import app.core.getIns
import app.core.getBigImage
import app.core.getTitle
import app.core.LockScreenNews
import app.core.RoundedIconDrawable
import app.core.RoundedOutlineProvider
import app.core.ScreenMorningClickListener
import app.core.WeatherIconMapper
import app.core.getTypedList2
import com.elteren.news.radar.R
import com.elteren.news.radar.databinding.ActivityScreenMorningBinding
import info.garlalix.news.model.News
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen

class ScreenMorningActivity : BaseNewsActivity() {

    /**
     * Checked in onDestroy; when false, no action_push_delete broadcast is sent.
     */
    var sendDeleteOnDestroy = true
    /**
     * Sent as the type_morning extra of the delete broadcast.
     */
    var morningType = "sys_home"
    val transparentColor = color.transparent
    /**
     * Assigned in onCreate before showNews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityScreenMorningBinding

    override val statusBarColor: Int
        get() = transparentColor

    fun showNews() {
        // A missing push_type is tracked as an empty channel.
        val pushType = intent.getStringExtra("push_type") ?: ""
        Analytics.getIns().trackEvent(TRACK_LOCK_SCREEN_PV, "channel" to pushType)
        WeatherIconMapper.addBackCallback(onBackPressedDispatcher = onBackPressedDispatcher, onBackPressed = {})
        MiscUtils2.produceChannelScope(this.lifecycleScope, null, LocationLoadContinuation(this, null))

        val closeRadius = DimenUtils.getDimension(dimen.dp_10)
        binding.tvClose.background =
            LockScreenUtils.createRippleDrawableWithCorners(this, color.black_50, color.white_38, closeRadius, closeRadius, closeRadius, closeRadius)
        val readMoreRadius = DimenUtils.getDimension(dimen.dp_10)
        binding.tvReadMore.background =
            LockScreenUtils.createRippleDrawableWithCorners(this, color.black_50, color.white_38, readMoreRadius, readMoreRadius, readMoreRadius, readMoreRadius)
        binding.tvClose.setOnClickListener(ScreenMorningClickListener(this, 0))
        binding.tvReadMore.setOnClickListener(ScreenMorningClickListener(this, 1))
        // select defaults to true, so an intent without it gets the morning title.
        binding.tvMorningPost.text = resources.getString(if (intent.getBooleanExtra("select", true)) R.string.morning_post else R.string.evening_post)
        // The news list is read from a nested Bundle stored under the content key, which holds a
        // list also keyed content.
        val b: ArrayList<News>? = intent.getBundleExtra("content")?.getTypedList2("content", News::class.java)
        // push_id 0 is the default, so an intent without an id skips all card setup.
        if ((intent.getIntExtra("push_id", 0) != 0) && !intent.getStringExtra("push_type").isNullOrEmpty() && !b.isNullOrEmpty()) {
            val drawable = RoundedIconDrawable(this, 14, 0f)
            // Only the first three news items are shown; cards with no matching item are hidden.
            arrayOf(binding.layoutNewsOne, binding.layoutNewsTwo, binding.layoutNewsThird).forEachIndexed{i, it ->
               if (i in b.indices) {
                   it.root.visibility = View.VISIBLE
                   val newsCount = b.size
                   val cornerRadius = DimenUtils.getDimension(dimen.dp_10)
                   // Outline shape depends on the card position and the number of cards
                   when (i) {
                       // With one news item, card 0 gets mode 2; with two or three items it gets
                       // mode 3.
                       0 -> if (newsCount == 1) {
                           it.root.setClipToOutline(true)
                           it.root.outlineProvider =
                               RoundedOutlineProvider(cornerRadius, 2)
                       } else {
                           it.root.setClipToOutline(true)
                           it.root.outlineProvider =
                               RoundedOutlineProvider(cornerRadius, 3)
                       }

                       // Card 1 gets an outline only when there are exactly two items; with three
                       // items, it keeps whatever outline it already had.
                       1 -> if (newsCount == 2) {
                           it.root.setClipToOutline(true)
                           it.root.outlineProvider = RoundedOutlineProvider(cornerRadius, 0)
                       }

                       else -> {
                           it.root.setClipToOutline(true)
                           it.root.outlineProvider = RoundedOutlineProvider(cornerRadius, 0)
                       }
                   }

                   when (i) {
                       // Only the first card has its padding cleared.
                       0 -> it.root.setPadding(0, 0, 0, 0)
                   }
                   val news = b[i]
                   val ivNewsImg: AppCompatImageView = it.ivNewsImg

                   val imageLoader = LockScreenNews.getOrCreateAdService(ivNewsImg.context)
                   // The image spans the screen width minus a 16dp margin on each side. Its height
                   // is that width divided by DEFAULT_RATIO: a 1000px width gives 1000 / 2.037267
                   // ≈ 490.85, which toInt truncates to 490.
                   val imageWidth = LockScreenUtils.getScreenWidth(this) - DimenUtils.getDimension(dimen.dp_16) * 2
                   // One RoundedIconDrawable instance serves as both placeholder and error image
                   // for every card.
                   val imageRequest =
                       ImageRequest.Builder(ivNewsImg.context).data(news.getBigImage())
                           .target(ivNewsImg)
                           .transformations(
                               listOf(
                                   ImageSizeTransformation
                                       (
                                       this,
                                       imageWidth.toInt(),
                                       (imageWidth / DEFAULT_RATIO).toInt()
                                   )
                               )
                           ).placeholder(drawable).error(drawable).build()
                   // The request is queued to load asynchronously into ivNewsImg.
                   imageLoader.enqueue(imageRequest)

                   it.tvTitle.text = news.getTitle()
                   it.ivVideoFlag.visibility = if (news.isVideo()) View.VISIBLE else View.GONE
                   it.root.setOnClickListener{ v: View? ->
                       LockScreenNews.onClickNews2(news, this) }
               } else {
                   // INVISIBLE rather than GONE keeps the empty card's space in the layout.
                   it.root.visibility = View.INVISIBLE
                   it.root.visibility = View.INVISIBLE
               }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set on the window before the content view is attached, so the system wallpaper shows
        // behind the activity.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER)
        super.onCreate(savedInstanceState)
        val binding = ActivityScreenMorningBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        showNews()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (!sendDeleteOnDestroy) {
            return
        }
        // setPackage limits the broadcast to this app. A missing push_id is sent as 0.
        val intent = Intent("action_push_delete")
        intent.putExtra("push_id", this.intent.getIntExtra("push_id", 0))
        intent.putExtra("push_type", this.intent.getStringExtra("push_type"))
        intent.putExtra("type_morning", morningType)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, getIntent would still return the old intent and showNews would redraw
        // the previous push.
        setIntent(intent)
        showNews()
    }


    override fun onResume() {
        super.onResume()
        LockScreenUtils.setFromRecent(this, false)
        // Once LockScreenUtils reports the screen unlocked, the activity finishes on resume, which
        // leads to onDestroy and its broadcast.
        if (LockScreenUtils.isScreenUnlocked(this)) {
            // The finish leads to onDestroy, which sends the delete broadcast.
            finish()
        }
    }

    companion object {
        /**
         * The analytics event name sent by showNews, with the push type as its channel.
         */
        private const val TRACK_LOCK_SCREEN_PV = "lock_screen_pv"
        /**
         * The width-to-height ratio used to size each card image.
         */
        private const val DEFAULT_RATIO = 2.037267f
    }

}
