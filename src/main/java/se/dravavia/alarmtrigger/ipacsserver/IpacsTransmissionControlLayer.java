package se.dravavia.alarmtrigger.ipacsserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Transmission control layer for IPACS frames over UDP. It builds, checks and sends frames.
 *
 * Frame layout (all multi-byte fields big-endian), 15 bytes of framing plus n data bytes:
 *
 *   byte 0       start marker 0xA5
 *   byte 1..2    frame length in bytes, 15 + n
 *   byte 3       sender's node mode: 0 = IPACS_SLAVE, 1 = IPACS_MASTER
 *   byte 4..5    system id
 *   byte 6..7    sender's node id
 *   byte 8       reserved, 0
 *   byte 9..10   Fseq, frame sequence number, incremented for every frame sent by this layer
 *   byte 11      reserved, 0
 *   byte 12      message type
 *   byte 13..    n data bytes
 *   last 2 bytes frame check, CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF) over
 *                all bytes before it
 *
 * A frame is at most MAX_FRAME_LENGTH bytes, which is the receive buffer size of the client
 * session handler.
 *
 * Unsolicited messages go to the node address and port. Replies go to the address and port of the
 * sender of the last frame accepted by checkReceivedFrame().
 */
public class IpacsTransmissionControlLayer {
    private static final int START_MARKER = 0xA5;
    private static final int HEADER_LENGTH = 13;
    private static final int FRAMING_LENGTH = 15;
    private static final int MAX_FRAME_LENGTH = 200;
    private static final int MAX_DATA_LENGTH = MAX_FRAME_LENGTH - FRAMING_LENGTH;

    private IpacsLogger logger;
    private String logPrefix;
    private int nodeId;
    private int systemId;
    private InetAddress nodeAddress;
    private int nodePort;
    private DatagramSocket socket;
    private int fseq = 0;
    /**
     * Sender of the last accepted frame, null until a frame has been accepted.
     */
    private InetAddress masterAddress = null;
    private int masterPort;

    /**
     * @param logger Logger to use.
     * @param logPrefix Text put before every log text of this layer.
     * @param nodeId Own node id, written in every frame sent.
     * @param systemId System id, written in every frame sent.
     * @param nodeAddress Address that unsolicited messages are sent to.
     * @param nodePort Port that unsolicited messages are sent to, see also setNodePort().
     * @param socket Socket that unsolicited messages are sent from.
     */
    public IpacsTransmissionControlLayer(IpacsLogger logger, String logPrefix, int nodeId, int systemId,
                                         InetAddress nodeAddress, int nodePort, DatagramSocket socket)
    {
        this.logger = logger;
        this.logPrefix = logPrefix;
        this.nodeId = nodeId;
        this.systemId = systemId;
        this.nodeAddress = nodeAddress;
        this.nodePort = nodePort;
        this.socket = socket;
    }

    /**
     * Sets the port that unsolicited messages are sent to.
     *
     * @param port UDP port of the node.
     */
    public void setNodePort(int port)
    {
        this.nodePort = port;
    }

    /**
     * @param b Byte to convert.
     * @return Unsigned value of the byte, 0..255.
     */
    public int btoi(byte b)
    {
        return b & 0xff;
    }

    /**
     * Checks a received frame. On acceptance the sender's address and port are kept as the
     * receiver of later replies.
     *
     * @param packet Received packet.
     * @param mode Own node mode. Frames sent by a node of the same mode are refused.
     * @return true if the frame is well formed, has a good frame check and was sent by the other
     *         side.
     */
    public boolean checkReceivedFrame(DatagramPacket packet, IpacsProtocolConstants.NODE_MODE mode)
    {
        byte[] buff = packet.getData();
        int offset = packet.getOffset();
        int length = packet.getLength();
        int senderMode;

        if (length < FRAMING_LENGTH) {
            this.logger.log(1, this.logPrefix + "Frame refused, too short: " + length + " bytes.");
            return false;
        }
        if (btoi(buff[offset]) != START_MARKER ||
                ((btoi(buff[offset + 1]) << 8) | btoi(buff[offset + 2])) != length) {
            this.logger.log(1, this.logPrefix + "Frame refused, bad start marker or length field. Length: " + length);
            return false;
        }
        if (crc16(buff, offset, length - 2) != ((btoi(buff[offset + length - 2]) << 8) | btoi(buff[offset + length - 1]))) {
            this.logger.log(1, this.logPrefix + "Frame refused, bad frame check.");
            return false;
        }
        senderMode = btoi(buff[offset + 3]);
        if (senderMode > 1 || senderMode == modeToByte(mode)) {
            this.logger.log(1, this.logPrefix + "Frame refused, sender mode: " + senderMode);
            return false;
        }

        this.masterAddress = packet.getAddress();
        this.masterPort = packet.getPort();
        return true;
    }

