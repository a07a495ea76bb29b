/*
 * Declares the login endpoint, which posts the user's ssn and phone number as JSON to a
 * caller-supplied URL and returns names and a token wrapped in ApiResponse.
 */
package se.dravavia.mytcare.network.api

import com.google.gson.annotations.SerializedName

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

import se.dravavia.mytcare.network.data.ApiResponse

interface LoginApi {
    @POST
    suspend fun login(@Url url: String, @Body body: UserInfoDTO): ApiResponse<LoginInfoDTO>

    data class UserInfoDTO(@SerializedName("ssn") private val ssn: String, @SerializedName("phoneNumber") private val phone: String)

    /**
     * Every field is nullable, so a reply that lacks a key still parses, with that field left
     * null.
     */
    data class LoginInfoDTO(@SerializedName("firstName") val firstName: String?,
                            @SerializedName("lastName") val lastName: String?,
                            @SerializedName("token") val token: String?)
}
