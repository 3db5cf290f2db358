package com.fenroza.app.utils

import android.view.View
import android.view.ViewTreeObserver

/** Waits for the view's first measured size, tells onSized once, then stops listening. */
class OnPreDrawSizeListener(
    private val view: View,
    private val onSized: (width: Int, height: Int) -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (view.width > 0 || view.height > 0) {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            onSized(view.width, view.height)
        }
        return true
    }
}
