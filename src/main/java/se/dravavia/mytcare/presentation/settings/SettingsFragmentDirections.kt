/*
 * Exposes the navigation action to settings by delegating to the graph-wide NavGraphDirections.
 */
package se.dravavia.mytcare.presentation.settings

import androidx.navigation.NavDirections
import se.dravavia.mytcare.NavGraphDirections

class SettingsFragmentDirections private constructor() {
    companion object {
        fun toSettings(): NavDirections = NavGraphDirections.toSettings()
    }
}
