package app.core

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanbelor.ads.test.TestManagerImpl

/**
 * The ad SDK's test config screen's preview: the saved config file's path and content over the
 * upper part of the screen, hidden while no config is saved (the screen's hint shows then).
 */
class PreviewConfigFragment : Fragment() {
    private var preview: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = TextView(requireContext())
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels * 3 / 5)
        view.setBackgroundColor(Color.WHITE)
        view.setTextColor(Color.BLACK)
        view.setPadding(30, 30, 30, 30)
        view.movementMethod = ScrollingMovementMethod()
        preview = view
        refresh()
        return view
    }

    /** Shows the config saved now. */
    fun refresh() {
        val view = preview ?: return
        view.text = ViewFinder.getConfigString(view.context, "test_config_json_path") + "\n\n" +
            ViewFinder.getConfigString(view.context, "test_config_content")
        view.visibility = if (TestManagerImpl.getInnerInstance().isEnableTestMode) View.VISIBLE else View.GONE
    }
}
