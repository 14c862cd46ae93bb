package app.core

import androidx.lifecycle.ViewModel

/**
 * Creates view models from the initializers registered for their classes.
 * When several initializers match, the last one is used.
 */
class ViewModelInitializerFactory(
    vararg initializers: RouteInitializer
) : ViewModelFactory {
    val initializers: Array<out RouteInitializer> = initializers
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        var viewModel: ViewModel? = null
        for (entry in initializers) {
            if (entry.clazz == modelClass) {
                viewModel = entry.initializer.invoke(extras) as? ViewModel
            }
        }
        // Also thrown when the matching initializer returns something that is not a ViewModel.
        if (viewModel == null) {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
