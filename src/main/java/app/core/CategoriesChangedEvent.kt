package app.core

/** The user's news categories were stored anew; the feed tabs reload them. */
class CategoriesChangedEvent
