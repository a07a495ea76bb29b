package se.dravavia.mytcare.data.command

import javax.inject.Inject

import se.dravavia.mytcare.data.mapper.LatLonToGeoPositionMapper
import se.dravavia.mytcare.model.LatLon
import se.dravavia.mytcare.network.api.AlarmApi
import se.dravavia.mytcare.util.extension.map

class AlarmCommandImpl @Inject constructor(
    private val api: AlarmApi,
    private val mapper: LatLonToGeoPositionMapper
) : AlarmCommand {

    companion object {
        /**
         * Appended as-is, so a baseUrl ending in "/" yields a double slash.
         */
        const val PATH = "/alarms/submitalarm"
        /**
         * Joined to the token with one space, e.g. token "abc" gives header "Bearer abc".
         */
        const val BEARER = "Bearer"
    }

    /**
     * The response body is dropped by map {}, leaving only the Data<Unit> outcome.
     */
    override suspend fun send(
        token: String,
        baseUrl: String,
        alarmCode: String,
        alarmType: Int,
        geoPosition: LatLon?
    ) =
        api
            .submit(
                authToken = "$BEARER $token",
                url = baseUrl + PATH,
                body = AlarmApi.AlarmDTO(
                    alarmCode = alarmCode,
                    alarmType = alarmType,
                    geoPosition = mapper.map(geoPosition ?: LatLon.EMPTY))
            )
            .map {}
}
