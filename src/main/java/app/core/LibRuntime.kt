package app.core

/**
 * What the app keeps of its user at run time: [runtimeData] is the user info that the first login
 * saved (UserIdPrefs, key "user_info" of "id_sp"), or null on an install that has not logged in
 * yet.
 */
class LibRuntime : MmkvStore("id_sp") {
    val runtimeData: String?
        get() = (getValue("", "user_info") as String).ifEmpty { null }
}
