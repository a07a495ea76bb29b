/*
 * Declares a Dagger subcomponent, built through its factory, whose only job is injecting
 * MainActivity's dependencies.
 */
package se.dravavia.mytcare.presentation.activity.di

import dagger.Subcomponent
import se.dravavia.mytcare.presentation.activity.MainActivity

@Subcomponent
interface MainComponent {

    fun inject(activity: MainActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(): MainComponent
    }
}
