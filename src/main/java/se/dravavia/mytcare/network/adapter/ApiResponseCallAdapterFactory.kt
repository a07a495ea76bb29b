/*
 * Retrofit adapter factory that accepts only return types shaped like Call<ApiResponse<X>>. It
 * extracts X and hands it to ApiResponseCallAdapter, so the converter parses X while callers
 * receive ApiResponse.
 */
package se.dravavia.mytcare.network.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import se.dravavia.mytcare.network.data.ApiResponse

class ApiResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
            returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit ask the next registered factory.
        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawObservableType = getRawType(observableType)
        if (rawObservableType != ApiResponse::class.java) {
            throw IllegalArgumentException("Type must be of ApiResponse")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException(
                "ApiResponse type must be parameterized"
            )
        }
        // For Call<ApiResponse<PingDTO>>, observableType is ApiResponse<PingDTO> and bodyType is
        // PingDTO.
        val bodyType = getParameterUpperBound(0, observableType)
        // The Any argument is erased at runtime, so bodyType alone decides the parsed type.
        return ApiResponseCallAdapter<Any>(bodyType)
    }
}
