/*
 * Runs one client session of a UDP alarm protocol against a master node, from resolving the server
 * through inviting, answering requests and ending. run() drives processIpacsClientSession, a state
 * machine over INIT, INVITING, CONNECTION, DONE and ERROR. Each pass posts the current state on
 * the default EventBus and, while waiting for traffic, calls receiveFrame, which blocks for at
 * most SOCKET_TIMEOUT ms. A received packet is kept in rxPacket and handed to processIpacsFrames
 * on the next pass. That method replies through the IpacsTransmissionControlLayer built in INIT
 * and returns an IPACS_RESULT that drives the state changes, while stop() and getActive() let
 * another thread end the loop and see when run() has finished.
 */
package se.dravavia.alarmtrigger.ipacsclient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import se.dravavia.alarmtrigger.ipacsserver.IpacsLogger;
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants;
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolRoutines;
import se.dravavia.alarmtrigger.ipacsserver.IpacsTransmissionControlLayer;
import se.dravavia.alarmtrigger.messages.AlarmStatus;
import se.dravavia.alarmtrigger.messages.AlarmStatusResponse;

public class IpacsClientSessionHandler implements Runnable {

    private enum IPACS_CLIENT_STATE {INIT, INVITING, CONNECTION, DONE, ERROR}
    private enum IPACS_RESULT {OK, CONFIG_WRITE, ERROR, DISCONNECT, CONNECT, INVALID_FRAME}

    /**
     * Receive timeout in milliseconds. An idle pass of the loop blocks this long, so the pass
     * counters below map to roughly count × 100 ms of silence, for example 50 passes ≈ 5 s.
     */
    private final int SOCKET_TIMEOUT = 100;
    private IpacsLogger logger;
    private int sessionNo;
    private InetAddress serverAddress;
    private DatagramSocket socket;
    private IpacsClientParameters params;
    private IpacsTransmissionControlLayer ipacsTcl;
    /**
     * Rebuilt by each receiveFrame call over the same inBuff, so its data is overwritten by the
     * next receive; the loop processes it on the pass right after it arrives, before receiving
     * again.
     */
    private DatagramPacket rxPacket;
    /**
     * 200 bytes is the largest datagram kept; DatagramPacket drops any bytes beyond the buffer
     * length.
     */
    private byte [] inBuff;
    /**
     * Number of alarm events left to hand out in this handler's lifetime; at 1, only the first
     * valid alarm request gets an event and later ones get the "no more data" reply. It is not
     * reset in INIT.
     */
    private int alarmEventCtr = 1;
    private boolean alarmEventSentWaitForAck = false;
    /**
     * Stays true until run() has closed the socket, so a caller polling getActive() sees false
     * only once the session is fully torn down.
     */
    private volatile boolean active = true;

    /**
     * Cleared either by stop() from another thread or by the DONE and ERROR states; volatile so
     * the loop sees a change made by stop().
     */
    private volatile boolean sessionRunning;

    public IpacsClientSessionHandler(IpacsLogger logger, int sessionNo, IpacsClientParameters params) {
        this.logger = logger;
        this.sessionNo = sessionNo;
        this.params = params;
        // Set here rather than in run(), so a stop() made before run() begins is kept.
        sessionRunning = true;
        inBuff = new byte[200];
    }

    @Override
    public void run() {
        logger.log(1, "IpacsClientSessionHandler[" + sessionNo + "] starting session handler." );
        processIpacsClientSession();
        // socket stays null when the server name could not be resolved, because
        // handleServerAndSocket opens the socket only after resolution succeeds.
        if (socket != null)
            socket.close();
        logger.log(1, "IpacsClientSessionHandler[" + sessionNo + "] end of operation.." );
        active = false;
    }

    public boolean getActive() {
        return active;
    }

    public void stop() {
        // Only clears the flag. The loop exits at the top of its next pass, usually within one
        // socket timeout, and run() then closes the socket.
        sessionRunning = false;
    }

