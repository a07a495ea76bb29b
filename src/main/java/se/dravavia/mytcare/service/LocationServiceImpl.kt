/*
 * Supplies the device location and location-settings checks through Google Play services' fused
 * provider and settings client, plus the platform LocationManager. getLocation asks for coarse and
 * fine permission, then briefly starts high-accuracy updates around a last-location read. It
 * returns LatLon.EMPTY when permission or Play services is missing. requestLocationAvailability
 * checks the GPS provider and, if it is off, asks the settings client, which may open a resolution
 * dialog on the given activity. Both paths share the lazily built request and callback, so updates
 * are removed with the same callback that added them.
 */
package se.dravavia.mytcare.service

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import se.dravavia.mytcare.model.LatLon

class LocationServiceImpl @Inject constructor(
    private val context: Context
) : LocationService {

    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private val locationProvider by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * This one request serves both the live updates and the settings check, so changing its
     * priority also changes what the settings client asks the user to enable.
     */
    private val locationRequest by lazy {
        LocationRequest().apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY }
    }

    /**
     * removeLocationUpdates matches by callback instance, so the same lazy object must be passed
     * when updates are added and when they are removed.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            // Empty callback; the delivered location results are not consumed.
        }
    }

    /**
     * Both permissions are requested in one call, and getLocation treats any PermissionResult
     * other than Granted as a denial.
     */
    override suspend fun requestPermission(activity: ComponentActivity) =
        Peko.requestPermissionsAsync(
            activity, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

    override suspend fun getLocation(activity: ComponentActivity): LatLon {
        val result = requestPermission(activity)
        // The && short-circuits, so Play services is only checked after a grant. For example, a
        // granted permission with any Play services status other than SUCCESS still yields
        // LatLon.EMPTY without touching the provider.
        return if (result is PermissionResult.Granted && isGmsAvailable()) {
            // Updates are started before the read so the fused provider holds an active
            // high-accuracy request while the last location is fetched, and removed after it.
            requestLocationUpdates()
            getLastLocation().also { locationProvider.removeLocationUpdates(locationCallback) }
        } else LatLon.EMPTY
    }

    /**
     * Only SUCCESS counts, so a Play services install that needs an update or is disabled is
     * treated as unavailable.
     */
    private fun isGmsAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS

    private fun requestLocationUpdates() {
        // Callbacks are scheduled on the main looper, which keeps the request valid even when
        // called from a thread without its own looper.
        locationProvider.requestLocationUpdates(locationRequest, locationCallback,
            Looper.getMainLooper())
    }

    /**
     * A null last location resolves to LatLon's default coordinates, which equal LatLon.EMPTY; a
     * failed or cancelled read gives LatLon.EMPTY.
     */
    private suspend fun getLastLocation() = suspendCoroutine<LatLon> { cont ->
        locationProvider.lastLocation.addOnSuccessListener { location ->
            cont.resume(LatLon(location?.latitude ?: LatLon.DEFAULT_LATITUDE,
                location?.longitude ?: LatLon.DEFAULT_LONGITUDE))
        }
            .addOnFailureListener { cont.resume(LatLon.EMPTY) }
            .addOnCanceledListener { cont.resume(LatLon.EMPTY) }
    }

    /**
     * The trailing also runs only after the continuation resumes, so updates stay active for the
     * whole settings check. This method never asks for permission itself; it only starts updates
     * if one was already granted.
     */
    override suspend fun requestLocationAvailability(activity: ComponentActivity):
            LocationService.LocationAvailabilityResult =
        suspendCoroutine<LocationService.LocationAvailabilityResult> { cont ->
        // The updates requested here are removed once the answer is known.
        if (isPermissionGranted())
            requestLocationUpdates()
        // An enabled GPS provider resumes with Available at once and skips the settings client
        // entirely.
        if (isLocationAvailable())
            cont.resume(LocationService.LocationAvailabilityResult.Available)
        else {
            val settingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build()

            LocationServices.getSettingsClient(context)
                .checkLocationSettings(settingsRequest)
                .addOnCompleteListener { task ->
                    val result = when {
                        // Branch order matters: success wins first, then cancellation, and only
                        // then is the exception inspected.
                        task.isSuccessful -> LocationService.LocationAvailabilityResult.Available
                        task.isCanceled -> LocationService.LocationAvailabilityResult.Unavailable
                        task.exception != null -> {
                            val exception = task.exception
                            if (exception == null) LocationService.LocationAvailabilityResult.Unavailable
                            else {
                                // Only a resolvable exception with RESOLUTION_REQUIRED can open
                                // the dialog; any other status code gives Unavailable.
                                if (exception is ResolvableApiException &&
                                    exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                    try {
                                        exception.startResolutionForResult(activity,
                                            LocationService.REQUEST_CODE)
                                        // Requested means the dialog was launched; the user's
                                        // choice reaches the activity under
                                        // LocationService.REQUEST_CODE, not this continuation.
                                        LocationService.LocationAvailabilityResult.Requested
                                    } catch (e: IntentSender.SendIntentException) {
                                        // If the resolution intent cannot be sent, no dialog
                                        // appears, so the result falls back to Unavailable.
                                        LocationService.LocationAvailabilityResult.Unavailable
                                    }
                                } else LocationService.LocationAvailabilityResult.Unavailable
                            }
                        }
                        else -> LocationService.LocationAvailabilityResult.Unavailable
                    }
                    // Each branch of the when yields exactly one value, so the continuation
                    // resumes once per completed task.
                    cont.resume(result)
                }
        }
    }.also { locationProvider.removeLocationUpdates(locationCallback) }

    /**
     * Only the GPS provider is checked, so a device with just network location enabled reports
     * false here and goes through the settings check.
     */
    override fun isLocationAvailable() = locationManager.isProviderEnabled(
        LocationManager.GPS_PROVIDER)

    /**
     * Either permission is enough, so a coarse-only grant still starts updates in
     * requestLocationAvailability.
     */
    private fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
}
