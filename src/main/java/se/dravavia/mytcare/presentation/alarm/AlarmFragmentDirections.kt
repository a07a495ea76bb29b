/*
 * Gives the alarm screen its navigation action to settings by delegating to the graph-wide
 * directions.
 */
package se.dravavia.mytcare.presentation.alarm

import androidx.navigation.NavDirections
import se.dravavia.mytcare.NavGraphDirections

class AlarmFragmentDirections private constructor() {

    companion object {

        fun toSettings(): NavDirections = NavGraphDirections.toSettings()

    }

}
