/*
 * A closed set of states for alarm observers: AlarmState carries the alarm flag and the user's
 * names, and the objects cover location on or off, success and failure.
 */
package se.dravavia.mytcare.presentation.alarm.data

sealed class AlarmViewState {
    data class AlarmState(val isAlarmEnabled: Boolean, val firstName: String, val lastName: String): AlarmViewState()
    object LocationEnabled : AlarmViewState()
    object LocationDisabled : AlarmViewState()
    object Success : AlarmViewState()
    object AlarmFailed : AlarmViewState()
}
