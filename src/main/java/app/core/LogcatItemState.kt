package app.core

/** A row of the log viewer: a file or folder ([FileItemState]) or a line of text ([TextItemState]). */
sealed interface LogcatItemState
