/*
 * Runs MainActivity against a MockWebServer reached over HTTPS, using the shared helpers startApp,
 * openSettings, httpsServer, idleUntil and latestToastText. The server is created before the app
 * starts, and it is shut down after each test. Tests type into the settings fields, click buttons
 * only when they are shown and enabled, and poll the main looper until a toast or view state
 * appears. They then check what the server received, the shared preferences, and whether the
 * fields are locked.
 */
package se.dravavia.mytcare.presentation.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.dravavia.mytcare.R
import se.dravavia.mytcare.httpsServer
import se.dravavia.mytcare.idleUntil
import se.dravavia.mytcare.latestToastText
import se.dravavia.mytcare.openSettings
import se.dravavia.mytcare.presentation.activity.MainActivity
import se.dravavia.mytcare.startApp

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private lateinit var server: MockWebServer
    private lateinit var activity: MainActivity
    /**
     * Reassigned when the settings screen is reopened, so the helpers look up views in the current
     * fragment view.
     */
    private lateinit var screen: View

    @Before
    fun openSettings() {
        server = httpsServer()
        activity = startApp()
        screen = activity.openSettings().requireView()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
    private fun enabled(id: Int) = screen.findViewById<View>(id).isEnabled
    private fun shown(id: Int) = screen.findViewById<View>(id).isShown
    /**
     * Returns a check rather than a result, so idleUntil can re-read the latest toast on each
     * poll.
     */
    private fun toastIs(text: String) = { latestToastText() == text }

    /**
     * The port comes from the mock server, so requests from a valid fill reach it.
     */
    private fun fill(host: String = "127.0.0.1") {
        screen.findViewById<EditText>(R.id.phone).setText("0701234567")
        screen.findViewById<EditText>(R.id.ssn).setText("197001011234")
        screen.findViewById<EditText>(R.id.serverHost).setText(host)
        screen.findViewById<EditText>(R.id.port).setText(server.port.toString())
    }

    private fun click(id: Int) {
        val button = screen.findViewById<View>(id)
        // Fails the test instead of clicking a button a user could not reach.
        assertTrue("button shown and enabled", button.isShown && button.isEnabled)
        button.performClick()
    }

    private fun logIn() {
        // MockWebServer answers requests from its queue in order, so the reply is queued before
        // the click that sends the request.
        server.enqueue(MockResponse().setBody("""{"firstName":"Anna","lastName":"Berg","token":"t0k"}"""))
        fill()
        click(R.id.loginButton)
        idleUntil(done = toastIs("Login succeeded"))
    }

    private fun assertLocked(locked: Boolean) {
        // Locked means these inputs are disabled, logout is shown and login is hidden. Unlocked is
        // the exact opposite.
        for (id in listOf(R.id.phoneLayout, R.id.ssnLayout, R.id.serverHost, R.id.portLayout)) {
            assertEquals(!locked, enabled(id))
        }
        assertEquals(locked, shown(R.id.logoutButton))
        assertEquals(!locked, shown(R.id.loginButton))
    }

    @Test
    fun logsInAndKeepsTheSettings() {
        logIn()

        val request = server.takeRequest()
        assertEquals("POST /ssnLogin", "${request.method} ${request.path}")
        // The body must carry the ssn and phone number typed by fill, and nothing else.
        assertEquals("""{"ssn":"197001011234","phoneNumber":"0701234567"}""", request.body.readUtf8())
        assertEquals("User: Anna Berg", text(R.id.user))
        assertLocked(true)

        // Leaving and reopening the screen checks that the values survive, not just that they were
        // shown once.
        activity.onBackPressed()
        screen = activity.openSettings().requireView()
        assertEquals("0701234567", text(R.id.phone))
        assertEquals("127.0.0.1", text(R.id.serverHost))
        assertEquals(server.port.toString(), text(R.id.port))
        assertEquals("User: Anna Berg", text(R.id.user))
        assertLocked(true)
    }

    @Test
    fun loginErrorsAreToldAndLeaveTheFieldsOpen() {
        // The space makes the address invalid, and the request count of 0 shows it is rejected
        // before any network call.
        fill(host = "bad host")
        click(R.id.loginButton)
        idleUntil(done = toastIs("Invalid server address"))
        assertEquals(0, server.requestCount)

        fill()
        server.enqueue(MockResponse().setResponseCode(401))
        click(R.id.loginButton)
        idleUntil(done = toastIs("Login failed"))

        // A 200 reply whose body lacks the expected fields counts as a bad response, not a failed
        // login.
        server.enqueue(MockResponse().setBody("{}"))
        click(R.id.loginButton)
        idleUntil(done = toastIs("Invalid server response"))

        // A token that the sign-in refuses is no login: nothing is stored.
        server.enqueue(MockResponse().setBody("""{"firstName":"Anna","lastName":"Berg","token":""}"""))
        click(R.id.loginButton)
        idleUntil(done = toastIs("Login failed"))
        // After four failed attempts, no preference has been written and the user label is still
        // empty.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).all.isEmpty())
        assertLocked(false)
        assertEquals("", text(R.id.user))
    }

    @Test
    fun verifyingShowsTheCheckIconOrThePingError() {
        val hostLayout = screen.findViewById<TextInputLayout>(R.id.serverHostLayout)
        val pingError = activity.getString(R.string.ping_error)
        fill()

        server.enqueue(MockResponse().setResponseCode(503))
        click(R.id.verifyButton)
        // A 503 reply sets the ping error on the host layout.
        idleUntil { hostLayout.error == pingError }

        server.enqueue(MockResponse().setBody("""{"healthy":true}"""))
        click(R.id.verifyButton)
        // A healthy reply swaps in the check icon and clears the earlier error.
        idleUntil { shadowOf(hostLayout.endIconDrawable).createdFromResId == R.drawable.ic_list_circle_check }
        assertNull(hostLayout.error)
        // takeRequest gives the earliest recorded request, which is the one from the 503 round.
        assertEquals("GET /ping", server.takeRequest().let { "${it.method} ${it.path}" })

        // With no server listening at all, the same ping error is expected.
        server.shutdown()
        click(R.id.verifyButton)
        idleUntil { hostLayout.error == pingError }
    }

    @Test
    fun aTypedNonDigitIsRemovedAgain() {
        val phone = screen.findViewById<EditText>(R.id.phone)
        // Each key is inserted at the cursor, as typing would.
        for (key in listOf("0", "7", "-", "1")) phone.text!!.insert(phone.selectionEnd, key)

        // The dash is removed, the digits stay in order, and the toast names the rejected
        // character.
        assertEquals("071", phone.text.toString())
        idleUntil(done = toastIs("Invalid input: -"))
    }

    @Test
    fun logoutClearsTheSettingsAndOpensTheFields() {
        logIn()

        click(R.id.logoutButton)

        // Logout removes every stored preference and empties the user, phone, ssn and host fields.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).all.isEmpty())
        for (id in listOf(R.id.user, R.id.phone, R.id.ssn, R.id.serverHost)) assertEquals("", text(id))
        assertLocked(false)
    }
}
