/*
 * Shortcuts that wrap any receiver as Data.Value, or a Throwable as Data.Error.
 */
package se.dravavia.mytcare.util.extension

import se.dravavia.mytcare.util.data.Data

fun <T> T.asData(): Data<T> = Data.value(this)
/**
 * T cannot be inferred from the receiver here, so the caller must state it.
 */
fun <T> Throwable.asData(): Data<T> = Data.error(this)
