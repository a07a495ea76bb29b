/*
 * Tests the alarm screen with the app started as its launcher would start it. The status line and
 * play button follow whether a login is stored, and a press posts the alarm as JSON to an HTTPS
 * backend with the stored bearer token. Another test covers the location permission request and
 * how the settings result reaches the event bus. Logins are written through the app's own repos
 * before startApp, so each start reads them.
 */
package se.dravavia.mytcare.presentation.alarm

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.location.LocationManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.dravavia.mytcare.R
import se.dravavia.mytcare.httpsServer
import se.dravavia.mytcare.idleUntil
import se.dravavia.mytcare.latestToastText
import se.dravavia.mytcare.model.Event
import se.dravavia.mytcare.model.LocationAvailableEvent
import se.dravavia.mytcare.model.LocationUnavailableEvent
import se.dravavia.mytcare.presentation.activity.MainActivity
import se.dravavia.mytcare.service.LocationService
import se.dravavia.mytcare.startApp
import se.dravavia.mytcare.storeLogin

@RunWith(RobolectricTestRunner::class)
class AlarmScreenTest {

    private val phone = "0701234567"

    private fun MainActivity.status() = findViewById<TextView>(R.id.statusTextView).text.toString()
    private fun MainActivity.playButton() = findViewById<ImageButton>(R.id.playButton)

    @Test
    fun showsWhetherTheUserIsLoggedIn() {
        startApp().run {
            assertEquals("Not logged in", status())
            assertFalse(playButton().isEnabled)
        }
        // No alarm is sent in this test, so the backend URL is never contacted; only the stored
        // name and token matter.
        storeLogin(phone, "https://127.0.0.1:1")
        startApp().run {
            assertEquals("User: Anna Berg", status())
            assertTrue(playButton().isEnabled)
        }
    }

    @Test
    fun sendsTheAlarmToTheBackend() {
        httpsServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            storeLogin(phone, "https://127.0.0.1:${server.port}")

            startApp().playButton().performClick()
            idleUntil { latestToastText() == "Alarm sent" }

            val request = server.takeRequest()
            assertEquals("POST /alarms/submitalarm", "${request.method} ${request.path}")
            assertEquals("Bearer tok-1", request.getHeader("Authorization"))
            // The body is compared as exact JSON text, so field names, their order and the
            // capitalised GeoPosition all matter.
            assertEquals("""{"alarmCode":"$phone","alarmType":31,"GeoPosition":{}}""", request.body.readUtf8())
        }
    }

    @Test
    fun asksForLocationAndPassesTheSettingsAnswerToTheEventBus() {
        val app = RuntimeEnvironment.getApplication()
        // GPS is turned off before the app starts; with that state the test expects the permission
        // request checked below.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val activity = startApp()
        assertEquals(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        val events = mutableListOf<Event>()
        // observeForever subscribes without a lifecycle owner, so every event posted after this
        // line is collected.
        activity.eventBus.get().observeForever(Observer { events += it })
        // Only results with LocationService.REQUEST_CODE produce events: OK gives
        // LocationAvailableEvent, CANCELED gives LocationUnavailableEvent, and the other request
        // code gives none.
        shadowOf(activity).callOnActivityResult(LocationService.REQUEST_CODE, Activity.RESULT_OK, null)
        shadowOf(activity).callOnActivityResult(LocationService.REQUEST_CODE, Activity.RESULT_CANCELED, null)
        shadowOf(activity).callOnActivityResult(LocationService.REQUEST_CODE + 1, Activity.RESULT_OK, null)
        assertEquals(listOf(LocationAvailableEvent::class, LocationUnavailableEvent::class), events.map { it::class })
    }
}
