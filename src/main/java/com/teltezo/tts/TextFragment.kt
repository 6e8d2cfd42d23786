/*
 * Shows a text field and a language spinner, and forwards each edit and language choice to the
 * host activity through ActionBridgeText. Once the view exists, the spinner is preselected from
 * the app language. The host can clear, replace or extend the text through the public methods.
 */
package com.teltezo.tts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LanguageUtils

class TextFragment : Fragment() {

    /**
     * The host activity implements this interface, and every listener casts requireActivity() to
     * it.
     */
    interface ActionBridgeText {
        fun setLanguage(position: Int)
        fun onTextChanged(s: String)
        fun setBeforeText(s: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before selectDeviceLang sets the selection, so the preselected
        // entry also reaches the activity through setLanguage.
        val spinner = requireView().findViewById(R.id.spinner1) as Spinner
        spinner.onItemSelectedListener = CustomOnItemSelectedListener()
        requireView().findViewById<EditText>(R.id.editText1).imeOptions = EditorInfo.IME_ACTION_DONE
         requireView().findViewById<EditText>(R.id.editText1).setOnEditorActionListener (object: TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    (requireView().findViewById(R.id.editText1) as EditText).clearFocus()
                }
                // Returning false leaves the action unconsumed, so the default DONE handling still
                // runs after focus is cleared.
                return false
            }
        })
        requireView().findViewById<EditText>(R.id.editText1).addTextChangedListener(object : TextWatcher {
            // Sends the whole text as it was before the edit, and onTextChanged sends it
            // afterwards, so the host receives both versions.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (requireActivity() as ActionBridgeText).setBeforeText(s.toString())
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (requireActivity() as ActionBridgeText).onTextChanged(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
            }
        });
        selectDeviceLang()
    }

    // Preselects the spinner entry matching the app's language
    private fun selectDeviceLang(){
        // Maps the app language code to a spinner position; for example, "ru" gives 8. Both "id"
        // and "in" give 10, and any unlisted code falls back to 1.
        var indx: Int;
        when (LanguageUtils.getAppContextLanguage().getLanguage()) {
            "ar" -> indx = 0
            "it" -> indx = 3
            "fr" -> indx = 4
            "es"->indx=5
            "ja" -> indx= 6
            "de" -> indx= 7
            "hi" -> indx= 9
            "ru" -> indx= 8
            "id", "in" -> indx= 10
            else -> indx = 1
        }
        (requireView().findViewById(R.id.spinner1) as Spinner).setSelection(indx)
    }

    inner class CustomOnItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
            (requireActivity() as ActionBridgeText).setLanguage(pos)
        }

        /**
         * Reports position 1, the same index selectDeviceLang uses for unlisted languages.
         */
        override fun onNothingSelected(parent: AdapterView<*>) {
            (requireActivity() as ActionBridgeText).setLanguage(1)
        }
    }

    /**
     * clear, setText and append change the field in code, so the TextWatcher still fires and the
     * host gets setBeforeText and onTextChanged as if the user had typed.
     */
    fun clear() {
        (requireView().findViewById(R.id.editText1) as EditText).text.clear()
    }

    fun setText(text: String) {
        (requireView().findViewById(R.id.editText1) as EditText).setText(text)
    }

    fun append(text: String) {
        (requireView().findViewById(R.id.editText1) as EditText).append(text)
    }
}
