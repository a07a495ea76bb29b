/*
 * Checks the path taken when the backend answers the alarm POST with 500: the alarm then goes to
 * the IPACS server stored at login. One test runs an IpacsMaster stub and expects the alarm there,
 * with the user's phone as alarm code and the first alarm type. The other names a host that cannot
 * be resolved and expects the Alarm failed toast, with the button enabled again. tearDown destroys
 * the activity and stops the master and the backend.
 */
package se.dravavia.mytcare.presentation.alarm

import android.os.Looper
import android.widget.ImageButton
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants
import se.dravavia.mytcare.R
import se.dravavia.mytcare.httpsServer
import se.dravavia.mytcare.idleUntil
import se.dravavia.mytcare.latestToastText
import se.dravavia.mytcare.presentation.activity.MainActivity
import se.dravavia.mytcare.storeLogin
import stubs.ipacs.IpacsMaster

@RunWith(RobolectricTestRunner::class)
class AlarmFallbackTest {

    private val phone = "46701234567"
    /**
     * Each test instance gets its own backend and master; httpsServer starts the backend at once,
     * while the master is started only in the test that needs it.
     */
    private val backend = httpsServer()
    private val master = IpacsMaster("127.0.0.1")
    private var app: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        app?.destroy()
        master.stop()
        backend.shutdown()
    }

    /** Logged in with [ipacsHost] as the IPACS server, presses the alarm button while the backend answers 500. */
    private fun pressAlarm(ipacsHost: String): ImageButton {
        storeLogin(phone, "https://127.0.0.1:${backend.port}", ipacsHost)
        backend.enqueue(MockResponse().setResponseCode(500))

        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val button = app!!.get().findViewById<ImageButton>(R.id.playButton)
        // The click waits until the button is enabled, as it is once the stored login has been
        // picked up.
        idleUntil { button.isEnabled }
        button.performClick()
        return button
    }

    @Test
    fun failedAlarmPostFallsBackToTheIpacsMaster() {
        master.start()
        val button = pressAlarm("127.0.0.1")
        // The button goes disabled while the alarm is under way and enabled again when it ends, so
        // the later wait on isEnabled marks completion.
        idleUntil { !button.isEnabled }
        assertEquals("/alarms/submitalarm", backend.takeRequest().path)

        val alarm = master.waitForAlarm(15_000)!!
        assertEquals(phone, alarm.alarmCode)
        assertEquals(IpacsProtocolConstants.ALARMTYPE_VALUES[0], alarm.alarmType)
        assertEquals(listOf(1, 2, 3, 4), alarm.records.keys.toList())

        idleUntil { button.isEnabled }
        assertNotEquals("Alarm failed", latestToastText())
    }

    @Test
    fun unresolvableIpacsServerEndsInErrorWithToast() {
        // Refused by InetAddress.getByName itself, so no name server is asked.
        val button = pressAlarm("[ipacs.invalid]")
        idleUntil { latestToastText() == "Alarm failed" }
        assertTrue(button.isEnabled)
    }
}
