/*
 * Implements the show controller by passing canShow, visibility and readiness to a ShortcutPrompt
 * that is built lazily from the same showBean on first use.
 */
package app.core

/** Adapts ShowBean data to AbstractShowController by delegating to ShortcutPrompt. */
class ShowBeanAdapter(showBean: ShowBean) : AbstractShowController(showBean) {
    private val delegate: ShortcutPrompt by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ShortcutPrompt(showBean)
    }
    
    override fun canShow(): Boolean = delegate.canShow()
    override fun isVisible(): Boolean = delegate.showing
    override fun isReady(): Boolean {
        // Copies the current callback into the delegate on every readiness check, before isReady
        // runs.
        delegate.callback = callback
        return delegate.isReady()
    }
}
