package app.core

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/*
 * MutableCreationExtras.kt is the app's copy of lifecycle's MutableCreationExtras, over the
 * library's CreationExtras, whose constructor and map are internal; AppStore (the view model
 * store's provider) uses the library's class, and puts the view model's key under this name.
 */

/** Puts [value] under [key] (the library's set). */
fun <T> MutableCreationExtras.putExtra(key: CreationExtras.Key<T>, value: T) = set(key, value)