    /**
     * Sends a message to the node address and port from the socket given to the constructor.
     *
     * @param type Message type.
     * @param length Number of data bytes, 0..3, taken from d0, d1 and d2 in that order.
     * @param mode Sender's node mode, written in the frame.
     * @return true if the frame was sent.
     */
    public boolean prepAndSendUnsolicitedMessage(int type, int length, int d0, int d1, int d2,
                                                 IpacsProtocolConstants.NODE_MODE mode)
    {
        return this.sendFrame(this.socket, this.nodeAddress, this.nodePort, type,
                length, this.toData(length, d0, d1, d2), mode);
    }

    /**
     * Sends a reply without data to the sender of the last accepted frame.
     *
     * @param socket Socket to send from.
     * @param type Message type.
     * @return true if the frame was sent.
     */
    public boolean prepAndSendReplyToMaster(DatagramSocket socket, int type)
    {
        return this.prepAndSendReplyToMaster(socket, type, 0, 0, 0, 0);
    }

    /**
     * Sends a reply to the sender of the last accepted frame.
     *
     * @param socket Socket to send from.
     * @param type Message type.
     * @param length Number of data bytes, 0..3, taken from d0, d1 and d2 in that order.
     * @return true if the frame was sent.
     */
    public boolean prepAndSendReplyToMaster(DatagramSocket socket, int type, int length, int d0, int d1, int d2)
    {
        return this.sendFrame(socket, this.masterAddress, this.masterPort, type,
                length, this.toData(length, d0, d1, d2), IpacsProtocolConstants.NODE_MODE.IPACS_SLAVE);
    }

    /**
     * Sends a reply to the sender of the last accepted frame.
     *
     * @param socket Socket to send from.
     * @param type Message type.
     * @param length Number of data bytes, taken from the start of data.
     * @param data Data bytes.
     * @return true if the frame was sent.
     */
    public boolean prepAndSendBuffReplyToMaster(DatagramSocket socket, int type, int length, byte[] data)
    {
        return this.sendFrame(socket, this.masterAddress, this.masterPort, type,
                length, data, IpacsProtocolConstants.NODE_MODE.IPACS_SLAVE);
    }

    /**
     * Returns d0, d1 and d2 as a data array, or null if length is not 0..3.
     */
    private byte[] toData(int length, int d0, int d1, int d2)
    {
        if (length < 0 || length > 3)
            return null;
        return new byte[] {(byte)d0, (byte)d1, (byte)d2};
    }

    /**
     * Builds a frame and sends it. Returns false, and logs why, if it could not be sent.
     */
    private boolean sendFrame(DatagramSocket socket, InetAddress address, int port, int type,
                              int length, byte[] data, IpacsProtocolConstants.NODE_MODE mode)
    {
        if (address == null) {
            this.logger.log(0, this.logPrefix + "Error: No receiver known, message type " + type + " not sent.");
            return false;
        }
        if (data == null || length < 0 || length > MAX_DATA_LENGTH || length > data.length) {
            this.logger.log(0, this.logPrefix + "Error: Invalid data length " + length + ", message type " + type + " not sent.");
            return false;
        }

        int frameLength = FRAMING_LENGTH + length;
        byte[] frame = new byte[frameLength];
        this.fseq = (this.fseq + 1) & 0xffff;

        frame[0] = (byte)START_MARKER;
        frame[1] = (byte)(frameLength >> 8);
        frame[2] = (byte)frameLength;
        frame[3] = (byte)modeToByte(mode);
        frame[4] = (byte)(this.systemId >> 8);
        frame[5] = (byte)this.systemId;
        frame[6] = (byte)(this.nodeId >> 8);
        frame[7] = (byte)this.nodeId;
        frame[8] = 0;
        frame[9] = (byte)(this.fseq >> 8);
        frame[10] = (byte)this.fseq;
        frame[11] = 0;
        frame[12] = (byte)type;
        System.arraycopy(data, 0, frame, HEADER_LENGTH, length);
        int crc = crc16(frame, 0, frameLength - 2);
        frame[frameLength - 2] = (byte)(crc >> 8);
        frame[frameLength - 1] = (byte)crc;

        try {
            socket.send(new DatagramPacket(frame, frameLength, address, port));
        }
        catch (IOException e) {
            this.logger.log(0, this.logPrefix + "Error: Could not send message type " + type + " to " + address + ":" + port + ". Error:" + e.getMessage());
            return false;
        }
        this.logger.log(3, this.logPrefix + "Sent message type " + type + " to " + address + ":" + port + " Fseq: " + this.fseq + " Data length: " + length);
        return true;
    }

    private static int modeToByte(IpacsProtocolConstants.NODE_MODE mode)
    {
        return (mode == IpacsProtocolConstants.NODE_MODE.IPACS_MASTER) ? 1 : 0;
    }

    /**
     * CRC-16/CCITT-FALSE over length bytes of buff from offset.
     */
    private static int crc16(byte[] buff, int offset, int length)
    {
        int crc = 0xffff;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (buff[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) != 0)
                    crc = ((crc << 1) ^ 0x1021) & 0xffff;
                else
                    crc = (crc << 1) & 0xffff;
            }
        }
        return crc;
    }
}
