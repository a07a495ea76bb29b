/*
 * Wraps a Call<T> so that every outcome reaches the caller's onResponse as a successful Response
 * holding an ApiResponse. Network failures, HTTP errors and successes all arrive this way, with
 * errors carried as a Throwable. This class never invokes the caller's onFailure.
 */
package se.dravavia.mytcare.network.adapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import se.dravavia.mytcare.network.data.ApiResponse

class CallDelegateImpl<T>(private val call: Call<T>) : CallDelegate<T, ApiResponse<T>>(call) {
    override fun enqueueCall(callback: Callback<ApiResponse<T>>) {
        call.enqueue(object : Callback<T> {
            // Transport failures such as timeouts become ApiResponse.error instead of reaching
            // onFailure.
            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@CallDelegateImpl,
                                    Response.success(ApiResponse.error(t)))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = when {
                    response.isSuccessful -> response.body()
                    else -> null
                }

                callback.onResponse(this@CallDelegateImpl,
                                    Response.success(
                                        if (!response.isSuccessful) {
                                            val errorBody = response.errorBody()
                                            // Reading the error body consumes it, so it is read
                                            // only once here.
                                            val string = errorBody?.string()
                                            // The raw error body text is preferred. If it is null
                                            // or empty, the HTTP status message is used instead,
                                            // so a 404 with an empty body yields its reason
                                            // phrase.
                                            val msg = if (string.isNullOrEmpty()) {
                                                response.message()
                                            } else {
                                                string
                                            }
                                            ApiResponse.error(Throwable(msg
                                                                        ?: "Unknown error"))
                                        } else {
                                            ApiResponse.success(body)
                                        }))
            }
        })
    }

    override fun cloneCall(): CallDelegateImpl<T> {
        return CallDelegateImpl(call.clone())
    }
}
