package app.core

/**
 * A holder whose role is chosen by [kind]. Kind 25 is App's start-up registry: the steps, kept in
 * the order they are added.
 */
class MultiDelegate(val kind: Int) {
    val startups: MutableSet<AppStartup> = LinkedHashSet()

    fun addStartup(startup: AppStartup) {
        startups.add(startup)
    }
}
