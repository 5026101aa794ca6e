/*
 * Shows a dialog for picking a screen-off expire time from rows built by ScreenOffItemAdapter, and
 * reports the choice to listener as a title and an integer key. onViewCreated binds the views,
 * creates the adapter through initValue, attaches the button handlers and then loads the rows. The
 * adapter holds the selection. Done reads its key and title, calls listener only when a key is
 * set, and closes the dialog in either case.
 */
package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.zenvono.R

import unnamed.TimeUtil

class ScreenOffDialog(
        var listener: Function2<in String, in Int, Unit>) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this({ _, _ -> })

    /**
     * This is nullable because it is created only when a context is attached. Every use goes
     * through ?., so without an adapter refreshData does nothing and Done just closes.
     */
    private var mAdapter: ScreenOffItemAdapter? = null

    private lateinit var layoutTitle: LinearLayout
    private lateinit var textTitle: TextView
    private lateinit var list: RecyclerView
    internal lateinit var buttonDone: Button
    private lateinit var buttonCancel: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the listener it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Dims whatever lies behind the dialog at 0.8 on a 0 to 1 scale. If there is no dialog
        // window, the ?. chain skips it.
        val params = WindowManager.LayoutParams()
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.8f
        dialog?.window?.attributes = params

        return inflater.inflate(R.layout.dialog_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layoutTitle = view.findViewById(R.id.layout_title)
        textTitle = view.findViewById(R.id.text_title)
        list = view.findViewById(R.id.list)
        buttonCancel = view.findViewById(R.id.button_cancel)
        buttonDone = view.findViewById(R.id.button_done)

        initValue()
        setListener()
        refreshData()
    }

    fun refreshData() {
        mAdapter?.refreshData()
    }

    private fun initRecyclerView() {
        context?.let {
            mAdapter = ScreenOffItemAdapter(this, it)
            list.adapter = mAdapter
        }
    }

    private fun initValue() {
        textTitle.setText(R.string.setting_onscreen_expire_time_title)
        initRecyclerView()
    }

    private fun setListener() {
        buttonCancel.setOnClickListener { dismiss() }

        buttonDone.setOnClickListener {
            val selectedTitle = mAdapter?.selectedTitle
            val selectedKey: Int? = mAdapter?.selectedKey
            // With no selected key the listener is skipped, and the dialog simply closes.
            selectedKey?.let {
                listener(selectedTitle.toString(), it)
            }
            dismiss()
        }
    }

    private fun convertExpireTime(mSelected: Int?): Long {
        val minutes = mSelected!!
        val currentTimeMillis = System.currentTimeMillis()
        return when {
            minutes > 0 -> currentTimeMillis + minutes * 60000L
            -1 == minutes -> TimeUtil().getTimeMillis(1, 0, 0)
            else -> 0L
        }
    }
}