    /**
     * Loop that runs one state per pass and then receives once. A frame received at the end of one
     * pass is handled at the start of the next, through frameReceived. result outlives a single
     * pass, so the CONNECTION timeout check sees the outcome of the last frame handled, not only
     * one from the current pass.
     */
    private void processIpacsClientSession() {
        IPACS_CLIENT_STATE ipacsState = IPACS_CLIENT_STATE.INIT;
        int timeoutCounter = 0;
        int inviteCounter = 0;
        int inviteIndex = 0;
        int sessionTimeoutCounter = 0;
        boolean waitForRxMessage = false;
        boolean frameReceived = false;
        boolean stat;
        IPACS_RESULT result = IPACS_RESULT.OK;

        while (sessionRunning) {
            switch (ipacsState) {

                // Runs only on the first pass, since no later state returns to INIT; it resets the
                // counters and goes to ERROR if the server cannot be resolved or the socket cannot
                // be opened.
                case INIT:
                    EventBus.getDefault().post(new AlarmStatusResponse(AlarmStatus.INIT));
                    timeoutCounter = 0;
                    inviteCounter = 0;
                    inviteIndex = 0;
                    frameReceived = false;
                    sessionTimeoutCounter = 0;
                    stat = handleServerAndSocket();
                    if (stat) {
                        // The layer is tied to the resolved serverAddress and the session socket;
                        // its node port is set later, once per invite, in INVITING.
                        ipacsTcl = new IpacsTransmissionControlLayer(logger, "IpacsClientSessionHandler[" + sessionNo + "]: ", 1, 0,
                                serverAddress, 0, socket);
                        ipacsState = IPACS_CLIENT_STATE.INVITING;
                    } else {
                        ipacsState = IPACS_CLIENT_STATE.ERROR;
                    }

                    break;
                // Frames are handled before the invite timer, so a reply that ends inviting stops
                // any further invite on the same pass. OK and INVALID_FRAME results leave the
                // state at INVITING and the timer running.
                case INVITING:
                    EventBus.getDefault().post(new AlarmStatusResponse(AlarmStatus.INVITING));

                    waitForRxMessage = true;

                    if (frameReceived) {
                        result = processIpacsFrames(rxPacket);
                        if (result == IPACS_RESULT.ERROR) {
                            ipacsState = IPACS_CLIENT_STATE.ERROR;
                        } else if (result == IPACS_RESULT.DISCONNECT) {
                            ipacsState = IPACS_CLIENT_STATE.DONE;
                        } else if (result == IPACS_RESULT.CONNECT) {
                            // Gives the master about ten idle passes (about 1 s) to send its next
                            // request before CONNECTION times out.
                            sessionTimeoutCounter = 10;
                            ipacsState = IPACS_CLIENT_STATE.CONNECTION;
                        }
                        frameReceived = false;
                    }
                    if (ipacsState == IPACS_CLIENT_STATE.INVITING) {
                        // Invite schedule: when timeoutCounter hits 0, it is reloaded with 50 and
                        // one invite is sent, so invites are 51 passes apart. Trace: three invites
                        // go to IPACS_PORTS[0], inviteIndex then moves to 1 with inviteCounter
                        // back to 1, and three go to IPACS_PORTS[1], then three to IPACS_PORTS[2].
                        // On the next expiry, with inviteCounter 3 and inviteIndex 2, the session
                        // ends as DONE, making nine invites in all.
                        if (timeoutCounter == 0) {
                            timeoutCounter = 50;
                            if (inviteCounter < 3) {
                                inviteCounter++;
                            } else {
                                if (inviteIndex < 2) {
                                    inviteIndex++;
                                    inviteCounter = 1;
                                } else {
                                    logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Used up all invites without response, bailing out.");
                                    ipacsState = IPACS_CLIENT_STATE.DONE;
                                }
                            }
                            if (ipacsState == IPACS_CLIENT_STATE.INVITING) {
                                logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Sending INVITE to :" + serverAddress);
                                // The destination port follows inviteIndex, so each group of three
                                // invites goes to the next port in IPACS_PORTS.
                                ipacsTcl.setNodePort(IpacsProtocolConstants.IPACS_PORTS[inviteIndex]);
                                stat = ipacsTcl.prepAndSendUnsolicitedMessage(10, 1, 1, 0, 0, IpacsProtocolConstants.NODE_MODE.IPACS_SLAVE);
                                // A failed send ends the session as DONE rather than ERROR.
                                if (!stat) {
                                    ipacsState = IPACS_CLIENT_STATE.DONE;
                                }
                            }
                        } else {
                            timeoutCounter--;
                        }
                    }

                    break;
                // A DISCONNECT result sets a longer countdown of 30 passes, while OK and
                // CONFIG_WRITE reset it to 10. CONNECT and INVALID_FRAME leave it as it was, so a
                // stray or repeated connect does not extend the session.
                case CONNECTION:
                    EventBus.getDefault().post(new AlarmStatusResponse(AlarmStatus.CONNECTION));

                    waitForRxMessage = true;

                    if (frameReceived) {
                        result = processIpacsFrames(rxPacket);
                        if (result == IPACS_RESULT.ERROR) {
                            ipacsState = IPACS_CLIENT_STATE.ERROR;
                        } else if (result == IPACS_RESULT.DISCONNECT) {
                            sessionTimeoutCounter = 30;
                        } else if (result == IPACS_RESULT.OK || result == IPACS_RESULT.CONFIG_WRITE) {
                            sessionTimeoutCounter = 10;
                        }
                        frameReceived = false;
                    }

                    // The countdown is checked on every pass, including one that just handled a
                    // frame. When it reaches 0 the session ends, and the timeout is logged only if
                    // the last handled result was not a disconnect or error.
                    if (sessionTimeoutCounter == 0) {
                        if (result != IPACS_RESULT.DISCONNECT && result != IPACS_RESULT.ERROR) {
                            logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Session timed out.");
                        }
                        ipacsState = IPACS_CLIENT_STATE.DONE;
                    } else {
                        sessionTimeoutCounter--;
                    }

                    break;
                // DONE and ERROR differ only in the status they post; both stop receiving and
                // clear sessionRunning, so the loop ends after this pass.
                case DONE:
                    EventBus.getDefault().post(new AlarmStatusResponse(AlarmStatus.DONE));
                    waitForRxMessage = false;
                    // TODO: See if we need a timeout here to prevent to much thrashing on complete socket timeouts.
                    sessionRunning = false;
                    break;
                case ERROR:
                    EventBus.getDefault().post(new AlarmStatusResponse(AlarmStatus.ERROR));
                    waitForRxMessage = false;
                    // TODO: See if we need a timeout here to prevent to much thrashing on complete socket timeouts.
                    sessionRunning = false;
                    break;
            }

            // ERROR also skips this, because its case cleared waitForRxMessage. The result of
            // receiveFrame is kept in frameReceived for the next pass.
            if (waitForRxMessage && ipacsState != IPACS_CLIENT_STATE.DONE) {
                frameReceived = receiveFrame();
            }
        }
    }

