/*
 * Bottom-anchored rating dialog: onCreate inflates the layout, binds views by id, wires star and
 * button listeners, then advances a cached rate-dialog state and logs a page view. Window sizing
 * happens in applyWindowStyle, and starViews can only be read once onCreate has set binding.
 */
package app.core

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.elteren.news.radar.R
import info.garlalix.utils.R as UtilsR
import app.core.createRoundedShape as roundedBackground

class RateDialog(context: FragmentActivity):BaseDialog(context, R.style.RateDialogStyle){

    companion object {
        /**
         * Companion field, so one value is shared by all RateDialog instances in the process.
         */
        var rateDialogShown = false
    }
    val prefs = AppContainer.getCache()
    lateinit var binding:ItemHourlyDetailBinding
    /**
     * Lazy and backed by the lateinit binding, so reading it before onCreate throws; the list
     * order matches star index 0 to 4.
     */
    val starViews by lazy { listOf(binding.ivStar1, binding.ivStar2, binding.ivStar3, binding.ivStar4, binding.ivStar5) }
    var selectedStars = 0

    /**
     * Anchors the window to the bottom at full width with content height, padded 16 dp on the
     * left, top and right and 26 dp at the bottom.
     */
    override fun applyWindowStyle() {
        super.applyWindowStyle()
        window?.run {
            setGravity(Gravity.BOTTOM)
            var lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
            decorView.setPadding(DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt(),DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt(),
                DimenUtils.getDimension(UtilsR.dimen.dp_16).toInt(),DimenUtils.getDimension(UtilsR.dimen.dp_26).toInt())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.dialog_rate, null, false)
        // Remembers the id being looked up, so a missing view can be named in the error
        var missingId = R.id.btnLater
        // Each lookup returns null from the block on the first missing view, and the elvis below
        // throws naming missingId; for example, if ivStar3 is absent, the message names
        // R.id.ivStar3.
        binding = run bind@{
            val btnLater = ViewLookup.findChildViewById(missingId, contentView) as AppCompatTextView? ?: return@bind null
            missingId = R.id.btnRate
            val btnRate = ViewLookup.findChildViewById(missingId, contentView) as AppCompatTextView? ?: return@bind null
            missingId = R.id.ivStar
            val ivStar = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar1
            val ivStar1 = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar2
            val ivStar2 = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar3
            val ivStar3 = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar4
            val ivStar4 = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ivStar5
            val ivStar5 = ViewLookup.findChildViewById(missingId, contentView) as AppCompatImageView? ?: return@bind null
            missingId = R.id.tvContent
            val tvContent = ViewLookup.findChildViewById(missingId, contentView) as AppCompatTextView? ?: return@bind null
            missingId = R.id.tvTitle
            val tvTitle = ViewLookup.findChildViewById(missingId, contentView) as AppCompatTextView? ?: return@bind null
            ItemHourlyDetailBinding(contentView as LinearLayoutCompat, btnLater, btnRate, ivStar,
                ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, tvContent, tvTitle)
        } ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
        setContentView(binding.root)
        binding.apply {
            root.setBackground(roundedBackground(context, UtilsR.color.white, DimenUtils.getDimension(UtilsR.dimen.dp_12)))
        }
        // Each listener gets the star's index, from 0 to 4, along with the dialog and binding.
        starViews.forEachIndexed {index, view->
            view.setOnClickListener(StarClickListener(this@RateDialog, index, binding))
        }
        // Both buttons share RateDialogClickListener and differ only in the second argument, 0 for
        // btnRate and 1 for btnLater.
        binding.btnRate.setOnClickListener(RateDialogClickListener(this@RateDialog, 0))
        binding.btnLater.setOnClickListener(RateDialogClickListener(this@RateDialog, 1))
        // Each creation advances the cached state: 1 becomes 2, 2 becomes -1, and any other value,
        // including -1, is left as is.
        when(prefs.getRateDialogState()){
            1 -> prefs.setRateDialogState(2)
            2 -> prefs.setRateDialogState(-1)
        }
        ViewFinder.logEvent(AppContainer.getAnalytics(), "rate_dialog_pv")
    }

}
