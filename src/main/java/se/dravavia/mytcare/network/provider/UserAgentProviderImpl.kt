/*
 * Builds the User-Agent once per instance from the Android release string.
 */
package se.dravavia.mytcare.network.provider

import android.os.Build
import javax.inject.Inject

class UserAgentProviderImpl @Inject constructor() : UserAgentProvider {
    override val userAgent = "mytcare-android/${Build.VERSION.RELEASE}"
}
