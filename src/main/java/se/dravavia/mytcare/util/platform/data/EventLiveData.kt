package se.dravavia.mytcare.util.platform.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Custom implementation of [MediatorLiveData], which handles only new values published after newly registered observers
 */
class EventLiveData<T> : MediatorLiveData<T>() {

    /**
     * Bumped on every setValue so each wrapper can tell values set after it registered.
     */
    private val lastValueSeq = AtomicInteger(0)
    /**
     * Maps the caller's observer to its wrapper, because only the wrapper is registered with the
     * parent.
     */
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T) {
        lastValueSeq.incrementAndGet()
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val observerWrapper = ObserverWrapper(lastValueSeq, observer)
        wrappers[observer] = observerWrapper
        super.observe(owner, observerWrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val observerWrapper = ObserverWrapper(lastValueSeq, observer)
        wrappers[observer] = observerWrapper
        super.observeForever(observerWrapper)
    }

    /**
     * Takes the caller's observer or, as LiveData passes when the owner is destroyed, its wrapper.
     */
    override fun removeObserver(observer: Observer<in T>) {
        wrappers.values.removeAll { it === observer }
        val registered: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(registered)
    }
}
