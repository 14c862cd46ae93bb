package app.core

import com.renrafen.lib.config.GlobalConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

class LogDirectoryStore(private val ioDispatcher: CoroutineDispatcher) : BaseViewModel() {
    private val logDirectories = listOf(File(GlobalConfig.getInstance().globalContext.filesDir, "logs"),
        File(GlobalConfig.getInstance().globalContext.filesDir, "crash")
    )

    /**
     * Built once at construction, with one item per directory in list order. Directories are not
     * checked for existence.
     */
    private val dirStateFlow = MutableStateFlow(CategoryUiState(
        values = logDirectories.map {dir ->
            FileItemState(data = dir)
        }
    ))

    /**
     * Read-only view, so outside code cannot set the state.
     */
    private val dirStateHolder = dirStateFlow.asStateFlow()
}
