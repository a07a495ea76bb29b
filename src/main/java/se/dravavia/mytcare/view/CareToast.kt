/*
 * Builds short styled toasts. The two public functions choose white text on a rounded green
 * background for info or a red one for errors. makeToast inflates view_caretoast, sets the text,
 * colour and background, and returns the Toast without showing it, so callers must call show().
 */
package se.dravavia.mytcare.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import se.dravavia.mytcare.R

/**
 * A Toast with style and feedback.
 */
fun makeInfoToast(context: Context, text: CharSequence) =
        makeToast(context, text, R.color.white, R.drawable.bg_round_green)

fun makeErrorToast(context: Context, text: CharSequence) =
        makeToast(context, text, R.color.white, R.drawable.bg_round_red)

/**
 * Both resource ids are resolved through the given context, so its theme and configuration decide
 * the actual colour and drawable.
 */
private fun makeToast(context: Context, text: CharSequence, @ColorRes textColorResId: Int, @DrawableRes backgroundResId: Int): Toast {
    val toast = Toast(context)

    // There is no parent to inflate into, because the view is handed to the toast rather than
    // added to a container.
    @SuppressLint("InflateParams")
    val v = View.inflate(context, R.layout.view_caretoast, null)
    // view_caretoast must contain a TextView "text" and a FrameLayout "layout", or the lines below
    // throw.
    val textView = v.findViewById<TextView>(R.id.text)
    val layout = v.findViewById<FrameLayout>(R.id.layout)

    textView.text = text
    textView.setTextColor(ContextCompat.getColor(context, textColorResId))
    // This replaces the FrameLayout's whole background instead of tinting the existing one.
    layout.background = ContextCompat.getDrawable(context, backgroundResId)
    toast.setDuration(Toast.LENGTH_SHORT)
    toast.view = v

    return toast
}
