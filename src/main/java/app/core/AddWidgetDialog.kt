/*
 * Shows a dialog that invites the user to add a news or weather widget. onCreate inflates the
 * layout, binds each required view by hand into a NewsItemBinding, and throws an exception naming
 * the first view it cannot find. It then styles the dialog and attaches the click and key
 * listeners. show() records in the app settings that the prompt was seen and logs an analytics
 * event carrying the caller's from value.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.elteren.news.radar.R
import app.core.WidgetAddClickListener as AddWidgetClickListener
import app.core.DialogKeyListener as AddWidgetKeyListener

class AddWidgetDialog(
    private val context: Context,
    val showNews: Boolean,
    val from: String,
    val callback: UiActionHandler?
) : BaseDialog(context, R.style.AddWidgetStyle) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: NewsItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.dialog_add_widget, null, false)
        // The id looked up last is the one reported when a required view is missing
        var missingId = R.id.ivClose
        // The lookups are nested in a fixed order, and missingId is updated just before each one,
        // so a failure at any depth falls through to the throw below with that view's id; for
        // example, if tvDesc is absent the error names tvDesc.
        val ivClose = ViewLookup.findChildViewById(missingId, view) as ImageView?
        if (ivClose != null) {
            missingId = R.id.layoutAddWidget
            val layoutAddWidget = ViewLookup.findChildViewById<View>(missingId, view)
            if (layoutAddWidget != null) {
                val addWidget = AddWidgetLayoutBinding.bind(layoutAddWidget)
                missingId = R.id.tvDesc
                val tvDesc = ViewLookup.findChildViewById(missingId, view) as TextView?
                if (tvDesc != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewLookup.findChildViewById(missingId, view) as TextView?
                    if (tvTitle != null) {
                        val root = view as RelativeLayout
                        // binding is lateinit and assigned only here, so reading it before
                        // onCreate has run throws.
                        binding = NewsItemBinding(root, ivClose, addWidget, tvDesc, tvTitle, 5)
                        setContentView(root)

                        // The background drawable gets the dp_8 dimension as its first two radii
                        // and 0 for the last two.
                        val cardRadius = DimenUtils.getDimension(info.garlalix.utils.R.dimen.dp_8)
                        (binding.root as RelativeLayout).background = AndroidUtils.createRoundedDrawable(
                            context,
                            info.garlalix.utils.R.color.c_D6D9DE,
                            cardRadius, cardRadius,
                            0f, 0f
                        )

                        val addWidgetBinding = binding.addWidgetBinding as AddWidgetLayoutBinding
                        (addWidgetBinding.tvGuide as AppCompatTextView).post(NavigationBarInset(binding, 2))

                        // For news the inflated layout is used as it is; only the weather case
                        // replaces both texts and swaps the images, and INVISIBLE keeps the news
                        // image's space in the layout.
                        if (!showNews) {
                            (binding.titleView as TextView).text = UserAgentProvider.getString(R.string.add_weather_widget_title)
                            (binding.descView as TextView).text = UserAgentProvider.getString(R.string.add_weather_widget_desc)
                            (addWidgetBinding.ivNews as AppCompatImageView).visibility = View.INVISIBLE
                            (addWidgetBinding.ivWeather as AppCompatImageView).visibility = View.VISIBLE
                        }

                        (binding.closeView as ImageView).setOnClickListener(AddWidgetClickListener(this, 0))

                        (addWidgetBinding.tvAdd as AppCompatTextView).setOnClickListener(AddWidgetClickListener(this, 1))

                        setOnKeyListener(AddWidgetKeyListener(this, 0))
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun show() {
        super.show()
        val settings = AppContainer.settings()
        var type = ""
        if (showNews) {

            // For news, the first show only stores a timestamp; a later show, once
            // addNewsWidgetTime is positive, clears needAddNewsWidget, so the flag survives one
            // showing.
            if (settings.addNewsWidgetTime > 0) {
                settings.needAddNewsWidget = false
            } else {
                settings.addNewsWidgetTime = System.currentTimeMillis()
            }
            type = "news"
        } else {
            // The weather flag is cleared on the first show.
            settings.needAddWeatherWidget = false
            type = "weather"
        }

        AppContainer.analytics().trackEvent("widget_guide_show",
            "from" to from,
            "type" to type,
        )

    }

}
