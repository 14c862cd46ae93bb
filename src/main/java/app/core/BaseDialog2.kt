package app.core

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog

/**
 * The base of the app's dialogs (also named BaseDialog): an AppCompatDialog of the given theme whose
 * window is set up once it is created. Subclasses hook in under any of the three names the dialogs
 * use: setupDialog, setupWindow, applyWindowLayout, applyWindowStyle.
 */
open class BaseDialog2(context: Context, themeResId: Int = 0) : AppCompatDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialog()
    }

    open fun setupDialog() {
        setupWindow()
        applyWindowLayout()
        applyWindowStyle()
    }

    open fun setupWindow() {}

    open fun applyWindowLayout() {}

    open fun applyWindowStyle() {}
}

typealias BaseDialog = BaseDialog2
