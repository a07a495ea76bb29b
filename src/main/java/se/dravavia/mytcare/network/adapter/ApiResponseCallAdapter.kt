/*
 * Retrofit call adapter that reports the inner body type for parsing and wraps each Call<T> into a
 * Call<ApiResponse<T>> via CallDelegateImpl.
 */
package se.dravavia.mytcare.network.adapter

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter

import se.dravavia.mytcare.network.data.ApiResponse

class ApiResponseCallAdapter<T>(private val responseType: Type) :
        CallAdapter<T, Call<ApiResponse<T>>> {
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<T>): Call<ApiResponse<T>> {
        return CallDelegateImpl(call)
    }
}
