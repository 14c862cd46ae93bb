/*
 * Developer panel of buttons that trigger test pushes, a widget refresh and an ad-interval
 * setting. onCreate checks every view of the layout, bundles them into a HourlyForecastBinding,
 * fills the interval field from the cached value and attaches a click listener to each button.
 * sendTestNotification checks notification permission before starting a send job for the given
 * channel.
 */
package com.elteren.news.radar.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.elteren.news.radar.R
import app.core.ActionClickListener3
import app.core.AppContainer2
import app.core.BaseNewsActivity
import app.core.ClickHandler3
import androidx.core.content.ContextCompat
import app.core.HourlyForecastBinding
import app.core.SendTestNotificationCoroutine
import app.core.TestClickListener
import app.core.TestLazyInitializer
import app.core.ViewLookup.findChildViewById
import androidx.lifecycle.lifecycleScope
import app.core.produceChannelScope
import app.core.setFromRecent
import androidx.core.app.NotificationManagerCompat

class TestActivity : BaseNewsActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Two lazily built values from the same initializer type, told apart by the indices 0 and 1.
     */
    private val lazyFirst by lazy(TestLazyInitializer(this, 0))
    private val lazySecond by lazy(TestLazyInitializer(this, 1))

    /**
     * channel is passed unchanged to SendTestNotificationCoroutine, and nothing is started when
     * notifications are blocked.
     */
    fun sendTestNotification(channel: String) {
        // From Android 13 the runtime POST_NOTIFICATIONS grant is needed; without it a short toast
        // is shown and the method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this, "通知没开", Toast.LENGTH_SHORT).show()
            return;
        }
        // Even with the grant, or before Android 13, the user can turn notifications off for the
        // app, and the same toast is shown then.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Toast.makeText(this, "通知没开", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.produceChannelScope(SendTestNotificationCoroutine(channel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_test, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            findChildViewById<T>(id, view)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnHotOpenAdInterval = requireView<AppCompatButton>(R.id.btnHotOpenAdInterval)
        val btnPeriod = requireView<AppCompatButton>(R.id.btnPeriod)
        val btnPushEvening = requireView<AppCompatButton>(R.id.btnPushEvening)
        val btnPushExit = requireView<AppCompatButton>(R.id.btnPushExit)
        val btnPushExtreme = requireView<AppCompatButton>(R.id.btnPushExtreme)
        val btnPushMorning = requireView<AppCompatButton>(R.id.btnPushMorning)
        val btnPushResident = requireView<AppCompatButton>(R.id.btnPushResident)
        val btnPushShortTv = requireView<AppCompatButton>(R.id.btnPushShortTv)
        val btnPushWeather = requireView<AppCompatButton>(R.id.btnPushWeather)
        val btnRefreshNewsWidget = requireView<AppCompatButton>(R.id.btnRefreshNewsWidget)
        val btnUnlockAddPushNews = requireView<AppCompatButton>(R.id.btnUnlockAddPushNews)
        val btnUnlockPushNews = requireView<AppCompatButton>(R.id.btnUnlockPushNews)
        val etHotOpenAdInterval = requireView<EditText>(R.id.etHotOpenAdInterval)
        // The layout's root must be a LinearLayoutCompat, or the cast throws.
        val root = view as LinearLayoutCompat
        val binding = HourlyForecastBinding(
            root, btnHotOpenAdInterval, btnPeriod, btnPushEvening, btnPushExit, btnPushExtreme,
            btnPushMorning, btnPushResident, btnPushShortTv, btnPushWeather, btnRefreshNewsWidget,
            btnUnlockAddPushNews, btnUnlockPushNews, etHotOpenAdInterval
        )

        setContentView(root)

        // Ten buttons share TestClickListener, and each gets a different index from 0 to 9; here
        // the index is all that tells them apart.
        btnPushResident.setOnClickListener(TestClickListener(this, 3))
        btnPushExit.setOnClickListener(TestClickListener(this, 5))
        btnPushExtreme.setOnClickListener(TestClickListener(this, 6))
        btnPushWeather.setOnClickListener(TestClickListener(this, 7))
        btnPushMorning.setOnClickListener(TestClickListener(this, 8))
        btnPushEvening.setOnClickListener(TestClickListener(this, 9))
        btnUnlockPushNews.setOnClickListener(TestClickListener(this, 0))
        btnUnlockAddPushNews.setOnClickListener(TestClickListener(this, 1))
        btnPeriod.setOnClickListener(TestClickListener(this, 2))
        val cache = AppContainer2.getCache()
        // The field starts with the cached hotOpenAdInterval, so the value shown matches the cache
        // when the page opens.
        etHotOpenAdInterval.setText(cache.hotOpenAdInterval.toString())
        // ClickHandler3 gets the whole binding, which holds etHotOpenAdInterval, rather than the
        // button alone.
        btnHotOpenAdInterval.setOnClickListener(ClickHandler3(19, binding, this))
        btnRefreshNewsWidget.setOnClickListener(ActionClickListener3(11))
        btnPushShortTv.setOnClickListener(TestClickListener(this, 4))

    }

    /**
     * setFromRecent(false) runs on every resume, not only on creation.
     */
    override fun onResume() {
        super.onResume()
        setFromRecent(false)
    }
}
