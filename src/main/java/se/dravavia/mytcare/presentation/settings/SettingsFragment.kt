/*
 * Shows the settings screen where the user enters phone, ssn, server host and port, logs in or
 * out, and checks that the server answers. Button clicks and text changes go to SettingsViewModel,
 * which publishes SettingsViewState values on viewData, and update renders each one. States that
 * start a request disable the buttons, and states that end one call updateButtonsState to enable
 * them again. Login status decides which of the login and logout buttons is shown and whether the
 * fields can be edited.
 */
package se.dravavia.mytcare.presentation.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_settings.*
import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.alarmtrigger.ipacsserver.IpacsProtocolConstants
import se.dravavia.mytcare.R
import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.Error
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.InvalidPhoneInput
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.LoginFailed
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.LoginInProgress
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.LoginSucceeded
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.PingData
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.PingInProgress
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.SettingData
import se.dravavia.mytcare.presentation.settings.data.SettingsViewState.SettingsCleared
import se.dravavia.mytcare.util.extension.empty
import se.dravavia.mytcare.util.extension.isNotNullOrBlank
import se.dravavia.mytcare.util.platform.extension.addNewCharsListener
import se.dravavia.mytcare.util.platform.extension.addTextChangedListener
import se.dravavia.mytcare.util.platform.extension.asEditable
import se.dravavia.mytcare.util.platform.extension.hideKeyboard
import se.dravavia.mytcare.util.platform.extension.replace
import se.dravavia.mytcare.util.platform.extension.setVisible
import se.dravavia.mytcare.util.platform.extension.showErrorToast
import se.dravavia.mytcare.util.platform.extension.showInfoToast
import se.dravavia.mytcare.util.platform.extension.toStringOrEmpty

class SettingsFragment : Fragment() {

    /**
     * Lateinit, so it must be set before viewModel is first read. The build(this) call in onAttach
     * runs before onViewCreated, where viewModel is first used.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onPrepareOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val app = requireActivity().application as App
        app.uiComponentBuilder.settingsComponentBuilder.build(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the window when the keyboard opens, so the lower fields and buttons stay
        // reachable.
        activity?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        // Sets the buttons for the text the fields hold before any listener fires.
        updateButtonsState()
        // Only newly typed characters go to validatePhoneInput. If they are rejected, an
        // InvalidPhoneInput state comes back and removes them.
        phone.addNewCharsListener {
            viewModel.validatePhoneInput(it)
            updateButtonsState()
        }
        ssn.addTextChangedListener { updateButtonsState() }
        serverHost.addTextChangedListener { updateButtonsState() }
        serverHost.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(!hasFocus) serverHostLayout.endIconDrawable = serverHostLayout.endIconDrawable
        }
        port.addTextChangedListener { updateButtonsState() }
        loginButton.setOnClickListener {
            // Sends the field text as typed; nothing is trimmed or parsed here.
            viewModel.login(phone.text.toString(), ssn.text.toString(),
                    serverHost.text.toString(),
                    port.text.toString())
        }
        logoutButton.setOnClickListener { viewModel.logout() }
        verifyButton.setOnClickListener {
            viewModel.verifyConnection(serverHost.text.toString(), port.text.toString())
        }
        // Tied to viewLifecycleOwner, so no state is rendered after onDestroyView, when the views
        // are gone.
        viewModel.viewData.observe(viewLifecycleOwner) {
            update(it)
        }
    }

    /**
     * The login button is enabled only when all four fields are non-blank. For example, a blank
     * port disables it even if the other fields are filled. A hidden login or logout button keeps
     * its current state. The verify button needs only host and port.
     */
    private fun updateButtonsState() {
        if (loginButton.isVisible) {
            loginButton.isEnabled = phone.text.isNotNullOrBlank() && ssn.text.isNotNullOrBlank() &&
                    serverHost.text.isNotNullOrBlank() &&
                    port.text.isNotNullOrBlank()
        }

        if (logoutButton.isVisible) {
            logoutButton.isEnabled = true
        }

        verifyButton.isEnabled = serverHost.text.isNotNullOrBlank() &&
                port.text.isNotNullOrBlank()

    }

