/*
 * Creates view models according to kind: 1 gives a new SimpleViewModel, 0 gives the result of the
 * t(true) call, and any other kind reflectively calls the requested class's no-argument
 * constructor.
 */
package app.core

open class ModelFactory(@JvmField val kind: Int): ViewModelFactory {

    companion object {
        @JvmField
        var instance: ModelFactory? = null
    }

    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            1 -> SimpleViewModel() as T
            0 -> (androidx.fragment.app.t(true) as T)
            else -> {
                // The class needs an accessible no-argument constructor, and reflection failures
                // are rethrown as RuntimeException naming the class.
                try {
                    modelClass.getDeclaredConstructor().newInstance()
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: InstantiationException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot create an instance of $modelClass", e)
                }

            }
        }
    }
}
