/*
 * Converts a stored Settings model into the settings screen's view state, copying phone, ssn and
 * names unchanged and splitting the url into host and port text.
 */
package se.dravavia.mytcare.presentation.settings.mapper

import javax.inject.Inject

import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState
import se.dravavia.mytcare.util.extension.empty
import se.dravavia.mytcare.util.platform.extension.getHostOrNull
import se.dravavia.mytcare.util.platform.extension.getPortOrNull

class SettingsMapperImpl @Inject constructor() : SettingsMapper {
    override fun map(
        settings: Settings
    ): SettingsViewState =
        if (settings.areEmpty()) {
            // When settings.areEmpty() holds, the shared EMPTY instance is returned and the url is
            // never read.
            SettingsViewState.SettingData.EMPTY
        } else {
            // A null host or port becomes an empty string, so the view state never holds null
            // text.
            SettingsViewState.SettingData(
                phone = settings.phone,
                ssn = settings.ssn,
                host = settings.url.getHostOrNull().orEmpty(),
                port = settings.url.getPortOrNull()?.toString()
                    ?: String.empty(),
                firstName = settings.firstName,
                lastName = settings.lastName
            )
        }
}
