package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import unnamed.UserSettingsHolder

/**
 * Hours ("HH:00~HH:00") during which the lock screen stays off. Done stores the switch and the range
 * and passes the summary (empty when off) to [listener].
 */
class AlarmDialog(val listener: (String) -> Unit) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the listener it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_alarm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val check = view.findViewById<CheckBox>(R.id.alarm_check)
        val range = UserSettingsHolder.getAlarmValueString().split("~")
        val pickers = listOf<NumberPicker>(view.findViewById(R.id.start_hour), view.findViewById(R.id.end_hour))
        pickers.forEachIndexed { i, picker ->
            picker.minValue = 0
            picker.maxValue = 23
            picker.value = range.getOrNull(i)?.substringBefore(':')?.toIntOrNull() ?: 0
        }
        check.isChecked = UserSettingsHolder.isOffForAlarm()
        view.findViewById<Button>(R.id.button_cancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.button_done).setOnClickListener {
            UserSettingsHolder.setOffForAlarm(check.isChecked)
            UserSettingsHolder.setAlarmRange("%02d:00".format(pickers[0].value), "%02d:00".format(pickers[1].value))
            listener(UserSettingsHolder.getAlarmValue())
            dismiss()
        }
    }
}
