package se.dravavia.mytcare.network.data

/**
 * Result of an API call: the converted body, or the failure that replaced it.
 */
sealed class ApiResponse<T> {
    data class Success<T>(val body: T) : ApiResponse<T>()
    data class Error<T>(val e: Throwable) : ApiResponse<T>()

    companion object {
        /**
         * Retrofit gives a null body for an empty response; it is kept as null, so success
         * mappers must accept it.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> success(body: T?): ApiResponse<T> = Success(body as T)

        fun <T> error(t: Throwable): ApiResponse<T> = Error(t)
    }
}
