package se.dravavia.mytcare.util.platform.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

var View.visible
    get() = visibility == View.VISIBLE
    set(value) {
        // Setting false uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

// The JVM name keeps this apart from the visible property's setter, which is also setVisible.
@JvmName("setVisibleTo") fun View.setVisible(visible: Boolean) { this.visible = visible }

fun View?.hideKeyboard() {
    // A null view does nothing.
    this?.let {
        (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            it.windowToken,
            0
        )
    }
}
