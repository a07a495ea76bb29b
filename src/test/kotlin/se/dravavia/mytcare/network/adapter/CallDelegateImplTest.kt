/*
 * Calls PingApi, built from the app's own NetworkModule Retrofit setup, against a MockWebServer
 * and checks how each outcome maps to ApiResponse. A 2xx body becomes Success, an HTTP error
 * becomes Error with a message, and a failed connection becomes Error carrying the thrown
 * exception.
 */
package se.dravavia.mytcare.network.adapter

import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.dravavia.mytcare.di.NetworkModule
import se.dravavia.mytcare.network.api.PingApi
import se.dravavia.mytcare.network.data.ApiResponse

@RunWith(RobolectricTestRunner::class)
class CallDelegateImplTest {

    private val server = MockWebServer()
    private val api = NetworkModule().provideRetrofit(Gson(), OkHttpClient()).create(PingApi::class.java)

    @After
    fun stopServer() = server.shutdown()

    /**
     * The response is queued before the call so the server has an answer ready; runBlocking lets
     * the suspend ping run in a plain test.
     */
    private fun ping(response: MockResponse): ApiResponse<PingApi.PingDTO> {
        server.enqueue(response)
        return runBlocking { api.ping(server.url("/ping").toString()) }
    }

    private fun errorMessage(response: ApiResponse<*>) = (response as ApiResponse.Error).e.message

    @Test
    fun successCarriesTheBody() {
        assertEquals(ApiResponse.Success(PingApi.PingDTO(true)), ping(MockResponse().setBody("""{"healthy":true}""")))
    }

    @Test
    fun httpErrorCarriesTheBodyOrElseTheStatusMessage() {
        // The message is the body when there is one; with an empty body it is the reason phrase of
        // the status line, here Unavailable.
        assertEquals("no such user", errorMessage(ping(MockResponse().setResponseCode(404).setBody("no such user"))))
        assertEquals("Unavailable", errorMessage(ping(MockResponse().setStatus("HTTP/1.1 503 Unavailable"))))
    }

    @Test
    fun networkFailureCarriesTheThrowable() {
        // Starting the server and then shutting it down leaves a URL whose port no longer listens,
        // so the call fails at connect time.
        server.start()
        val url = server.url("/ping").toString()
        server.shutdown()

        val response = runBlocking { api.ping(url) }

        assertTrue((response as ApiResponse.Error).e is IOException)
    }
}
