/*
 * Checks the String extensions that read an http or https URL into host, port and base URL
 * (scheme, user info, host and port, without path or query). Every other string is expected to
 * give null from all three.
 */
package se.dravavia.mytcare.util.platform.extension

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringHttpUrlExtensionTest {

    @Test
    fun validHttpUrlsGiveHostPortAndBase() {
        val url = "https://user:pw@care.example.com:8443/ssnLogin?x=1"
        assertEquals("care.example.com", url.getHostOrNull())
        assertEquals(8443, url.getPortOrNull())
        // User info is kept in the base, while path and query are dropped.
        assertEquals("https://user:pw@care.example.com:8443", url.getBaseHttpUrlOrNull())

        val plain = "http://127.0.0.1/ping"
        assertEquals("127.0.0.1", plain.getHostOrNull())
        // A URL without an explicit port gives null, not the scheme's default port.
        assertNull(plain.getPortOrNull())
        assertEquals("http://127.0.0.1", plain.getBaseHttpUrlOrNull())
    }

    @Test
    fun otherStringsGiveNull() {
        // These cover no scheme, a space in the host, localhost, and the ftp and file schemes.
        for (s in listOf("", "care.example.com", "https://bad host:443", "https://localhost:443",
                "ftp://care.example.com:21", "file:///etc/hosts")) {
            assertNull(s, s.getHostOrNull())
            assertNull(s, s.getPortOrNull())
            assertNull(s, s.getBaseHttpUrlOrNull())
        }
    }
}
