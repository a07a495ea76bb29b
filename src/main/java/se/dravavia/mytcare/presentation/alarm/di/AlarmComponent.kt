/*
 * A Dagger subcomponent that its no-argument factory creates, and that injects an AlarmFragment
 * using the bindings from AlarmModule.
 */
package se.dravavia.mytcare.presentation.alarm.di

import dagger.Subcomponent
import se.dravavia.mytcare.presentation.alarm.AlarmFragment

@Subcomponent(modules = [AlarmModule::class])
interface AlarmComponent {
    fun inject(fragment: AlarmFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): AlarmComponent
    }
}
