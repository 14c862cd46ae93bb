package app.core

/** The app's view models are androidx ViewModels. */
typealias BaseViewModel = androidx.lifecycle.ViewModel
