/*
 * Declares the contract for turning a LatLon into the alarm API's geo position DTO.
 */
package se.dravavia.mytcare.data.mapper

import se.dravavia.mytcare.model.LatLon
import se.dravavia.mytcare.network.api.AlarmApi

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS")
interface LatLonToGeoPositionMapper {
    fun map(latlon: LatLon): AlarmApi.GeoPositionDTO
}
