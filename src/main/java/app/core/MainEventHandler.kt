package app.core

import android.content.Intent
import com.elteren.news.radar.ui.main.MainActivity

/**
 * What the main screen does with the intent that opens it (handleReferrer came out of
 * MultiTypeHandler, a merged class): the tab it asks for. [viewModel] is the screen's.
 */
class MainEventHandler(val payload: MainActivity, val viewModel: MainViewModel) {

    /**
     * A null intent or a missing referrer extra (-1) changes nothing. Sources whose ordinal + 1
     * is 9, 11 or 15 open page 1, and the rest open the position extra, 0 by default. The extra
     * is a LoginSource ordinal; only the ordinal is needed here.
     */
    fun handleReferrer(intent: Intent?) {
        if (intent != null) {
            val referrer = intent.getIntExtra("zipNews.referrer", -1)
            if (referrer >= 0) {
                when (referrer + 1) {
                    9, 11, 15 -> payload.selectPage(1)
                    else -> {
                        val position = intent.getIntExtra("position", 0)
                        val mainActivity = payload
                        mainActivity.selectPage(position)
                    }
                }
            }
        }
    }
}
