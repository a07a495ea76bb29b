/*
 * Converts between nullable Editable and String, treating null as empty text. New Editables come
 * from the default factory.
 */
package se.dravavia.mytcare.util.platform.extension

import android.text.Editable

/**
 * Returns a new Editable and leaves the receiver unchanged; a null receiver is treated as empty
 * text.
 */
fun Editable?.replace(oldValue: String, newValue: String): Editable = Editable.Factory.getInstance().newEditable(toStringOrEmpty().replace(oldValue, newValue))
fun Editable?.toStringOrEmpty(): String = this?.toString() ?: ""

fun String.asEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
