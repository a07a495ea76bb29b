package se.dravavia.alarmtrigger.ipacsserver;

import java.nio.charset.StandardCharsets;

/**
 * Helper routines for the IPACS data records.
 *
 * The data of an alarm event reply carries records, one after the other. Each record is:
 *
 *   byte 0      record id
 *   byte 1      payload length n (0..255)
 *   byte 2..    n bytes of payload
 *
 * An int payload is the value big-endian in the given number of bytes (only the lowest bytes of
 * the value are kept). A string payload is the text in US-ASCII (characters outside US-ASCII
 * become '?'), optionally followed by one zero byte that is counted in n.
 *
 * NOTE: The caller must make sure that the record fits in the data array and that the payload is
 *       at most 255 bytes.
 */
public class IpacsProtocolRoutines {

    private IpacsProtocolRoutines() {
        // Static routines only.
    }

    /**
     * Packs a string record.
     *
     * @param id Record id.
     * @param text Text of the record.
     * @param data Array to write the record into.
     * @param offset Index in data of the record's first byte.
     * @param zeroTerminated If true, a zero byte is appended to the text (and counted in the
     *                       payload length).
     * @return Number of bytes written, i.e. 2 + payload length.
     */
    public static int packRecordString(int id, String text, byte[] data, int offset, boolean zeroTerminated)
    {
        byte[] textBytes = text.getBytes(StandardCharsets.US_ASCII);
        int length = textBytes.length + (zeroTerminated ? 1 : 0);

        data[offset] = (byte)id;
        data[offset + 1] = (byte)length;
        System.arraycopy(textBytes, 0, data, offset + 2, textBytes.length);
        if (zeroTerminated)
            data[offset + 2 + textBytes.length] = 0;

        return 2 + length;
    }

    /**
     * Packs an int record.
     *
     * @param id Record id.
     * @param size Payload length in bytes, e.g. 3 for a 24-bit value.
     * @param value Value, written big-endian in size bytes.
     * @param data Array to write the record into.
     * @param offset Index in data of the record's first byte.
     * @return Number of bytes written, i.e. 2 + size.
     */
    public static int packRecordInt(int id, int size, int value, byte[] data, int offset)
    {
        data[offset] = (byte)id;
        data[offset + 1] = (byte)size;
        for (int i = 0; i < size; i++) {
            // Last payload byte holds the lowest 8 bits.
            data[offset + 2 + i] = (byte)(value >> (8 * (size - 1 - i)));
        }

        return 2 + size;
    }

    /**
     * Returns a short description of an alarm type, for logging.
     *
     * @param type Alarm type.
     * @return Description of the type.
     */
    public static String getEventDescription(int type)
    {
        switch (type) {
            case 49:
                return "Alarm type 0x31 (49)";
            case 50:
                return "Alarm type 0x32 (50)";
            case 54:
                return "Alarm type 0x36 (54)";
            case 9:
                return "Alarm type 0x09 (9)";
            default:
                return "Unknown alarm type (" + type + ")";
        }
    }
}
