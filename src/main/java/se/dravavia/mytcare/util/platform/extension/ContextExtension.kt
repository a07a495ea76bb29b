package se.dravavia.mytcare.util.platform.extension

import android.content.Context
import se.dravavia.mytcare.view.makeErrorToast
import se.dravavia.mytcare.view.makeInfoToast

/**
 * @receiver context to show the info toast with given [text]
 */
fun Context?.showInfoToast(text: String) {
    // A null context or null toast shows nothing.
    this?.let { makeInfoToast(it, text) }?.show()
}

/**
 * @receiver context to show the error toast with given [text]
 */
fun Context?.showErrorToast(text: String) {
    this?.let { makeErrorToast(it, text) }?.show()
}
