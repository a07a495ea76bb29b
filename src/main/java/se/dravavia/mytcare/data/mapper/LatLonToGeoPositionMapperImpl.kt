/*
 * Maps a LatLon to the alarm API geo position DTO for the network layer.
 */
package se.dravavia.mytcare.data.mapper

import javax.inject.Inject

import se.dravavia.mytcare.model.LatLon
import se.dravavia.mytcare.network.api.AlarmApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
internal class LatLonToGeoPositionMapperImpl @Inject constructor() : LatLonToGeoPositionMapper {
    /**
     * An empty LatLon yields null latitude and longitude rather than its stored coordinate values.
     */
    override fun map(latlon: LatLon) = when {
        latlon.isEmpty() -> AlarmApi.GeoPositionDTO(null, null)
        else -> AlarmApi.GeoPositionDTO(latlon.latitude, latlon.longitude)
    }
}
