package app.core

/** The back-key listener AddWidgetDialog sets: DialogKeyListener's type 0. */
typealias AddWidgetKeyListener = DialogKeyListener
