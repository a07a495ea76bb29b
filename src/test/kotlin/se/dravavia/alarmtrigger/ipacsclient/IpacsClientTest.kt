/*
 * Runs an IpacsClient against an IpacsMaster stub on the loopback address and checks the alarm the
 * master receives. It then checks that debug and file logging, switched on before stop, write the
 * shutdown messages to ipacs_client_log.txt. tearDown stops both ends and deletes the log.
 */
package se.dravavia.alarmtrigger.ipacsclient

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ipacs.IpacsMaster

class IpacsClientTest {

    private val master = IpacsMaster("127.0.0.1")
    private val client = IpacsClient()
    private val log = File("ipacs_client_log.txt")

    @After
    fun tearDown() {
        client.stop()
        master.stop()
        log.delete()
    }

    @Test
    fun sendsAnAlarmWithExtraRecordsAndLogsToFileOnRequest() {
        // Deleting any leftover log first lets the assertFalse below show that nothing was written
        // while file logging was off.
        log.delete()
        master.start()
        // A second session a minute later keeps the client running until the test stops it.
        client.start(0, false, IpacsClientParameters(2, 60_000, "127.0.0.1", "0701234567", 9, false))

        val alarm = master.waitForAlarm(15_000)!!
        assertEquals("0701234567", alarm.alarmCode)
        assertEquals(9, alarm.alarmType)
        assertEquals(1, alarm.extraRecordsFlag)
        // Record 1 is compared by id alone; the others become id, a colon, then the payload in
        // two-digit lowercase hex, so bytes 0x00 0x04 give 2:0004.
        assertEquals(listOf("1", "2:0004", "6:112233", "7:50", "8:010203"), alarm.records.map { (id, payload) ->
            if (id == 1) "1" else "$id:" + payload.joinToString("") { "%02x".format(it) }
        })
        assertFalse(log.exists())

        client.setDebugLevel(1)
        client.setLogToFileMode(true)
        client.stop()
        val text = log.readText()
        assertTrue(text, text.contains("IpacsClient: Shutting down..."))
        assertTrue(text, text.contains("IpacsClientSessionDispatcher: Shutdown completed."))
    }
}
