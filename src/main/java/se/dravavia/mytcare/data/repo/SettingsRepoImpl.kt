/*
 * Keeps Settings in Preferences by storing the six string fields under the keys in the companion
 * object. The nested client parameters are handed to IpacsParametersRepo, so get and put each go
 * through both Preferences and that repo. A missing key reads back as the matching Settings
 * default.
 */
package se.dravavia.mytcare.data.repo

import javax.inject.Inject

import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.util.platform.preferences.Preferences

internal class SettingsRepoImpl @Inject constructor(
    private val preferences: Preferences,
    private val ipacsParametersRepo: IpacsParametersRepo
) : SettingsRepo {

    /**
     * Arguments are positional and must follow the Settings constructor's order.
     */
    override fun get() = Settings(
        preferences.getString(PHONE_KEY, Settings.DEFAULT_PHONE),
        preferences.getString(SSN_KEY, Settings.DEFAULT_SSN),
        preferences.getString(URL_KEY, Settings.DEFAULT_URL),
        preferences.getString(FIRST_NAME_KEY, Settings.DEFAULT_FIRST_NAME),
        preferences.getString(LAST_NAME_KEY, Settings.DEFAULT_LAST_NAME),
        preferences.getString(TOKEN_KEY, Settings.DEFAULT_TOKEN),
        ipacsParametersRepo.get()
    )

    override fun put(settings: Settings) {
        preferences.putString(PHONE_KEY, settings.phone)
        preferences.putString(SSN_KEY, settings.ssn)
        preferences.putString(URL_KEY, settings.url)
        preferences.putString(FIRST_NAME_KEY, settings.firstName)
        preferences.putString(LAST_NAME_KEY, settings.lastName)
        preferences.putString(TOKEN_KEY, settings.token)
        ipacsParametersRepo.put(settings.ipacsParams)
    }

    /**
     * Only preferences.clear is called; ipacsParametersRepo is not asked to clear anything.
     */
    override fun clear() = preferences.clear()

    companion object {
        const val PHONE_KEY = "PHONE"
        const val SSN_KEY = "SSN"
        const val URL_KEY = "URL"
        const val FIRST_NAME_KEY = "FIRST_NAME"
        const val LAST_NAME_KEY = "LAST_NAME"
        const val TOKEN_KEY = "TOKEN"

    }

}