    private fun update(viewState: SettingsViewState) {
        when (viewState) {
            is SettingData -> {
                setSettings(viewState)
                // A SettingData equal to EMPTY means no stored login, so the fields are unlocked
                // and the login button is shown.
                setLoginStatus(viewState != SettingData.EMPTY)
                updateButtonsState()
            }
            is PingInProgress -> {
                verifyProgress.setVisible(true)
                // Clears the error and check icon left by the last ping, so the result shown
                // belongs only to this request.
                serverHostLayout.error = null
                serverHostLayout.setEndIconDrawable(R.drawable.ic_input_clear)
                disableButtons()
            }
            is PingData -> {
                verifyProgress.setVisible(false)
                // A healthy result shows a check icon on the host field; any other result shows
                // ping_error on it.
                updatePingState(viewState.healthy)
                updateButtonsState()
            }
            is LoginInProgress -> {
                loginProgress.setVisible(true)
                disableButtons()
            }
            is LoginFailed -> {
                loginProgress.setVisible(false)
                context.showErrorToast(getString(R.string.login_failed))
                updateButtonsState()
            }
            is LoginSucceeded -> {
                loginProgress.setVisible(false)
                context.showInfoToast(getString(R.string.login_succeeded))
                setSettings(viewState.settings)
                setLoginStatus(viewState != SettingData.EMPTY)
                updateButtonsState()
            }
            is InvalidPhoneInput -> {
                // Removes the rejected characters reported in the state from the phone field.
                phone.setText(phone.text.replace(viewState.input, String.empty()))
                // Puts the cursor at the end of the corrected text. If the text is null, the
                // cursor goes to 0.
                phone.setSelection(phone.text?.length ?: 0)
                context.showErrorToast(getString(R.string.invalid_input, viewState.input))
            }
            is SettingsCleared -> {
                // Clearing must undo what setLoginStatus set: fields are unlocked and the host end
                // icon goes back to clear-text mode.
                setSettings(SettingData.EMPTY)
                setLoginStatus(false)
                serverHostLayout.error = null
                serverHostLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                serverHostLayout.setEndIconDrawable(R.drawable.ic_input_clear)
                updateButtonsState()
            }
            is Error -> {
                // An error can end either a login or a ping, so both progress indicators are
                // hidden.
                loginProgress.setVisible(false)
                verifyProgress.setVisible(false)
                context.showErrorToast(viewState.message)
                updateButtonsState()
            }
        }
    }

    private fun updatePingState(isPinged: Boolean) {
        if (isPinged) {
            serverHostLayout.setEndIconDrawable(R.drawable.ic_list_circle_check)
        } else {
            serverHostLayout.error = getString(R.string.ping_error)
        }
    }

    /**
     * Used while a login or ping is running. Only visible login and logout buttons are changed.
     */
    private fun disableButtons() {
        if (loginButton.isVisible) {
            loginButton.isEnabled = false
        }

        if (logoutButton.isVisible) {
            logoutButton.isEnabled = false
        }

        verifyButton.isEnabled = false
    }

    /**
     * The safe calls skip any view that is not present at that moment.
     */
    private fun setSettings(settings: SettingData) {
        phone?.setText(settings.phone.asEditable())
        ssn?.setText(settings.ssn.asEditable())
        serverHost?.setText(settings.host.asEditable())
        port?.setText(
            (if (settings.port.isNotEmpty()) settings.port else getString(R.string.default_port))
                .asEditable()
        )
        user?.text =
            if (settings != SettingData.EMPTY)
                // The user line shows first and last name only for non-EMPTY settings; otherwise
                // it is blank.
                getString(R.string.user, settings.firstName, settings.lastName)
            else String.empty().asEditable()
    }

    /**
     * Being logged in locks phone, ssn, host and port so they cannot be edited, and shows logout
     * in place of login.
     */
    private fun setLoginStatus(isLoggedIn: Boolean) {
        phoneLayout?.isEnabled = !isLoggedIn
        ssnLayout?.isEnabled = !isLoggedIn
        // This disables the host text field itself, while the other three lines disable their
        // layouts.
        serverHost?.isEnabled = !isLoggedIn
        if(isLoggedIn) {
            // Logging in switches the host end icon to custom mode. Only the SettingsCleared
            // branch switches it back to clear-text.
            serverHostLayout?.endIconMode = TextInputLayout.END_ICON_CUSTOM
        }
        portLayout?.isEnabled = !isLoggedIn
        loginButton?.setVisible(!isLoggedIn)
        logoutButton?.setVisible(isLoggedIn)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides the settings menu entry while this screen is showing.
        menu.findItem(R.id.settingsMenuItem).isVisible = false
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the phone view still exists; after super.onDestroyView the
        // views are no longer available.
        phone.hideKeyboard()
        super.onDestroyView()
    }

    private fun createParams(): IpacsClientParameters {
        return IpacsClientParameters(IpacsClientParameters.DEFAULT_CLIENT_COUNT,
                IpacsClientParameters.DEFAULT_CLIENT_DELAY,
                serverHost?.text.toStringOrEmpty(),
                phone?.text.toStringOrEmpty(),
                IpacsProtocolConstants.ALARMTYPE_VALUES[0],
                IpacsClientParameters.DEFAULT_RANDOMIZE_ALARM_TYPE)
    }

}
