/*
 * Singleton that always reports PP.RESUMED; an added observer must be a kq and at once gets c then
 * a with the shared owner, while removal does nothing.
 */
package app.core

object GlobalLifecycle : RP() {

    private val owner = IE()

    override fun a(observer: aQ) {
        require(observer is kq) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }
        observer.c(owner)
        observer.a(owner)
    }

    override fun b(): PP = PP.RESUMED

    override fun c(observer: aQ) {}

    override fun toString() = "coil.request.GlobalLifecycle"
}
