/*
 * Defines the five status values that an alarm can be given.
 */
package se.dravavia.alarmtrigger.messages;

public enum AlarmStatus {
    INIT,
    INVITING,
    CONNECTION,
    DONE,
    ERROR
}
