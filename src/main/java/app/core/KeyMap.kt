package app.core

/**
 * The custom key/value pairs that CacheEditor (kind 5) keeps and persists later: at most
 * [maxEntries] keys. [update] tells whether the map changed, so an unchanged value schedules no
 * persisting; readers copy [entries] while holding the map's lock.
 */
class KeyMap(val maxEntries: Int) {
    val entries = HashMap<String, String>()

    /** Puts [value] under [key]; false when the value is already there or the map is full. */
    @Synchronized
    fun update(key: String, value: String): Boolean {
        val name = key.trim()
        if (entries.size >= maxEntries && !entries.containsKey(name)) {
            return false
        }
        if (entries[name] == value) {
            return false
        }
        entries[name] = value
        return true
    }
}

/** The name under which MultiTaskCallable's persisting job (kind 7) reads the map. */
typealias EventBuffer = KeyMap
