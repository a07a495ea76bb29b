/*
 * Declares location access for an Android activity: a synchronous availability check, suspending
 * calls that ask for permission and for location availability, and a suspending location lookup
 * that may return null. Availability requests resolve to one of three sealed outcomes.
 */
package se.dravavia.mytcare.service

import androidx.activity.ComponentActivity

import com.markodevcic.peko.PermissionResult

import se.dravavia.mytcare.model.LatLon

interface LocationService {
    fun isLocationAvailable(): Boolean

    suspend fun requestPermission(activity: ComponentActivity): PermissionResult

    suspend fun requestLocationAvailability(activity: ComponentActivity): LocationAvailabilityResult

    suspend fun getLocation(activity: ComponentActivity): LatLon?

    sealed class LocationAvailabilityResult {
        object Available : LocationAvailabilityResult()
        object Unavailable : LocationAvailabilityResult()
        object Requested : LocationAvailabilityResult()
    }

    companion object {
        const val REQUEST_CODE = 1010
    }
}
