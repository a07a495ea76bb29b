package se.dravavia.mytcare.util.platform.extension

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * adds a [TextWatcher] that passes the text to [listener] after each change,
 * detaching itself while [listener] runs
 */
fun EditText.addTextChangedListener(listener: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Detached while listener runs so its own edits do not trigger it again; reattached
            // afterwards.
            s?.let { text ->
                removeTextChangedListener(this)
                listener.invoke(text.toString())
                addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * adds listener to the [EditText.addTextChangedListener] and passes only the chars
 * newly added to the edittext, when nothing was replaced
 */
fun EditText.addNewCharsListener(
    listener: (String) -> Unit
) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                // Detached while checking so edits made by listener do not re-enter this watcher.
                removeTextChangedListener(this)
                // Only pure insertions are reported; deletions and replacements have before > 0.
                // Example: typing "a" at index 3 gives start=3, before=0, count=1.
                if (before == 0 && count > 0) {
                    listener.invoke(it.subSequence(start, start + count).toString())
                }
                addTextChangedListener(this)
            }
        }
    })
}
