package se.dravavia.mytcare.data.bus

import javax.inject.Inject

import se.dravavia.mytcare.model.Event
import se.dravavia.mytcare.util.platform.data.EventLiveData

class EventBusImpl @Inject constructor() :
            EventBus {

    /**
     * One instance per bus, so get() always returns the same object and observers see later set()
     * calls.
     */
    private val events = EventLiveData<Event>()

    override fun get() = events

    override fun set(event: Event) = events.setValue(event)
}
