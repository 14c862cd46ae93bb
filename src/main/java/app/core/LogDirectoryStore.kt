/*
 * Holds view-model state for two folders, logs and crash, under the app's files directory. The
 * state flow starts as a category state with one file item per folder, logs first.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

class LogDirectoryStore(val ioDispatcher: CoroutineDispatcher) : BaseViewModel() {
    /**
     * Only the paths are built here, and nothing checks that the folders exist.
     */
    private val logDirectories = listOf(File(GlobalConfig.getInstance().globalContext.filesDir, "logs"),
        File(GlobalConfig.getInstance().globalContext.filesDir, "crash")
    )

    val dirStateFlow = MutableStateFlow<ListState>(CategoryUiState(
        ArrayList(logDirectories.map {dir ->
            FileItemState(file = dir)
        })
    ))

    private val dirStateHolder = dirStateFlow.asStateFlow()
}

typealias LogcatViewModel = LogDirectoryStore
