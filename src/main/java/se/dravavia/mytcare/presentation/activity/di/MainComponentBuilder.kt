/*
 * Abstraction through which MainActivity asks to have its dependencies injected.
 */
package se.dravavia.mytcare.presentation.activity.di

import se.dravavia.mytcare.presentation.activity.MainActivity

interface MainComponentBuilder {

    fun build(activity: MainActivity)

}
