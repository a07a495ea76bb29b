/*
 * Holds either a successful value or a Throwable, so callers can handle both cases with one
 * exhaustive when.
 */
package se.dravavia.mytcare.util.data

sealed class Data<T> {
    data class Value<T>(val value: T) : Data<T>()
    data class Error<T>(val error: Throwable) : Data<T>()

    companion object {
        /**
         * The factories return the base Data type, not Value or Error, so inferred variables stay
         * Data<T>.
         */
        fun <T> value(value: T): Data<T> = Value(value)
        fun <T> error(error: Throwable): Data<T> = Error(error)
    }
}
