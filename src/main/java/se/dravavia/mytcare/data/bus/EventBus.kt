package se.dravavia.mytcare.data.bus

import se.dravavia.mytcare.model.Event
import se.dravavia.mytcare.util.platform.data.EventLiveData

interface EventBus {

    fun get(): EventLiveData<Event>

    /**
     * Publishes an event to whatever observes the object returned by get().
     */
    fun set(event: Event)
}
