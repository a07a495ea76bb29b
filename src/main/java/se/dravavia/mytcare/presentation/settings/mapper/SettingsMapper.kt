/*
 * Declares the contract for turning a Settings model into the settings screen's view state.
 */
package se.dravavia.mytcare.presentation.settings.mapper

import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState

interface SettingsMapper {
    fun map(settings: Settings): SettingsViewState
}
