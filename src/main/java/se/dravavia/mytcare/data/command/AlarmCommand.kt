package se.dravavia.mytcare.data.command

import se.dravavia.mytcare.model.LatLon
import se.dravavia.mytcare.util.data.Data

interface AlarmCommand {

    /**
     * geoPosition may be null when no location is sent.
     */
    suspend fun send(
            token: String,
            baseUrl: String,
            alarmCode: String,
            alarmType: Int,
            geoPosition: LatLon?): Data<Unit>
}
