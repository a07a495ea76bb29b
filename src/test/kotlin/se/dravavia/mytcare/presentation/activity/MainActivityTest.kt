/*
 * Launches MainActivity under Robolectric and checks its navigation: the nav host starts on
 * AlarmFragment, and picking the settings item from the options menu moves it to SettingsFragment.
 */
package se.dravavia.mytcare.presentation.activity

import android.os.Looper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.dravavia.mytcare.R
import se.dravavia.mytcare.presentation.alarm.AlarmFragment
import se.dravavia.mytcare.presentation.settings.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheAlarmScreenAndOpensSettingsFromTheMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the work posted during setup, so the nav host's first
        // destination is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is AlarmFragment)

        // The MenuBuilder is filled by the activity's own onCreateOptionsMenu, so the settings
        // item found is the one it inflates.
        val menu = MenuBuilder(activity)
        assertTrue(activity.onCreateOptionsMenu(menu))
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.settingsMenuItem)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment)
        assertEquals(R.id.settingsFragment, navHost.navController.currentDestination?.id)
    }
}
