/*
 * Tests IpacsTransmissionControlLayer's frame check with a real frame. One layer, acting as
 * master, sends an unsolicited message over a loopback UDP socket and the raw bytes are captured.
 * A second layer then judges the intact frame, cut and empty frames, and copies with single bits
 * flipped.
 */
package se.dravavia.alarmtrigger.ipacsserver

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants.NODE_MODE.IPACS_MASTER
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants.NODE_MODE.IPACS_SLAVE

class IpacsTransmissionControlLayerTest {

    @Test
    fun acceptsOnlyWholeUnalteredFramesFromTheOtherSide() {
        val loopback = InetAddress.getLoopbackAddress()
        // Port 0 lets the system pick free ports; the first layer sends through sender to
        // receiver's port.
        DatagramSocket(0, loopback).use { receiver ->
            DatagramSocket(0, loopback).use { sender ->
                val logger = IpacsLogger("unused")
                val tcl = IpacsTransmissionControlLayer(logger, "", 1, 0, loopback, receiver.localPort, sender)
                assertTrue(tcl.prepAndSendUnsolicitedMessage(30, 1, 0, 0, 0, IPACS_MASTER))
                val packet = DatagramPacket(ByteArray(200), 200)
                receiver.soTimeout = 5_000
                receiver.receive(packet)
                val frame = packet.data.copyOf(packet.length)
                val layer = IpacsTransmissionControlLayer(logger, "", 2, 0, loopback, 0, receiver)

                // The same bytes pass when read in slave mode and fail in master mode, the mode
                // they were sent in.
                assertTrue(layer.checkReceivedFrame(DatagramPacket(frame, frame.size), IPACS_SLAVE))
                assertFalse(layer.checkReceivedFrame(DatagramPacket(frame, frame.size), IPACS_MASTER))
                assertFalse(layer.checkReceivedFrame(DatagramPacket(frame, 14), IPACS_SLAVE))
                assertFalse(layer.checkReceivedFrame(DatagramPacket(ByteArray(0), 0), IPACS_SLAVE))
                // Each of the last two bytes gets its lowest bit flipped in turn; every such
                // one-bit change must make the frame fail.
                for (i in frame.size - 2 until frame.size) {
                    val bad = frame.copyOf().also { it[i] = (it[i].toInt() xor 0x01).toByte() }
                    assertFalse(layer.checkReceivedFrame(DatagramPacket(bad, bad.size), IPACS_SLAVE))
                }
            }
        }
    }
}
