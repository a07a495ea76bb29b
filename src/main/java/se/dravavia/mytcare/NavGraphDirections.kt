package se.dravavia.mytcare

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Not instantiable; the companion's action-only directions carry no arguments.
 */
class NavGraphDirections private constructor() {
    companion object {
        fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSettings)
    }
}
