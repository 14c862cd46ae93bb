package app.core

/** ContextCompat (colours, drawables, permissions, receivers) under the name the code uses. */
typealias ContextColors = androidx.core.content.ContextCompat
