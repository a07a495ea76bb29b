package se.dravavia.mytcare

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants
import se.dravavia.mytcare.data.repo.IpacsParametersRepoImpl_Factory
import se.dravavia.mytcare.data.repo.SettingsRepoImpl_Factory
import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.activity.MainActivity
import se.dravavia.mytcare.util.platform.preferences.PreferencesImpl_Factory

/** Starts the app as its launcher does: App, then MainActivity on the alarm screen. */
fun startApp(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/**
 * Stores, through the app's own repos, what a login on the settings screen stores: user Anna Berg
 * with token "tok-1", and [ipacsHost] as the IPACS server.
 */
fun storeLogin(phone: String, url: String, ipacsHost: String = "127.0.0.1") {
    val preferences = PreferencesImpl_Factory.newInstance(RuntimeEnvironment.getApplication())
    SettingsRepoImpl_Factory.newInstance(preferences, IpacsParametersRepoImpl_Factory.newInstance(preferences))
        .put(Settings(phone, "191212121212", url, "Anna", "Berg", "tok-1",
            IpacsClientParameters(1, 0, ipacsHost, phone, IpacsProtocolConstants.ALARMTYPE_VALUES[0], false)))
}

/** The screen the nav host shows now. */
fun MainActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Opens the settings screen from the options menu, as the user does. */
fun MainActivity.openSettings(): Fragment {
    val menu = MenuBuilder(this)
    onCreateOptionsMenu(menu)
    onOptionsItemSelected(menu.findItem(R.id.settingsMenuItem))
    shadowOf(Looper.getMainLooper()).idle()
    return currentScreen()
}

/**
 * Runs the main looper until [done] holds: work on other threads (IO coroutines, the IPACS
 * session) posts its results back to it.
 */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/** The text of the latest CareToast shown, or null when none was. */
fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

/**
 * An HTTPS MockWebServer on localhost, serving the certificate that the build made with keytool
 * and that the test JVM trusts (surefire's javax.net.ssl.trustStore), as a real backend's would be.
 */
fun httpsServer(): MockWebServer {
    val keyStore = KeyStore.getInstance("PKCS12")
    val password = "changeit".toCharArray()
    File(System.getProperty("tls.dir"), "server.p12").inputStream().use { keyStore.load(it, password) }
    val cert = keyStore.getCertificate("server") as X509Certificate
    val held = HeldCertificate(KeyPair(cert.publicKey, keyStore.getKey("server", password) as PrivateKey), cert)
    val server = MockWebServer()
    server.useHttps(HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), false)
    server.start()
    return server
}
