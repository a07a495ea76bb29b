/*
 * Models each state the settings screen can be in as one sealed hierarchy, so a `when` over it can
 * cover every case. SettingData holds the phone, ssn, host, port and name fields and is itself a
 * state, while LoginSucceeded wraps one.
 */
package se.dravavia.mytcare.presentation.settings.data

import se.dravavia.mytcare.util.extension.empty

sealed class SettingsViewState {
    object LoginInProgress : SettingsViewState()
    object PingInProgress : SettingsViewState()
    object LoginFailed : SettingsViewState()
    object SettingsCleared : SettingsViewState()
    data class Error(val message: String) : SettingsViewState()
    data class InvalidPhoneInput(val input: String) : SettingsViewState()
    data class PingData(val healthy: Boolean) : SettingsViewState()
    data class LoginSucceeded(val settings: SettingData) : SettingsViewState()
    data class SettingData(
        val phone: String,
        val ssn: String,
        val host: String,
        val port: String,
        val firstName: String,
        val lastName: String
    ) : SettingsViewState() {
        companion object {
            /**
             * Shared instance whose six fields all come from String.empty().
             */
            val EMPTY = SettingData(
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty()
            )
        }
    }
}
