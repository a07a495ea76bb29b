/*
 * Checks that EventLiveData delivers a value only to observers registered before it was set, both
 * forever and lifecycle-bound, and stops delivering once an observer is removed or its owner is
 * destroyed.
 */
package se.dravavia.mytcare.util.platform.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventLiveDataTest {

    private class Owner : LifecycleOwner {
        /**
         * LifecycleRegistry lets the test move the owner's state by hand.
         */
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    @Test
    fun observersGetOnlyValuesSetAfterTheyRegisteredUntilRemoved() {
        val data = EventLiveData<String>()
        val seen = mutableListOf<String>()
        val forever = Observer<String> { seen += "forever:$it" }
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        // Set before anyone observes: unlike plain LiveData, no replay of this value is expected
        // on registration.
        data.setValue("old")

        data.observeForever(forever)
        data.observe(owner, Observer { seen += "owner:$it" })
        assertEquals(emptyList<String>(), seen)

        data.setValue("new")
        // Delivery follows registration order.
        assertEquals(listOf("forever:new", "owner:new"), seen)

        data.removeObserver(forever)
        // Destroying the owner drops its observer, so after this neither observer sees later
        // values.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        data.setValue("later")
        assertEquals(2, seen.size)
        assertFalse(data.hasObservers())
    }
}
