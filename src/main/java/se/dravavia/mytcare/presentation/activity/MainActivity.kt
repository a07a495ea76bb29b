/*
 * Hosts the navigation graph, offers a settings menu item, and posts the outcome of the location
 * settings request onto the app EventBus. It injects itself through the main component builder
 * before calling super.onCreate.
 */
package se.dravavia.mytcare.presentation.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject
import se.dravavia.mytcare.R
import se.dravavia.mytcare.data.bus.EventBus
import se.dravavia.mytcare.model.LocationAvailableEvent
import se.dravavia.mytcare.model.LocationUnavailableEvent
import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.alarm.AlarmFragmentDirections
import se.dravavia.mytcare.service.LocationService

class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).uiComponentBuilder.mainComponentBuilder.build(this)
        // Injection runs before this call because super.onCreate may recreate fragments, and
        // eventBus must be set before any callback reads it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The nav host is looked up by id and cast on each tap. The toSettings action comes from
        // AlarmFragment's directions.
        if (item.itemId == R.id.settingsMenuItem) {
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .navController.navigate(AlarmFragmentDirections.toSettings())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The answer to the location settings request reaches AlarmViewModel through the app EventBus.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LocationService.REQUEST_CODE) {
            // Any result other than RESULT_OK, including a cancel, is posted as unavailable.
            eventBus.set(if (resultCode == RESULT_OK) LocationAvailableEvent() else LocationUnavailableEvent())
        }
    }
}
