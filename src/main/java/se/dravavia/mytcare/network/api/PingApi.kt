/*
 * Declares a GET health check against a caller-supplied URL whose JSON reply carries a healthy
 * flag.
 */
package se.dravavia.mytcare.network.api

import com.google.gson.annotations.SerializedName

import retrofit2.http.GET
import retrofit2.http.Url

import se.dravavia.mytcare.network.data.ApiResponse

interface PingApi {

    @GET
    suspend fun ping(@Url url: String): ApiResponse<PingDTO>

    data class PingDTO(@SerializedName("healthy") val healthy: Boolean)
}
