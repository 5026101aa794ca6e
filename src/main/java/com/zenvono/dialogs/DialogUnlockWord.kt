/*
 * Shows a dialog that lists unlock phrases from UnlockWordAdapter, with a text field for a phrase
 * of the user's own, and reports the confirmed phrase to the caller's listener. onViewCreated
 * binds the views and creates the adapter before it wires the buttons and loads data, because
 * refreshData works through that adapter. On Done the chosen phrase is written to PrefHelper and
 * passed to the listener, then the dialog closes. Cancel only hides the keyboard and closes.
 */
package com.zenvono.dialogs

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.zenvono.R
import com.zenvono.adapters.UnlockWordAdapter

import unnamed.AppGlobals
import unnamed.PrefHelper
import unnamed.ViewHelper

class DialogUnlockWord : DialogFragment {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_setting, container, false)
    }

    private lateinit var layout_title: LinearLayout
    private lateinit var text_title: TextView
    private lateinit var list: RecyclerView
    internal lateinit var edit_user_input: EditText
    private lateinit var button_cancel: Button
    internal lateinit var button_done: Button

    private lateinit var mAdapter: UnlockWordAdapter

    val UNLOCK_EDIT : String = "직접 입력하기"



    /**
     * Receives the confirmed phrase and is called only from the Done button, after a valid choice.
     */
    var listener : Function1<in String, Unit>

    constructor(listener : Function1<in String, Unit>){
        this.listener = listener
    }

    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the listener it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout_title = view.findViewById(R.id.layout_title)
        text_title = view.findViewById(R.id.text_title)
        list = view.findViewById(R.id.list)
        edit_user_input = view.findViewById(R.id.edit_field)

        // Outside a Korean locale the typed phrase is capped at 20 characters. In Korean no length
        // filter is set here.
        if(AppGlobals.getLocale().getLanguage() != "ko"){
            edit_user_input.filters = arrayOf(InputFilter.LengthFilter(20))
        }


        button_cancel = view.findViewById(R.id.button_cancel)
        button_done = view.findViewById(R.id.button_done)

        // initValue must run first because it creates mAdapter, which refreshData and the Done
        // handler both read.
        initValue()
        setListener()
        setEditListener()
        applyTheme()
        refreshData()
    }

    private fun initRecyclerView() {
        
        // With no attached context the adapter is not created, and the list has no adapter.
        context?.let {
            mAdapter = UnlockWordAdapter(this, it)
            list.adapter = mAdapter
        }
    }

    /**
     * Reloads the rows through the adapter, so initRecyclerView must have run before this is
     * called.
     */
    fun refreshData(){
        
        mAdapter.refreshData()
    }

    @UiThread
    internal fun updateUi(position: Int) {
        // The scroll is posted on the list with a 300 ms delay instead of running at once, so it
        // happens on a later pass of the UI thread.
        list.postDelayed({ list.scrollToPosition(position) }, 300)
    }

    private fun initValue() {
        text_title.setText(R.string.unlock_text)

        initRecyclerView()
    }

    private fun applyTheme() {
        
    }

    private fun setEditListener(){
        edit_user_input.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                edit_user_input.text.toString().trim()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun setListener() {

        button_cancel.setOnClickListener {
            
            hideKeyboard()
            dismiss()
        }

        button_done.setOnClickListener {

            val title_string = mAdapter.getSelectedTitle()
            val direct_input = edit_user_input.text.toString().trim()

            // Choosing the direct-entry row, matched against the unlock_edit string, switches to
            // the typed text. That text must be non-empty after trimming. Otherwise a negative
            // toast is shown and the dialog stays open.
            if(title_string.contentEquals(getString(R.string.unlock_edit))){
                if(TextUtils.isEmpty(direct_input)){
                    ViewHelper.showToast(button_done,resources.getString(R.string.unlock_no_input_toast), ViewHelper.ToastType.NEGATIVE)
                }else{
                    // A typed phrase is saved under both keys, and key_my_unlock_ment keeps the
                    // user's own wording. A listed phrase updates only key_unlock_ment.
                    PrefHelper.putString("key_unlock_ment",direct_input)

                    PrefHelper.putString("key_my_unlock_ment",direct_input)
                    hideKeyboard()
                    listener(direct_input)
                    dismiss()
                }
            }else{
                PrefHelper.putString("key_unlock_ment",title_string)
                listener(title_string)
                hideKeyboard()
                dismiss()
            }

        }
    }

    internal fun showKeyboard() {
        
        edit_user_input.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard up for the focused field. hideKeyboard closes it again through
        // the title layout's window token.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    internal fun hideKeyboard() {
        
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(layout_title.windowToken, 0)
    }
}
