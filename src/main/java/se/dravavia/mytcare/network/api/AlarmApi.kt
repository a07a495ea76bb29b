/*
 * Declares the alarm submission endpoint. It POSTs to a caller-supplied URL with an Authorization
 * header and a JSON body of alarm code, type and position, and gets back an ApiResponse carrying
 * no data.
 */
package se.dravavia.mytcare.network.api

import com.google.gson.annotations.SerializedName

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

import se.dravavia.mytcare.network.data.ApiResponse

interface AlarmApi {

    @POST
    suspend fun submit(@Header("Authorization") authToken: String,
                       @Url url: String,
                       @Body body: AlarmDTO): ApiResponse<Unit>

    /**
     * Gson reads these private fields reflectively. The position key is spelled GeoPosition,
     * unlike the camelCase keys beside it.
     */
    data class AlarmDTO(@SerializedName("alarmCode") private val alarmCode: String,
                        @SerializedName("alarmType") private val alarmType: Int,
                        @SerializedName("GeoPosition") private val geoPosition: GeoPositionDTO)

    data class GeoPositionDTO(@SerializedName("latitude") private val latitude: Double?,
                              @SerializedName("longitude") private val longitude: Double?)
}
