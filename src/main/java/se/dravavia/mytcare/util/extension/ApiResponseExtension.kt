/*
 * Turns ApiResponse results into Data, and wraps plain values as successful ApiResponses.
 */
package se.dravavia.mytcare.util.extension

import se.dravavia.mytcare.network.data.ApiResponse
import se.dravavia.mytcare.util.data.Data

/**
 * The successMapper runs only on a Success body; an Error's throwable goes into Data.Error without
 * being mapped.
 */
fun <T, R> ApiResponse<T>.map(
    successMapper: (T) -> R
): Data<R> = when (this) {
    is ApiResponse.Success -> Data.value(successMapper(body))
    is ApiResponse.Error -> Data.error(e)
}

fun <T> T.asApiResponse(): ApiResponse<T> = ApiResponse.success(this)
