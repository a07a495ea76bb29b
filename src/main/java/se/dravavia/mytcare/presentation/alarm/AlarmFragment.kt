/*
 * Shows whether a user is logged in for alarms and lets them send one, reacting to view states
 * from AlarmViewModel. onCreate registers with EventBus and creates the alarm client and the
 * text-to-speech engine. onDestroy releases all three. On AlarmFailed, the fragment starts the
 * client on a background thread and disables the play button. AlarmStatusResponse events,
 * delivered on the main thread, enable the button again when the client reports DONE or ERROR.
 */
package se.dravavia.mytcare.presentation.alarm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.dravavia.alarmtrigger.ipacsclient.IpacsClient
import se.dravavia.alarmtrigger.ipacsclient.IpacsClientParameters
import se.dravavia.alarmtrigger.messages.AlarmStatus
import se.dravavia.alarmtrigger.messages.AlarmStatusResponse
import se.dravavia.mytcare.R
import se.dravavia.mytcare.presentation.App
import se.dravavia.mytcare.presentation.alarm.data.AlarmViewState
import se.dravavia.mytcare.util.platform.extension.showErrorToast
import se.dravavia.mytcare.util.platform.extension.showInfoToast

class AlarmFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factoryProducer lambda is evaluated only on first access, so viewModelFactory must be
     * set by then, or reading the lateinit field throws.
     */
    private val viewModel: AlarmViewModel by viewModels(factoryProducer = {viewModelFactory})

    private lateinit var mClient: IpacsClient
    private lateinit var mTextToSpeech: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mClient = IpacsClient()

        // The init callback runs after construction. On success it sets the UK locale, and on
        // ERROR it shows a toast instead.
        mTextToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.ERROR) {
                context.showErrorToast("TextToSpeech not supported")
            } else {
                mTextToSpeech.language = Locale.UK
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (requireActivity().application as App).uiComponentBuilder
                .alarmComponentBuilder
                .build(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_alarm, container, false)

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts disabled; only an AlarmState with isAlarmEnabled true, or a DONE or ERROR
        // response, enables it.
        requireView().findViewById<ImageButton>(R.id.playButton).isEnabled = false

        // Both LiveData streams feed the same update handler, so either source can deliver any
        // view state.
        viewModel.alarmData.observe(viewLifecycleOwner, { update(it) })
        viewModel.settingsData.observe(viewLifecycleOwner, { update(it) })
        viewModel.getData(requireActivity())
    }

    private fun update(state: AlarmViewState) {
        if (state is AlarmViewState.AlarmFailed) {
            // A failed alarm is retried through the client, using the parameters held by the view
            // model.
            start(viewModel.params)
        }
        else if (state is AlarmViewState.AlarmState) {
            requireView().findViewById<ImageButton>(R.id.playButton).isEnabled = state.isAlarmEnabled
            if (state.isAlarmEnabled) {
                requireView().findViewById<TextView>(R.id.statusTextView)?.text = getString(R.string.user, state.firstName, state.lastName)
                // The listener is attached only in the enabled case. When a later state disables
                // the button, any earlier listener stays attached, but the disabled button does
                // not respond.
                requireView().findViewById<ImageButton>(R.id.playButton)?.setOnClickListener {
                    viewModel.sendAlarm(requireActivity())
                }
            } else {
                requireView().findViewById<TextView>(R.id.statusTextView)?.text = getString(R.string.not_logged_in)
            }
        }
        else if (state is AlarmViewState.LocationEnabled) {
            context.showInfoToast(getString(R.string.alarm_enabled))
        }
        else if (state is AlarmViewState.LocationDisabled) {
            // If the fragment has no activity, no request to enable location is made.
            activity?.let { viewModel.enableLocationProvider(it) }
        }
        else if (state is AlarmViewState.Success) {
            context.showInfoToast(getString(R.string.alarm_sent))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Released in reverse of onCreate. EventBus is unregistered last, after which no more
        // responses reach this fragment.
        mClient.stop()
        mTextToSpeech.shutdown()
        EventBus.getDefault().unregister(this)
    }

    private fun start(params: IpacsClientParameters) {
        // Stays disabled while the client runs, until onAlarmStatusResponse sees DONE or ERROR.
        requireView().findViewById<ImageButton>(R.id.playButton).isEnabled = false

        // The client is started on a background thread
        Thread {
            // Runs off the main thread; the outcome comes back only through EventBus.
            mClient.start(1, false, params)
        }.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlarmStatusResponse(alarmStatusResponse: AlarmStatusResponse) { // Called from UI thread
        // Any status other than DONE or ERROR leaves the button unchanged.
        when (alarmStatusResponse.alarmStatus) {
            AlarmStatus.DONE -> {
                requireView().findViewById<ImageButton>(R.id.playButton)?.isEnabled = true
            }
            AlarmStatus.ERROR -> {
                requireView().findViewById<ImageButton>(R.id.playButton)?.isEnabled = true
                context.showErrorToast(getString(R.string.alarm_failed))
            }
            else -> {}
        }
    }


    @Suppress("SameParameterValue")
    private fun appendToStatus(text: String) {
        // Appends rather than replaces, adding a newline after each entry.
        requireView().findViewById<TextView>(R.id.statusTextView)?.append("$text\n")
    }

    private fun say(text: String) {
        // QUEUE_FLUSH drops any speech still pending. Every call passes the same utterance id.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "123")
    }
}
