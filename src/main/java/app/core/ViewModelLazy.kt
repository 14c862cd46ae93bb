/*
 * Resolves the view model through a ModelProvider built from the store, factory and extras
 * producers. These producers run only on a cache miss, with the factory produced before the store.
 */
package app.core

// Creates the view model on first access and caches it; access is not synchronized.
class ViewModelLazy(
  private val viewModelClass: ClassRef,
  private val storeProducer: () -> ModelStore,
  private val factoryProducer: () -> ViewModelFactory,
  private val extrasProducer: () -> ModelExtras
) : Lazy2<BaseViewModel> {
  private var cached: BaseViewModel? = null

  override val value: BaseViewModel
    get() {
      val viewModel = cached
      return if (viewModel == null) {
        val factory = factoryProducer()
        val store = storeProducer()
        ModelProvider(
          store,
          factory,
          extrasProducer()
        ).get(viewModelClass.toJavaClass()).also {
          // Once this is set, later reads return the same instance and call no producer.
          cached = it
        }
      } else {
        viewModel
      }
    }
}
