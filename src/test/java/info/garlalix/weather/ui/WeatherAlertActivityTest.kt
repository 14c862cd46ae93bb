/*
 * Builds the intent that an extreme-weather push carries. It holds a Bundle under extra_warning,
 * containing a WarningForecast parcel and the city name, plus the PUSH_EXTREME referrer ordinal.
 * The test checks the alert texts and that the close icon is visible.
 */
package info.garlalix.weather.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.weather.model.WarningForecast
import info.garlalix.weather.ui.ui.alert.WeatherAlertActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The alert screen as an extreme-weather push opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherAlertActivityTest {

    @Test
    fun anAlertShowsItsTextTimesAndTheCloseButtonOfAnExtremePush() {
        val context: Application = ApplicationProvider.getApplicationContext()
        GlobalConfig.getInstance().init(context)
        // GlobalConfig and AppContainer2.app are both set before the activity is built.
        app.core.AppContainer2.app = context
        // The content, with its quotes and two line breaks, is shown as the assertion below
        // expects. The leading quote and the words before the ellipsis are dropped, the first
        // break becomes a space, the second break stays, and the closing quote is dropped.
        val warning = WarningForecast(
            "Met Office", "2025-06-01 09:00:00", "", "2025-06-01 21:00:00", "", "rain", 2, "yellow",
            "\"Heavy rain...Flooding of homes\nis likely.\nTake care\"",
        )
        val extras = Bundle().apply {
            putParcelable("extra_warning", warning)
            putString("extra_city_name", "London")
        }
        // The Bundle, not the parcel itself, goes under extra_warning; the parcel sits inside it
        // under the same key.
        val intent = Intent(context, WeatherAlertActivity::class.java)
            .putExtra("extra_warning", extras)
            .putExtra("zipNews.referrer", app.core.ReferrerInfo.PUSH_EXTREME.ordinal)
        val activity = Robolectric.buildActivity(WeatherAlertActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("...Flooding of homes is likely.\nTake care", text(R.id.tv_alert_content))
        assertEquals("London", text(R.id.tv_alert_city))
        // The level yellow shows as Yellow warning, and the type rain shows as Rain.
        assertEquals("Yellow warning", text(R.id.tv_alert_title))
        assertEquals("Rain", text(R.id.tv_alert_desc))
        assertEquals("Sun, Jun 1", text(R.id.tv_warning_start_date))
        assertEquals("21:00", text(R.id.tv_warning_end_time))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close_iv).visibility)
    }
}
