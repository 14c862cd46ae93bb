package app.core

import androidx.lifecycle.LifecycleObserver

/** A view that follows the app going to the background and back (AppForegroundTracker's lifecycle). */
typealias AppStateListener = LifecycleObserver
