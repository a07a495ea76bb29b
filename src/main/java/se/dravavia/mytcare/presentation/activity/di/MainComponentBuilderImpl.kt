/*
 * Injects MainActivity by creating a new MainComponent from the application component on every
 * build call.
 */
package se.dravavia.mytcare.presentation.activity.di

import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.activity.MainActivity

class MainComponentBuilderImpl(private val app: App) : MainComponentBuilder {

    override fun build(activity: MainActivity) {
        app.appComponent.mainComponent().create().inject(activity)
    }

}
