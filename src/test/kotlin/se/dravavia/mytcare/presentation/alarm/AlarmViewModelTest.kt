/*
 * Drives AlarmViewModel with fakes in which location is off and the availability request answers
 * Requested, so each sendAlarm ends up waiting for a location event from the bus. A forever
 * observer on alarmData records every state. The test counts LocationEnabled states after each
 * round of bus events. The first round expects an unavailable event followed by an available one
 * to give no LocationEnabled. The second expects two available events to give exactly one, after
 * which the bus has no observers left.
 */
package se.dravavia.mytcare.presentation.alarm

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import com.markodevcic.peko.PermissionResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.mytcare.data.bus.EventBusImpl
import se.dravavia.mytcare.data.command.AlarmCommand
import se.dravavia.mytcare.data.repo.SettingsRepo
import se.dravavia.mytcare.model.LatLon
import se.dravavia.mytcare.model.LocationAvailableEvent
import se.dravavia.mytcare.model.LocationUnavailableEvent
import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.alarm.data.AlarmViewState
import se.dravavia.mytcare.presentation.alarm.mapper.AlarmMapperImpl
import se.dravavia.mytcare.service.LocationService
import se.dravavia.mytcare.util.data.Data

/**
 * Without Play services the settings check never answers Requested, so the wait for the answer
 * is driven here with a LocationService that does.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmViewModelTest {

    /**
     * isLocationAvailable is false, so sendAlarm must ask for availability. Permission is always
     * granted, and getLocation gives LatLon.EMPTY.
     */
    private val locationService = object : LocationService {
        override fun isLocationAvailable() = false
        override suspend fun requestPermission(activity: ComponentActivity) = PermissionResult.Granted(emptyList())
        override suspend fun requestLocationAvailability(activity: ComponentActivity) =
            LocationService.LocationAvailabilityResult.Requested
        override suspend fun getLocation(activity: ComponentActivity) = LatLon.EMPTY
    }

    /**
     * get returns the same settings on every call, and put and clear do nothing, so each round
     * reads identical settings.
     */
    private val settingsRepo = object : SettingsRepo {
        override fun get() = Settings("0701234567", "199001011234", "https://127.0.0.1:1", "Anna", "Berg", "tok-1",
            IpacsClientParameters(1, 0, "127.0.0.1", "0701234567", 49, false))
        override fun put(settings: Settings) = Unit
        override fun clear() = Unit
    }

    /**
     * Every send succeeds, which is what lets both rounds reach Success.
     */
    private val alarmCommand = object : AlarmCommand {
        override suspend fun send(token: String, baseUrl: String, alarmCode: String, alarmType: Int, geoPosition: LatLon?) =
            Data.value(Unit)
    }

    @Test
    fun onlyALocationAvailableEventEndsTheWaitWithLocationEnabled() {
        val bus = EventBusImpl()
        val viewModel = AlarmViewModel(AlarmMapperImpl(), alarmCommand, settingsRepo, locationService, bus)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val states = mutableListOf<AlarmViewState>()
        viewModel.alarmData.observeForever(Observer { states += it })
        // Both counters are lambdas, re-evaluated at each assert and counted over all rounds so
        // far.
        val enabled = { states.count { it == AlarmViewState.LocationEnabled } }
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        // The send posts Success from an IO thread; a later post would replace a pending one, so
        // each round waits for it before the bus answers.
        val idleUntilSent = { alarms: Int ->
            while (states.count { it == AlarmViewState.Success } < alarms) idle()
        }

        viewModel.sendAlarm(activity)
        idleUntilSent(1)
        // Both events are set before the looper runs. The 0 below requires the unavailable event
        // to end the first wait without LocationEnabled, and the later available event to find no
        // wait still listening.
        bus.set(LocationUnavailableEvent())
        bus.set(LocationAvailableEvent())
        idle()
        assertEquals(0, enabled())

        viewModel.sendAlarm(activity)
        idleUntilSent(2)
        // Success alone does not count as location enabled.
        assertEquals(0, enabled())
        bus.set(LocationAvailableEvent())
        bus.set(LocationAvailableEvent())
        // Two available events give one LocationEnabled, and the view model's bus observer is gone
        // afterwards. So the wait ends on its first event and unsubscribes.
        idle()
        assertEquals(1, enabled())
        assertFalse(bus.get().hasObservers())
    }
}
