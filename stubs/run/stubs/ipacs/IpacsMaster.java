/*
 * A stand-in for an IPACS master, for running the app's IPACS fallback on this machine. It is not
 * a real IPACS master: it speaks only the frames of the app's own IpacsTransmissionControlLayer
 * and runs one fixed session per INVITE: connect, ping, ask for the alarm event, disconnect.
 *
 * Run: java -cp <app classes>:<test classes> stubs.ipacs.IpacsMaster [bindAddress]
 */
package stubs.ipacs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import se.dravavia.alarmtrigger.ipacsserver.IpacsLogger;
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants;
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolRoutines;
import se.dravavia.alarmtrigger.ipacsserver.IpacsTransmissionControlLayer;

public class IpacsMaster {

    /**
     * One decoded alarm event reply (message type 243).
     */
    public static final class Alarm {
        /** data[0] of the reply: 0 = alarm code record only, 1 = extra records. */
        public final int extraRecordsFlag;
        public final int alarmType;
        /** Payload of record 1 as text, without a trailing zero byte; null if missing. */
        public final String alarmCode;
        /** Records in order received: record id to payload bytes. */
        public final Map<Integer, byte[]> records;

        Alarm(int extraRecordsFlag, int alarmType, String alarmCode, Map<Integer, byte[]> records) {
            this.extraRecordsFlag = extraRecordsFlag;
            this.alarmType = alarmType;
            this.alarmCode = alarmCode;
            this.records = Collections.unmodifiableMap(records);
        }

        /** Payload of a record read as a big-endian unsigned number, or -1 if there is no such record. */
        public long recordValue(int id) {
            byte[] payload = this.records.get(id);
            if (payload == null)
                return -1;
            long value = 0;
            for (byte b : payload)
                value = (value << 8) | (b & 0xff);
            return value;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder("alarm code " + this.alarmCode + ", alarm type " + this.alarmType
                    + " (" + IpacsProtocolRoutines.getEventDescription(this.alarmType) + "), flag " + this.extraRecordsFlag + ", records:");
            for (Map.Entry<Integer, byte[]> record : this.records.entrySet()) {
                text.append(" ").append(record.getKey()).append("=0x");
                for (byte b : record.getValue())
                    text.append(String.format("%02x", b & 0xff));
            }
            return text.toString();
        }
    }

    private static final int REPLY_TIMEOUT_MS = 2000;
    private static final int SOCKET_TIMEOUT_MS = 200;

    private final InetAddress bindAddress;
    private final IpacsLogger logger = new IpacsLogger("ipacs_master_log.txt");
    private final List<DatagramSocket> sockets = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private final BlockingQueue<Alarm> alarms = new LinkedBlockingQueue<>();
    private volatile Alarm lastAlarm;
    private volatile boolean running;

    public IpacsMaster(String bindAddress) throws UnknownHostException {
        this.bindAddress = InetAddress.getByName(bindAddress);
        this.logger.setDebugLevel(1);
    }

    /** Binds one UDP socket per IpacsProtocolConstants.IPACS_PORTS entry and starts listening. */
    public synchronized void start() throws IOException {
        this.running = true;
        try {
            for (int port : IpacsProtocolConstants.IPACS_PORTS) {
                DatagramSocket socket = new DatagramSocket(new InetSocketAddress(this.bindAddress, port));
                socket.setSoTimeout(SOCKET_TIMEOUT_MS);
                this.sockets.add(socket);
            }
        } catch (IOException e) {
            this.stop();
            throw e;
        }
        for (DatagramSocket socket : this.sockets) {
            Thread thread = new Thread(() -> this.listen(socket), "IpacsMaster-" + socket.getLocalPort());
            thread.setDaemon(true);
            this.threads.add(thread);
            thread.start();
        }
        this.logger.log(0, "IpacsMaster: Listening on " + this.bindAddress.getHostAddress() + " ports " + Arrays.toString(IpacsProtocolConstants.IPACS_PORTS));
    }

