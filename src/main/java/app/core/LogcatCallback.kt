/*
 * Handles taps on logcat list entries and back presses for LogcatActivity. A file entry that still
 * exists starts a coroutine in the activity's view model scope on its ioDispatcher, running
 * ScanDirectory for a directory and LoadFileSuspend for a file. Text entries and missing files do
 * nothing.
 */
package app.core

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import app.core.ScanDirectory as LoadDirectorySuspend
import com.elteren.news.radar.log.LogcatActivity
import kotlinx.coroutines.launch

/**
 * kind 0 handles a LogcatItemState. Any other kind expects an OnBackPressedCallback and navigates up.
 */
class LogcatCallback(val activity: LogcatActivity, val kind: Int) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when(kind)
        {
            0 -> {

                val item = p1 as LogcatItemState
                val index = LogcatActivity.DEFAULT_VALUE
                when (item) {
                    is FileItemState -> {
                        val file = item.file
                        val isDirectory = file.isDirectory
                        // lazyOf wraps a value that has already been read, so activity.viewModel
                        // is read here even when the file does not exist.
                        val viewModel = lazyOf(activity.viewModel)
                        if (isDirectory) {
                            val value = viewModel.value
                            if (file.exists()) {
                                // The existence check runs on the caller's thread before launch;
                                // the load itself runs on ioDispatcher and is cancelled along with
                                // the view model's scope.
                                value.viewModelScope.launch(value.ioDispatcher) {
                                    LoadDirectorySuspend(value, file).run()
                                }
                            }
                        } else {
                            val value = viewModel.value
                            if (file.exists()) {
                                value.viewModelScope.launch(value.ioDispatcher) {
                                    LoadFileSuspend(value, file).run()
                                }
                            }
                        }
                    }
                    is TextItemState -> {
                    }
                    else -> {
                        // Any LogcatItemState subtype other than these two throws instead of being
                        // ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // The cast fails if p1 is not an OnBackPressedCallback.
                val callback = p1 as OnBackPressedCallback
                val index2 = LogcatActivity.DEFAULT_VALUE
                activity.onSupportNavigateUp()
            }
        }


    }

}
