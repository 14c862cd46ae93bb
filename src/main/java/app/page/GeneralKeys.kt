package app.page

/** Keys shared by the pages: where a page was opened from. */
object GeneralKeys {
    /** The "from" of the news opened from the Me pages (bookmarks). */
    const val REFERRER_ME = "me"
}
