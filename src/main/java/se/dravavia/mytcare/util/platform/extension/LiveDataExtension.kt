package se.dravavia.mytcare.util.platform.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Builds a LiveData that already holds the given value.
 */
fun <T> liveDataOf(value: T): LiveData<T> {
    val result = MutableLiveData<T>()
    // Assigning value calls setValue, which must run on the main thread.
    result.value = value
    return result
}
