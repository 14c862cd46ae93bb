package app.core

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.elteren.news.radar.R

/**
 * The dialog that guides the user to allow notifications (ActionSupplier kind 4, from the weather
 * page): the notification-access layout of the location guide's page, as a dialog over [activity].
 * "Enable" opens the app's notification settings (through CheckBackActivity, which reports the
 * answer); "No thanks" and the close icon only close it. Once it is gone, [onClose] is told
 * whether the user went to the settings.
 */
class NotificationGuideDialog(
    private val activity: FragmentActivity,
    val isFirst: Boolean,
    val from: String,
    private val onClose: (Boolean) -> Any?,
) : BaseDialog2(activity, R.style.NewDialogStyle) {

    private var enableClicked = false

    override fun applyWindowLayout() {
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AccessViewBinding.bind(layoutInflater.inflate(R.layout.layout_access_notification, null, false))
        setContentView(binding.root)
        binding.tvEnable.setOnClickListener {
            AppContainer2.analytics.logEvent("noti_access_page_yes", "from" to from, "is_first" to if (isFirst) "y" else "n")
            NotificationPermissionTracker.trackSysNotiPage(NotificationPermissionTracker.getPageSource(activity, false))
            enableClicked = true
            activity.startActivity(RadarHelper.createNotificationIntent(activity))
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvNoThanks.setOnClickListener { dismiss() }
        setOnShowListener { AppContainer2.analytics.logEvent("noti_access_dialog", "from" to from) }
        setOnDismissListener { onClose(enableClicked) }
    }
}