    /** Closes the sockets and waits for the listener threads to end. */
    public synchronized void stop() {
        this.running = false;
        for (DatagramSocket socket : this.sockets)
            socket.close();
        for (Thread thread : this.threads) {
            try { thread.join(5000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        this.sockets.clear();
        this.threads.clear();
    }

    /** Waits for the next decoded alarm not yet taken by this method; null on timeout. */
    public Alarm waitForAlarm(long timeoutMs) throws InterruptedException {
        return this.alarms.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** The last decoded alarm, or null if none yet. */
    public Alarm getLastAlarm() {
        return this.lastAlarm;
    }

    private void listen(DatagramSocket socket) {
        while (this.running) {
            DatagramPacket packet = this.receive(socket);
            if (packet == null || packet.getLength() < 13 || (packet.getData()[12] & 0xff) != 10)
                continue;
            IpacsTransmissionControlLayer tcl = new IpacsTransmissionControlLayer(this.logger, "IpacsMaster[" + socket.getLocalPort() + "]: ",
                    0, 0, packet.getAddress(), packet.getPort(), socket);
            if (tcl.checkReceivedFrame(packet, IpacsProtocolConstants.NODE_MODE.IPACS_MASTER)) {
                this.logger.log(0, "IpacsMaster: INVITE from " + packet.getAddress().getHostAddress() + ":" + packet.getPort() + " on port " + socket.getLocalPort());
                this.runSession(tcl, socket, packet);
            }
        }
    }

    /** Connect, ping, alarm event request, disconnect; each step waits for its reply. */
    private void runSession(IpacsTransmissionControlLayer tcl, DatagramSocket socket, DatagramPacket invite) {
        if (this.request(tcl, socket, invite, 11, 2, 1, 11) == null       // connect, bit 0 = master capability
                || this.request(tcl, socket, invite, 20, 0, 0, 254) == null) // ping
            return;
        byte[] reply = this.request(tcl, socket, invite, 30, 1, 0, 243);    // alarm event, sub-command 0
        if (reply == null)
            return;
        int length = reply.length;
        if (length >= 1 && reply[0] == 2) {
            System.out.println("IpacsMaster: No more data from the slave.");
        } else if (length >= 3) {
            Map<Integer, byte[]> records = new LinkedHashMap<>();
            for (int i = 3; i + 2 <= length && i + 2 + (reply[i + 1] & 0xff) <= length; i += 2 + (reply[i + 1] & 0xff))
                records.put(reply[i] & 0xff, Arrays.copyOfRange(reply, i + 2, i + 2 + (reply[i + 1] & 0xff)));
            String code = null;
            if (records.containsKey(1))
                code = new String(records.get(1), StandardCharsets.US_ASCII).replace("\0", "");
            Alarm alarm = new Alarm(reply[0] & 0xff, ((reply[1] & 0xff) << 8) | (reply[2] & 0xff), code, records);
            System.out.println("IpacsMaster: Received " + alarm);
            this.lastAlarm = alarm;
            this.alarms.add(alarm);
        } else {
            System.out.println("IpacsMaster: Alarm event reply too short: " + length + " data bytes.");
        }
        if (this.request(tcl, socket, invite, 12, 0, 0, 254) != null)      // disconnect
            this.logger.log(0, "IpacsMaster: Session with " + invite.getAddress().getHostAddress() + ":" + invite.getPort() + " done.");
    }

    /** Sends a frame as master and waits for a reply of the given type from the slave; returns its data bytes, or null. */
    private byte[] request(IpacsTransmissionControlLayer tcl, DatagramSocket socket, DatagramPacket invite,
                           int type, int length, int d0, int replyType) {
        if (!tcl.prepAndSendUnsolicitedMessage(type, length, d0, 0, 0, IpacsProtocolConstants.NODE_MODE.IPACS_MASTER))
            return null;
        long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
        while (this.running && System.currentTimeMillis() < deadline) {
            DatagramPacket packet = this.receive(socket);
            if (packet == null || !packet.getAddress().equals(invite.getAddress()) || packet.getPort() != invite.getPort()
                    || !tcl.checkReceivedFrame(packet, IpacsProtocolConstants.NODE_MODE.IPACS_MASTER))
                continue;
            int received = packet.getData()[12] & 0xff;
            if (received == replyType)
                return Arrays.copyOfRange(packet.getData(), 13, packet.getLength() - 2);
            this.logger.log(0, "IpacsMaster: Ignoring message type " + received + " while waiting for " + replyType);
        }
        this.logger.log(0, "IpacsMaster: No reply " + replyType + " to message type " + type + ", session aborted.");
        return null;
    }

    /** One datagram, or null on socket timeout or when the socket is closed. */
    private DatagramPacket receive(DatagramSocket socket) {
        DatagramPacket packet = new DatagramPacket(new byte[256], 256);
        try {
            socket.receive(packet);
            return packet;
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            if (this.running)
                this.logger.log(0, "IpacsMaster: Receive error: " + e.getMessage());
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        IpacsMaster master = new IpacsMaster(args.length > 0 ? args[0] : "127.0.0.1");
        master.start();
        Runtime.getRuntime().addShutdownHook(new Thread(master::stop));
        Thread.currentThread().join();   // Runs until killed (Ctrl-C).
    }
}
