package testsupport

import android.app.Application
import app.core.AppContainer2
import com.renrafen.lib.config.GlobalConfig
import com.tencent.mmkv.MMKV
import info.garlalix.news.datasource.local.NewsDatabase

/** What App's start sets up that a test's plain Application needs: MMKV, the base library and the locator. */
fun setUpAsApp(app: Application) {
    MMKV.initialize(app)
    GlobalConfig.getInstance().init(app)
    AppContainer2.app = app
}

/** Closes the news database a test opened, so that the next test opens its own. */
fun closeNewsDatabase() {
    NewsDatabase.instance?.close()
    NewsDatabase.instance = null
}
