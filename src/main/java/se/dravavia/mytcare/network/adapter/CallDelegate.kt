/*
 * Base Call that forwards cancel, request and state queries to a wrapped Call. Subclasses change
 * the result type only through enqueueCall and cloneCall.
 */
package se.dravavia.mytcare.network.adapter

import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A [Call] which delegates its calls to another [Call].
 */
abstract class CallDelegate<TIn, TOut>
constructor(private val delegate: Call<TIn>) : Call<TOut> {
    /**
     * Synchronous execution is not supported, so callers must use enqueue.
     */
    override fun execute(): Response<TOut> = throw NotImplementedError()

    abstract fun enqueueCall(callback: Callback<TOut>)

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    final override fun enqueue(callback: Callback<TOut>) {
        enqueueCall(callback)
    }

    abstract fun cloneCall(): Call<TOut>

    /**
     * Subclasses must return a new delegate around a cloned inner call, because a Retrofit Call
     * can run only once.
     */
    final override fun clone(): Call<TOut> {
        return cloneCall()
    }
}
