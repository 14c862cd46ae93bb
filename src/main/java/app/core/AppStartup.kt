package app.core

import com.elteren.news.radar.App

/**
 * One start-up step of App.onCreate, run with the App and whether this is the main process. The
 * steps also name it InitTask ([AppInitTask]) and AppInitializer ([StatisticsInitializer], and App
 * itself, which runs no step of its own).
 */
interface AppStartup {
    fun initialize(app: App, isMainProcess: Boolean) {
    }
}

typealias InitTask = AppStartup

typealias AppInitializer = AppStartup
