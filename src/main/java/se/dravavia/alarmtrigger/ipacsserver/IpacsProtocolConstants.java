package se.dravavia.alarmtrigger.ipacsserver;

/**
 * Constants shared by the IPACS layers.
 */
public class IpacsProtocolConstants {

    /**
     * UDP ports of an IPACS master. A client sends its invites to these ports in turn, starting
     * with the first entry, so there must be at least three of them.
     */
    public static final int[] IPACS_PORTS = {17160, 17161, 17162};

    /**
     * Role of a node. Every frame carries the mode of its sender, see
     * IpacsTransmissionControlLayer.
     */
    public enum NODE_MODE {
        IPACS_SLAVE,
        IPACS_MASTER
    }

    /**
     * Alarm types that a client may send. The first entry is the application's default alarm
     * type, and its hex form must consist of decimal digits only (49 is 0x31), since the
     * application reports the hex digits read as a decimal number.
     */
    public static final int[] ALARMTYPE_VALUES = {49, 50, 54, 9};

    private IpacsProtocolConstants() {
        // Constants only.
    }
}
