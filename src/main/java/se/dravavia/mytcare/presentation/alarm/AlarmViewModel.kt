/*
 * Drives the alarm screen by requesting location permission and availability through the location
 * service, sending an alarm with the stored settings, and publishing each outcome as an
 * AlarmViewState on alarmData. sendAlarm starts the send on the IO dispatcher first, then asks the
 * user to turn location on if it is off. When that request is shown, a one-shot event bus observer
 * posts LocationEnabled on the next LocationAvailableEvent. Settings are read from the repo on
 * every call rather than kept in a field.
 */
package se.dravavia.mytcare.presentation.alarm

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.mytcare.data.bus.EventBus
import se.dravavia.mytcare.data.command.AlarmCommand
import se.dravavia.mytcare.data.repo.SettingsRepo
import se.dravavia.mytcare.model.Event
import se.dravavia.mytcare.model.LocationAvailableEvent
import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.alarm.data.AlarmViewState
import se.dravavia.mytcare.presentation.alarm.mapper.AlarmMapper
import se.dravavia.mytcare.service.LocationService
import se.dravavia.mytcare.testing.OpenForTesting
import se.dravavia.mytcare.util.data.Data
import se.dravavia.mytcare.util.extension.trimHexPrefix
import se.dravavia.mytcare.util.platform.data.EventLiveData
import se.dravavia.mytcare.util.platform.extension.liveDataOf

@OpenForTesting
class AlarmViewModel @Inject constructor(
    private val alarmMapper: AlarmMapper,
    private val alarmCommand: AlarmCommand,
    private val settingsRepo: SettingsRepo,
    private val locationService: LocationService,
    private val eventBus: EventBus
) : ViewModel() {

    val alarmData: MutableLiveData<AlarmViewState> = EventLiveData()
    /**
     * Each read maps the repo's current settings into a freshly built LiveData.
     */
    val settingsData: LiveData<AlarmViewState> get() = liveDataOf(alarmMapper.map(settingsRepo.get()))

    fun getData(activity: ComponentActivity) {
        viewModelScope.launch {
            locationService.requestPermission(activity)
            // Only the disabled case is published; nothing is posted when location is on.
            checkLocationAvailability()
        }
    }

    /**
     * Called inside viewModelScope, which runs on the main dispatcher, so assigning value directly
     * is allowed.
     */
    private fun checkLocationAvailability() {
        if (!locationService.isLocationAvailable()) {
            alarmData.value = AlarmViewState.LocationDisabled
        }
    }

    fun enableLocationProvider(activity: ComponentActivity) {
        viewModelScope.launch {
            locationService.requestLocationAvailability(activity)
        }
    }

    fun sendAlarm(activity: ComponentActivity) {
        val settings = settingsRepo.get()
        // With empty settings nothing is sent and no state is posted.
        if (settings.areNotEmpty()) {
            // The send is started before the location check, so a disabled provider does not hold
            // the alarm back.
            send(settings, activity)

            if (!locationService.isLocationAvailable()) {
                requestLocationAvailability(activity)
            }
        }
    }

    private fun requestLocationAvailability(activity: ComponentActivity) {
        viewModelScope.launch {
            val result = locationService.requestLocationAvailability(activity)
            // Any other result leaves alarmData unchanged and registers no observer.
            if (result is LocationService.LocationAvailabilityResult.Requested) {
                observeRequestedResult()
            }
        }
    }

    // One-shot observer: handles the next bus event and then unregisters itself.
    private fun observeRequestedResult() {
        val observer = object : Observer<Event> {
            override fun onChanged(event: Event?) {
                if (event != null && event is LocationAvailableEvent) {
                    alarmData.postValue(AlarmViewState.LocationEnabled)
                }

                // Removed after whatever event arrives first, so an unrelated event uses up the
                // observer without posting anything.
                eventBus.get().removeObserver(this)
            }
        }
        eventBus.get().observeForever(observer)
    }

    private fun send(settings: Settings, activity: ComponentActivity) {
        // Runs off the main thread, which is why the result goes out through postValue.
        viewModelScope.launch(Dispatchers.IO) {

            val location = locationService.getLocation(activity)

            val data = alarmCommand.send(settings.token,
                    settings.url,
                    settings.phone,
                    settings.ipacsParams.alarmType.trimHexPrefix(),
                    location)

            // Only the kind of result matters; the payload of Data.Value is not used.
            val value = when (data) {
                is Data.Value -> AlarmViewState.Success
                is Data.Error -> AlarmViewState.AlarmFailed
            }
            alarmData.postValue(value)
        }
    }

    /**
     * Read from the repo on each access.
     */
    val params: IpacsClientParameters
        get() = settingsRepo.get().ipacsParams
}
