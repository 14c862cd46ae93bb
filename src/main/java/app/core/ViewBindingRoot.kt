package app.core

import android.view.View

/** A view binding (androidx ViewBinding, which is not served): the root of its views. */
interface ViewBindingRoot {
    val root: View
}

/** The same, under the name some bindings implement. */
interface RootViewBinding : ViewBindingRoot

/** The same, under the name the Java bindings implement (getRoot()). */
interface RootViewProvider : ViewBindingRoot
