/*
 * Shows a dialog that creates or edits a dated note entry through StudyRepository. A type of -1
 * starts a new entry on today's date; any other value edits the given item and prefills its
 * content and date. onViewCreated sets the working date fields, wires a date picker that rewrites
 * both the shown date and the date string, attaches a watcher that keeps the character counter in
 * step with the text, and binds Done and Cancel. Done saves only non-empty text, then reports true
 * to the listener and closes; Cancel reports false.
 */
package com.zenvono.dialogs

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import com.zenvono.databinding.DialogDDayBinding
import com.zenvono.datas.UserCustom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.DateUtil
import unnamed.StudyRepository
import unnamed.ViewHelper

/**
 * type -1 means a new entry, and item is read only when editing. The listener receives true after
 * a save and false on cancel.
 */
class DdayDialog(val type: Int, val item: UserCustom, var listener: (isFinished: Boolean) -> Unit)
    : DialogFragment(), KoinComponent {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(-1, UserCustom(), {})

    lateinit var binding: DialogDDayBinding

    /**
     * These three fields hold the picker's starting date, with the month zero-based as Calendar
     * uses it.
     */
    var mYear = 0
    var mMonth = 0
    var mDay = 0

    /**
     * date holds the chosen date as yyyyMMdd text, which df parses on save; today holds the
     * opening date in the same form.
     */
    var date = ""
    var today = ""

    lateinit var countText: String
    /**
     * This limit only controls the counter: once the text is longer, the counter stops refreshing,
     * but input is not cut.
     */
    val maxCount = 20
    /**
     * df reads and writes the compact yyyyMMdd form, and contentDf builds the label with the
     * weekday in parentheses; both use the default locale.
     */
    val df = SimpleDateFormat("yyyyMMdd")
    val contentDf = SimpleDateFormat("yyyy.MM.dd (E)")

    lateinit var datePickerDialog: DatePickerDialog

    var imm: InputMethodManager? = null

    fun hideKeyboard(v: View) {
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    val repo by inject<StudyRepository>()
    var list: List<UserCustom> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the entry and listener it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)

        binding = DialogDDayBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vibratorService = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val vibratePattern = longArrayOf(0, 10)

        if (type == -1) {
            GregorianCalendar().run {
                mYear = get(Calendar.YEAR)
                mMonth = get(Calendar.MONTH)
                mDay = get(Calendar.DAY_OF_MONTH)

                today = DateUtil.makeLongDate(mYear, mMonth + 1, mDay)
            }
        } else {
            //그대로 쓴다
            today = df.format(item.date)

            // When editing, the stored date text is split by position: characters 0-3 are the
            // year, 4-5 the month minus one because Calendar months start at 0 (so "07" becomes
            // 6), and 6-7 the day.
            mYear = today.substring(0, 4).toInt()
            mMonth = today.substring(4, 6).toInt() - 1
            mDay = today.substring(6, 8).toInt()
        }

        // This must be set before the counter span and the watcher read it, since the field is
        // lateinit.
        countText = resources.getString(R.string.text_count, maxCount)

        imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        binding.contentDate.text = contentDf.format(df.parse(today))

        // The picker is assigned further down in this same method, before any click can arrive, so
        // the lateinit field is set by then.
        binding.contentDate.setOnClickListener {
            datePickerDialog.show()
            hideKeyboard(it)
        }

        //캘린더뷰 SDK 버전에 따라 분기 (DatePicker)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            datePickerDialog = DatePickerDialog(binding.root.context, null, mYear, mMonth, mDay)
            // On O and later the device vibrates once for 10 ms at amplitude 1; older versions use
            // a pattern of no delay then 10 ms on, where -1 means no repeat.
            datePickerDialog.setOnDateSetListener { datePicker, year, month, day ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibratorService.vibrate(VibrationEffect.createOneShot(10, 1))
                } else {
                    vibratorService.vibrate(vibratePattern, -1)
                }

                mYear = year
                mMonth = month + 1
                mDay = day
                // The picked month is zero-based, so it gets +1 before the date string is built,
                // and the label is then reparsed through df.
                date = DateUtil.makeLongDate(year, month + 1, day)

                binding.contentDate.text = contentDf.format(df.parse(date))
            }
        } else {
            // Opens on the entry's date, as above; a pick is saved and shown as above.
            datePickerDialog = DatePickerDialog(binding.root.context,
                DatePickerDialog.OnDateSetListener() { _, year, month, day ->
                    date = DateUtil.makeLongDate(year, month + 1, day)
                    binding.contentDate.text = contentDf.format(df.parse(date))
                }, mYear, mMonth, mDay)
        }

        //새로만드는 경우와 수정할 경우를 구분지어 다르게 보여준다
        if (type == -1) {
            binding.textTitle.text =
                String.format(getString(R.string.reg_dday, getString(R.string.d_day)))

            // A new entry starts with empty text, so the counter shows 0.
            binding.contentCount.text = "0" + countText
        } else {
            binding.textTitle.text =
                String.format(getString(R.string.modify_dday, getString(R.string.d_day)))

            binding.contentEdit.setText(item.content)

            // Only the count digits are colored: content of 12 characters gives "12" + countText,
            // so the span covers 0 to 2 and countText keeps the default color.
            val spanText = SpannableStringBuilder(item.content.length.toString() + countText)
            spanText.setSpan(ForegroundColorSpan(resources.getColor(R.color.search_dialog_point_color)),
                0, spanText.length - countText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            binding.contentCount.text = spanText
        }

        //글자 체크
        binding.contentEdit.addTextChangedListener(CountTextWatcher(binding, this))

        // date is set here so that pressing Done without opening the picker saves the opening
        // date; any later pick overwrites it.
        date = DateUtil.makeLongDate(mYear, mMonth + 1, mDay)

        binding.run {
            buttonDone.setOnClickListener {
                // Empty text keeps the dialog open with a toast, and nothing is saved nor is the
                // listener called.
                if (contentEdit.text.isNotEmpty()) {
                    if (type == -1) {
                        repo.addNoteWithDate(binding.contentEdit.text.toString(),
                            df.parse(date))
                    } else {
                        repo.updateNoteWithDate(item,
                            binding.contentEdit.text.toString(),
                            df.parse(date))
                    }

                    // The listener is called after the repository call returns, then the dialog
                    // closes.
                    listener.invoke(true)

                    dismiss()
                } else {
                    ViewHelper.showToast(binding.root, getString(R.string.input_dday_name))
                }
            }

            buttonCancel.setOnClickListener {
                listener.invoke(false)

                dismiss()
            }
        }
    }

    /**
     * The watcher holds the dialog so it can read maxCount, countText and resources.
     */
    class CountTextWatcher(private val binding: DialogDDayBinding, private val dialog: DdayDialog) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Any text change marks Done as selected, including deleting the text down to empty.
            binding.buttonDone.isSelected = true
            // Past maxCount the counter keeps its last value; the !! throws if the sequence is
            // null.
            if (charSequence?.length!! <= dialog.maxCount) {
                val spanText =
                    SpannableStringBuilder(charSequence?.length.toString() + dialog.countText)
                spanText.setSpan(ForegroundColorSpan(dialog.resources.getColor(R.color.search_dialog_point_color)),
                    0, spanText.length - dialog.countText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                binding.contentCount.text = spanText
            }
        }

    }
}
