/*
 * Handles the settings screen's actions of checking a server address, logging in, pinging and
 * logging out, and reports every outcome as a SettingsViewState on one LiveData. Network work runs
 * on the IO dispatcher in viewModelScope and returns results with postValue. Immediate states such
 * as in-progress and address errors use setValue on the calling thread. A login succeeds only
 * after three steps in order: the login request, token sign-in with the auth service, then saving
 * Settings to the repository.
 */
package se.dravavia.mytcare.presentation.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants
import se.dravavia.mytcare.data.repo.LoginRepo
import se.dravavia.mytcare.data.repo.PingRepo
import se.dravavia.mytcare.data.repo.SettingsRepo
import se.dravavia.mytcare.model.Settings
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState
import se.dravavia.mytcare.presentation.settings.mapper.SettingsMapper
import se.dravavia.mytcare.service.AuthService
import se.dravavia.mytcare.testing.OpenForTesting
import se.dravavia.mytcare.util.data.Data
import se.dravavia.mytcare.util.platform.extension.getBaseHttpUrlOrNull
import se.dravavia.mytcare.util.validator.NumericValidator

@OpenForTesting
class SettingsViewModel @Inject constructor(
    private val loginRepo: LoginRepo,
    private val pingRepo: PingRepo,
    private val settingsRepo: SettingsRepo,
    private val authService: AuthService,
    private val settingsMapper: SettingsMapper,
    private val numericValidator: NumericValidator
) : ViewModel() {

    /**
     * Starts from whatever the repository holds at construction, mapped to a view state, so an
     * observer sees saved settings before any action.
     */
    val viewData: MutableLiveData<SettingsViewState> = MutableLiveData(settingsMapper.map(settingsRepo.get()))

    fun login(phone: String, ssn: String, host: String, port: String) {
        // signIn returns Unit, never null, so the elvis branch runs only when the address is
        // rejected, and then no login request is made.
        getBaseHttpUrlOrNull(host, port)?.let { signIn(phone, ssn, it, host, port) }
            ?: viewData.setValue(SettingsViewState.Error(ERROR_INVALID_URL))
    }

    private fun getBaseHttpUrlOrNull(host: String, port: String): String? {
        val baseUrl = if (port.isBlank()) "$PROTOCOL://$host" else "$PROTOCOL://$host:$port"
        return baseUrl.getBaseHttpUrlOrNull()
    }

    private fun signIn(
        phone: String,
        ssn: String,
        baseUrl: String,
        host: String,
        port: String
    ) {
        // This is set before the coroutine starts, so the in-progress state always comes before
        // any result; setValue requires login to be called on the main thread.
        viewData.setValue(SettingsViewState.LoginInProgress)
        viewModelScope.launch(Dispatchers.IO) {
            when (val data = loginRepo.login(phone, ssn, baseUrl)) {
                is Data.Value -> if (data.value.isEmpty()) {
                    viewData.postValue(SettingsViewState.Error(ERROR_INVALID_RESPONSE))
                } else {
                    // This suspends until the auth service emits, so settings are saved and
                    // success is posted only afterwards, and only when the token signed in.
                    if (!signInWithToken(data.value.token)) {
                        viewData.postValue(SettingsViewState.LoginFailed)
                        return@launch
                    }
                    // Stores the combined base URL rather than the port, so the port as entered
                    // survives only in the success state below.
                    saveSettings(
                        phone,
                        ssn,
                        baseUrl,
                        host,
                        data.value.firstName,
                        data.value.lastName,
                        data.value.token
                    )
                    // Carries host and port as the user typed them, not the combined URL, together
                    // with the names the server returned.
                    SettingsViewState.SettingData(
                        phone,
                        ssn,
                        host,
                        port,
                        data.value.firstName,
                        data.value.lastName
                    )
                        .let { viewData.postValue(SettingsViewState.LoginSucceeded(it)) }
                }

                is Data.Error -> viewData.postValue(SettingsViewState.LoginFailed)
            }
        }
    }

    private suspend fun signInWithToken(token: String): Boolean {
        // Only the first emission is read, and any later emissions from the auth flow are ignored.
        val result = authService.signInWithToken(token).first()
        return result.isSignedIn
    }

    private fun saveSettings(
        phone: String,
        ssn: String,
        baseUrl: String,
        host: String,
        firstName: String,
        lastName: String,
        token: String
    ) {
        // Every save uses the same fixed client parameters from the companion, with host and phone
        // repeated inside them.
        settingsRepo.put(
            Settings(
                phone,
                ssn,
                baseUrl,
                firstName,
                lastName,
                token,
                IpacsClientParameters(
                    CLIENT_COUNT,
                    CLIENT_DELAY,
                    host,
                    phone,
                    ALARM_TYPE,
                    RANDOMIZE_ALARM_TYPE
                )
            )
        )
    }

    fun validatePhoneInput(input: String) {
        // Only invalid input produces a state, and valid input leaves the last state in place.
        if (!numericValidator.isValid(input)) {
            viewData.setValue(SettingsViewState.InvalidPhoneInput(input))
        }
    }

    fun verifyConnection(host: String, port: String) {
        // This follows the same rule as login: a rejected address sends an error and starts no
        // ping.
        getBaseHttpUrlOrNull(host, port)
            ?.let {
                viewData.setValue(SettingsViewState.PingInProgress)
                ping(it)
            }
            ?: viewData.setValue(SettingsViewState.Error(ERROR_INVALID_URL))
    }

    private fun ping(url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed request is reported exactly like an unhealthy server, as PingData(false),
            // so observers cannot tell the two apart.
            val data = when (val result = pingRepo.ping(url)) {
                is Data.Value -> SettingsViewState.PingData(result.value.healthy)
                is Data.Error -> SettingsViewState.PingData(false)
            }

            viewData.postValue(data)
        }
    }

    fun logout() {
        // Sign-out, clearing and the state change run in this order, synchronously on the calling
        // thread, and setValue requires that to be the main thread.
        authService.signOut()
        settingsRepo.clear()
        viewData.setValue(SettingsViewState.SettingsCleared)
    }

    companion object {
        const val PROTOCOL = "https"
        const val CLIENT_COUNT = 1
        const val CLIENT_DELAY = 0L
        const val RANDOMIZE_ALARM_TYPE = false

        /**
         * This cannot be const because it is read from ALARMTYPE_VALUES when the companion
         * initializes. It is always the first listed value.
         */
        internal val ALARM_TYPE = IpacsProtocolConstants.ALARMTYPE_VALUES[0]

        /**
         * These are the messages carried by SettingsViewState.Error for a rejected address and for
         * an empty login value.
         */
        const val ERROR_INVALID_URL = "Invalid server address"
        const val ERROR_INVALID_RESPONSE = "Invalid server response"
    }
}
