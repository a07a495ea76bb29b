/*
 * Sets a User-Agent on every outgoing OkHttp request and passes the request on down the chain.
 */
package se.dravavia.mytcare.network.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import se.dravavia.mytcare.network.provider.UserAgentProvider

/**
 * The header value is read from the provider on each intercepted request rather than stored here.
 */
class InterceptorImpl @Inject constructor(
    private val userAgentProvider: UserAgentProvider
) : Interceptor {
    /**
     * Replaces any User-Agent already on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request()
            .newBuilder()
            .header("User-Agent", userAgentProvider.userAgent)
            .build()
    )
}