    private void msDelay(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Error - msDelay() terminated prematurely due to interruption.");
        }
    }

    /**
     * Returns true only when both the server name resolves and a socket opens. The socket binds to
     * a free local port chosen by the system, and replies must come back to it.
     */
    private boolean handleServerAndSocket() {
        boolean stat = false;

        try {
            serverAddress = InetAddress.getByName(params.getServerAddress());

            try {
                socket = new DatagramSocket();
                logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Started socket on local port: " + socket.getLocalPort());
                // With a finite timeout, receive() returns control to the loop at least every 100
                // ms, so counters tick down and stop() takes effect.
                socket.setSoTimeout(SOCKET_TIMEOUT); // 0 would block indefinitely
                stat = true;
            } catch (SocketException socketException) {
                logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Could not open socket. Error:" + socketException.getMessage());
                stat = false;
            }

        } catch (UnknownHostException ex) {
            logger.log(0, "IpacsClientSessionHandler[" + sessionNo + "]: Could not resolve host: " + params.getServerAddress() + " Error:" + ex.getMessage());
            stat = false;
        }

        return stat;
    }

    /**
     * Handles one validated frame and sends the matching reply. Byte 12 is the message type, bytes
     * 9–10 are a big-endian sequence number and payload bytes start at 13. dataSize counts 15
     * bytes of each frame as non-payload, so a 17-byte frame has dataSize 2 and a 15-byte frame
     * has 0. Returns ERROR when a reply fails to send or the request is rejected, and
     * INVALID_FRAME when the frame fails the layer's check.
     */
    private IPACS_RESULT processIpacsFrames(DatagramPacket packet) {
        IPACS_RESULT result = IPACS_RESULT.OK;
        boolean stat;
        int incomingFseq;
        int messageType;
        int tmp;
        int dataLength;
        int reqMode;
        int alarmType;
        int dataSize = 0;
        byte data[] = new byte[160];
        byte buff[] = packet.getData();
        dataSize = packet.getLength() - 15;


        if (ipacsTcl.checkReceivedFrame(packet, IpacsProtocolConstants.NODE_MODE.IPACS_SLAVE)) {

            messageType = ipacsTcl.btoi(buff [12]);
            // Sequence number trace: buff[9] = 0x01 and buff[10] = 0x02 give (1 << 8) | 2 = 258.
            // It is only logged here.
            incomingFseq = ipacsTcl.btoi(buff [9]) << 8;
            incomingFseq |= ipacsTcl.btoi(buff [10]);

            logger.log(2, "IpacsClientSessionHandler[" + sessionNo + "]: Received frame from: " + rxPacket.getAddress() + " port: " + rxPacket.getPort() + " Message type: " + messageType + " Fseq: " + incomingFseq);

            switch (messageType) {
                case 11:   // Connect
                    logger.log(1, "IpacsClientSessionHandler[" + sessionNo + "]: Connection request from: " + rxPacket.getAddress() + " Frame length: " + rxPacket.getLength() + " Data[13]: " + ipacsTcl.btoi(buff [13]) + " Data[14]: " + ipacsTcl.btoi(buff [14]));
                    // A connect needs at least two payload bytes. The reply goes out before the
                    // payload is judged, and the session is accepted only when bit 0 of the first
                    // payload byte is set, for example 0x01 or 0x03; a value such as 0x02 ends the
                    // session as ERROR.
                    if (dataSize >= 2) {
                        stat = ipacsTcl.prepAndSendReplyToMaster(socket, 11, 3, 2, 0, 0);
                        if (!stat) {
                            result = IPACS_RESULT.ERROR;
                        }       // If no error here, check reply
                        else if ((buff[13] & 0x01) > 0) {
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Connected to IPACS master at adress: " + rxPacket.getAddress() + " port: " + rxPacket.getPort());
                            result = IPACS_RESULT.CONNECT;
                        } else {
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Error: connection request from: " + rxPacket.getAddress() +
                                            ", but node has no Master capabilities. Terminating session. Frame length: " +
                                            rxPacket.getLength() + " Data[13]: " + ipacsTcl.btoi(buff [13]) + " Data[14]: " + ipacsTcl.btoi(buff [14]));
                            result = IPACS_RESULT.ERROR;
                        }
                    } else  {
                        // The outcome of this short-frame reply is ignored, because the result is
                        // ERROR either way.
                        ipacsTcl.prepAndSendReplyToMaster(socket, 246);
                        logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Error: Too few databytes[" + dataSize + "] from node: " + serverAddress + " Bailing out.");
                        result = IPACS_RESULT.ERROR;
                    }
                    break;

                case 12:   // Disconnect
                    logger.log(1, "IpacsClientSessionHandler["+sessionNo+"]: Disconnection request from: " + rxPacket.getAddress());
                    // After a successful reply, DISCONNECT does not end the session at once:
                    // CONNECTION keeps it open for 30 more passes, and INVITING moves to DONE.
                    stat = ipacsTcl.prepAndSendReplyToMaster(socket, 254);
                    if (!stat) {
                        result = IPACS_RESULT.ERROR;
                    } else {
                        logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Disconnected from IPACS master at address: " + rxPacket.getAddress());
                        result = IPACS_RESULT.DISCONNECT;
                    }
                    break;

                case 20:  // PING
                    logger.log(1, "IpacsClientSessionHandler["+sessionNo+"]: Ping request from: " + rxPacket.getAddress());
                    // A successful ping leaves result OK, which in CONNECTION resets the idle
                    // countdown and keeps the session alive.
                    stat = ipacsTcl.prepAndSendReplyToMaster(socket, 254);
                    if (!stat) {
                        result = IPACS_RESULT.ERROR;
                    }
                    break;

                case 30:
                      logger.log(1, "IpacsClientSessionHandler["+sessionNo+"]: Alarm event request from: " + rxPacket.getAddress() +
                              " Frame length: " + rxPacket.getLength() + " Data[13]: " + ipacsTcl.btoi(buff [13]) + " Data[14]: " + ipacsTcl.btoi(buff [14]));
                    // Alarm request. Sub-commands 0 and 1 get one event while alarmEventCtr lasts;
                    // any other sub-command, or a spent counter, gets the one-byte reply with
                    // data[0] = 2 and dataLength 1.
                    if (dataSize >= 1) {
                        reqMode = ipacsTcl.btoi(buff [13]);
                        dataLength = 1;
                        data[0] = 2;   // No more data
                        if (reqMode == 0 || reqMode == 1) {
                            if (alarmEventCtr > 0) {
                                dataLength = 3;
                                alarmEventCtr--;
                                if (params.getRandomizeAlarmType()) {
                                    // Math.random() is in [0, 1), so the index runs from 0 to
                                    // length − 1 and never goes past the table.
                                    alarmType = IpacsProtocolConstants.ALARMTYPE_VALUES[(int)(Math.random() * IpacsProtocolConstants.ALARMTYPE_VALUES.length)];
                                } else {
                                    alarmType = params.getAlarmType();
                                }
                                // data[0] marks whether extra integer records follow the alarm
                                // code: 1 for types 49, 50, 54 and 9, 0 for every other type.
                                if (alarmType == 49 || alarmType == 50 || alarmType == 54 || alarmType == 9) {
                                    data[0] = 1;
                                } else {
                                    data[0] = 0;
                                }

                                // Alarm type goes out as two big-endian bytes, for example type 54
                                // gives data[1] = 0 and data[2] = 54.
                                data[1] = (byte)((alarmType >> 8) & 0xff);
                                data[2] = (byte)(alarmType & 0xff);

                                // Each pack routine writes a record at offset dataLength in data
                                // and returns the bytes written, so adding its return value moves
                                // the offset past the new record.
                                dataLength += IpacsProtocolRoutines.packRecordString(
                                        1, params.getAlarmCode(),
                                        data, dataLength,false);
                                if (data[0] == 1) {
                                    dataLength += IpacsProtocolRoutines.packRecordInt(
                                            2, 2, 4, data, dataLength);
                                    // Type 9 gets records 6, 7 and 8. Types 49, 50 and 54 get
                                    // record 3, then 49 and 50 get record 4 and 54 gets record 5.
                                    if (alarmType != 49 && alarmType != 50 && alarmType != 54) {
                                        dataLength += IpacsProtocolRoutines.packRecordInt(
                                                6, 3, 1122867, data, dataLength);
                                        dataLength += IpacsProtocolRoutines.packRecordInt(
                                                7, 1, 80, data, dataLength);
                                        dataLength += IpacsProtocolRoutines.packRecordInt(
                                                8, 3, 66051, data, dataLength);
                                    } else {
                                        dataLength += IpacsProtocolRoutines.packRecordInt(
                                                3, 3, 1280, data, dataLength);
                                        if (alarmType != 49 && alarmType != 50) {
                                            dataLength += IpacsProtocolRoutines.packRecordInt(
                                                    5,
                                                    2, 25, data, dataLength);
                                        } else {
                                            dataLength += IpacsProtocolRoutines.packRecordInt(
                                                    4,
                                                    2, 10, data, dataLength);
                                        }
                                    }
                                }
                                alarmEventSentWaitForAck = true;
                                logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Sending alarm type: " +
                                                IpacsProtocolRoutines.getEventDescription(alarmType) + " to Master at: " + serverAddress);
                            } else {
                                logger.log(1, "IpacsClientSessionHandler["+sessionNo+"]: Sending No More Data to Master at: " + serverAddress);
                            }

                        } else {
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Invalid alarm event request sub-command: " + reqMode + " from Master at: " + serverAddress + " Sending No More Data.");
                        }
                        // Sent on every path with enough payload, including invalid sub-commands
                        // and a spent counter, so the master always gets a 243 reply with either
                        // an event or the "no more data" byte.
                        stat = ipacsTcl.prepAndSendBuffReplyToMaster(socket, 243, dataLength, data);
                        if (!stat) {
                            result = IPACS_RESULT.ERROR;
                        }
                    } else {
                        ipacsTcl.prepAndSendReplyToMaster(socket, 246);
                        logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Error: Too few databytes[" + dataSize + "] from node: " + serverAddress + " Bailing out.");
                        result = IPACS_RESULT.ERROR;
                    }
                    break;

                case 35:
                   logger.log(1, "IpacsClientSessionHandler["+sessionNo+"]: Voice session request from: " + rxPacket.getAddress());
                    // A voice request needs three payload bytes. tmp first holds the request type
                    // from byte 13 and is then reused for the callback mode from byte 14.
                    if (dataSize >= 3) {
                        tmp = ipacsTcl.btoi(buff [13]);
                        if (tmp == 1) {
                            tmp = ipacsTcl.btoi(buff [14]);
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Received callback session request from: " +
                                    rxPacket.getAddress() + ", initiating callback.");
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Callback mode: " + tmp + " callback timer: " + ipacsTcl.btoi(buff [15]));
                            if (tmp == 0) {
                                logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Disabling callback mode.");
                                // TODO: Implement callback mode 0
                            }

                            if (tmp == 1) {
                                logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Using default callback mode parameters.");
                                // TODO: Implement callback mode 1
                            } else if (tmp == 2) {
                                logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Using specific callback mode parameters. Voice connection time: "+
                                    ipacsTcl.btoi(buff [16]) + " Control flags 1: " + ipacsTcl.btoi(buff [17]) + " Control flags 2: " + ipacsTcl.btoi(buff [18]));
                                // TODO: Implement callback mode 2
                            } else {
                                logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Received invalid callback mode parameter: " + tmp);
                                // TODO: Implement callback other modes
                            }

                        } else {
                            // Here tmp still holds the request type from byte 13, because it is
                            // reassigned only inside the branch above.
                            logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Received voice session request type: " + tmp + " from: " + rxPacket.getAddress());
                        }

                        // The same fixed reply goes out for every voice request of valid length,
                        // whatever the request type or callback mode; the branches above only log.
                        stat = ipacsTcl.prepAndSendReplyToMaster(socket, 243, 1, 0, 0, 0);
                        if (!stat) {
                            result = IPACS_RESULT.ERROR;
                        }
                    } else {
                        ipacsTcl.prepAndSendReplyToMaster(socket, 246);
                        logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Error: Too few databytes[" + dataSize + "] from node: " + serverAddress + " Bailing out.");
                        result = IPACS_RESULT.ERROR;
                    }

                    break;
                default:
                    logger.log(0, "IpacsClientSessionHandler["+sessionNo+"]: Unsupported message type (" + messageType + ") from: " + rxPacket.getAddress() + ". Sending NOT_IMPLEMENTED.");
                    // An unknown message type gets a 0xf2 reply and keeps result OK, so it does
                    // not end the session and in CONNECTION it resets the idle countdown.
                    stat = ipacsTcl.prepAndSendReplyToMaster(socket, 0xf2);
                    if (!stat) {
                        result = IPACS_RESULT.ERROR;
                    }
                    break;
            }

        } else {
            // Failed check
            result = IPACS_RESULT.INVALID_FRAME;
        }
        return result;
    }

    /**
     * Returns true only when a datagram arrived within the socket timeout. A timeout returns false
     * silently. Any other I/O error is logged and also returns false, and the session loop keeps
     * running and calls again on the next pass.
     */
    private boolean receiveFrame() {
        boolean stat = true;

        try {
            rxPacket = new DatagramPacket(inBuff, inBuff.length);
            socket.receive(rxPacket);
            logger.log(4, "IpacsClientSessionHandler(" + sessionNo + "): Got data. Length = " + rxPacket.getLength() + " Data[12]:" + inBuff [12]);

        } catch (SocketTimeoutException e) {
            // Just return and let the while() do it's thing..
            stat = false;
        } catch (IOException ioException) {
            logger.log(0, "IpacsClientSessionHandler(" + sessionNo + ": Error:" + ioException.getMessage());
            stat = false;
        }
        return stat;
    }
}
