package se.dravavia.mytcare.util.platform.data

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

internal class ObserverWrapper<T>(
    private var currentSeq: AtomicInteger,
    private val observer: Observer<in T>
) : Observer<T> {

    /**
     * Taken at construction; any later change to the shared counter means a newer value was set.
     */
    private val initialSeq = currentSeq.get()

    // Skips values until a new one has been set after registration, then delegates directly
    private var _observer: Observer<in T> = Observer { value ->
        if (currentSeq.get() != initialSeq) {
            // Swapped only once, so later values skip the sequence check.
            _observer = observer
            _observer.onChanged(value)
        }
    }

    override fun onChanged(value: T) {
        _observer.onChanged(value)
    }
}
