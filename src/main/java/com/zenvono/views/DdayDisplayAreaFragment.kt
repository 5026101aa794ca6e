/*
 * Lets the user pick where a D-day is shown (toolbar, popup, notification) with three checkboxes
 * saved under the PrefHelper keys "d_day_top", "d_day_popup" and "d_day_noti". Tapping a row
 * toggles its checkbox. The checkbox listener runs checkDay to save the choice, or to ask through
 * NotiDialog first at study level 0, and then recolors the row title. onResume reloads the boxes
 * from UserSettingsHolder and shows the setOff overlay over the scroll view while D-day is off.
 * EventBus events arrive only between onStart and onStop and can reset the boxes or switch the
 * overlay and row clicks.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zenvono.R
import com.zenvono.databinding.FragmentDDayAreaBinding
import com.zenvono.dialogs.NotiDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AppLog
import unnamed.DdayResetEvent
import unnamed.NotiHelper
import unnamed.OnOffEvent
import unnamed.PrefHelper
import unnamed.ShowTypeEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

class DdayDisplayAreaFragment : Fragment(),KoinComponent {
    //모듈에서 의존성 주입 받은 것 가져와 사용.
    val repo: StudyRepository by inject()

    private lateinit var binding: FragmentDDayAreaBinding

    /**
     * At study level 0 only checking does anything. NotiDialog(-3) asks first: true switches the
     * hosting DdayActivity (the cast requires that host) to page 1 and saves true. False unchecks
     * the box and saves false. That uncheck fires the listener again with false, which at level 0
     * saves nothing and opens no second dialog. Unchecking at level 0 saves nothing. Any other
     * level saves the new state at once.
     */
    fun checkDay(key:String, isChecked: Boolean, checkBox: CheckBox) {
        if (repo.getStudyLevel() == 0) {
            if (isChecked) {
                NotiDialog(-3) { result ->
                    if (result) {
                        (activity as DdayActivity).selectPage(1)
                        PrefHelper.putBoolean(key, isChecked)
                    }else{
                        if (!result) {
                            checkBox.isChecked = false
                            PrefHelper.putBoolean(key, false)
                        }
                    }
                }.show(requireActivity().supportFragmentManager, "NotiDialog")
            }
        } else {
            AppLog.log("key   $key    isChecked   $isChecked")
            PrefHelper.putBoolean(key, isChecked)
        }
    }

    /**
     * Each box that was checked fires its change listener here, so checkDay and the title recolor
     * run again. For the notification box, a notification is also posted.
     */
    fun checkboxReset() {
        binding.subToolbarCheckbox.isChecked=false
        binding.subPopupCheckbox.isChecked=false
        binding.subNotiCheckbox.isChecked=false

        PrefHelper.putBoolean("d_day_top", false)
        PrefHelper.putBoolean("d_day_popup", false)
        PrefHelper.putBoolean("d_day_noti", false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckShowType(event: ShowTypeEvent) {
        val type = event.type
        // A type below 1, such as 0 or a negative value, clears all three options. A type of 1 or
        // more leaves them as they are.
        if (type < 1) {
            checkboxReset()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root itself. binding is set here,
        // and onViewCreated, onResume and the event handlers all need it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_d_day_area, container, false)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOffEvent(onOffEvent: OnOffEvent) {
        val isDday = UserSettingsHolder.isDday
        // A touch listener that returns true consumes every touch, so the scroll view cannot
        // scroll while D-day is off. Returning false gives normal handling back. The rows also
        // stop or start taking clicks.
        if (isDday) {
            binding.setOff.visibility = View.GONE
            binding.scrollView.setOnTouchListener { v, event -> false }
            binding.layoutNoti.isClickable = true
            binding.layoutPopup.isClickable = true
            binding.layoutToolbar.isClickable = true
        } else {
            binding.setOff.visibility = View.VISIBLE
            binding.scrollView.setOnTouchListener { v, event -> true }
            binding.layoutNoti.isClickable = false
            binding.layoutPopup.isClickable = false
            binding.layoutToolbar.isClickable = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        // Level 0 clears the boxes. Any other level copies the stored flags into them, which fires
        // a listener only where a box's state changes.
        val level=repo.getStudyLevel()
        if (level == 0) {
            //체크박스 리셋
            checkboxReset()
        } else {
            //체크박스 갱신
            binding.subToolbarCheckbox.isChecked =UserSettingsHolder.isDdayTop
            binding.subPopupCheckbox.isChecked = UserSettingsHolder.isDdayPopup
            binding.subNotiCheckbox.isChecked = UserSettingsHolder.isDdayNoti
        }

        // Titles are recolored here as well, because listeners fire only on a change. A box that
        // already held the stored value would otherwise keep its last color.
        if (binding.subToolbarCheckbox.isChecked) {//체크일때
            binding.subToolbarTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
        } else {
            binding.subToolbarTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
        }
        if (binding.subPopupCheckbox.isChecked) {
            binding.subPopupTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
        } else {
            binding.subPopupTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
        }
        if (binding.subNotiCheckbox.isChecked) {
            binding.subNotiTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
        } else {
            binding.subNotiTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
        }


        //check on,off
        val isDday = UserSettingsHolder.isDday
        // Unlike onOffEvent, this branch sets only the overlay and scrolling and leaves the rows'
        // clickability unchanged.
        if (isDday) {
            binding.setOff.visibility = View.GONE
            binding.scrollView.setOnTouchListener { v, event -> false }
        } else {
            binding.setOff.visibility = View.VISIBLE
            binding.scrollView.setOnTouchListener { v, event -> true }
        }
        // While setOff is visible, it takes every touch, so nothing beneath it responds.
        binding.setOff.setOnTouchListener { v, event -> true }
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered. onResume rebuilds the
        // state from UserSettingsHolder instead.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toggle() changes the box state and so runs its change listener below, just like a direct
        // tap on the box.
        binding.layoutToolbar.setOnClickListener{
            //터치하면 체크박스 반응
            binding.subToolbarCheckbox.toggle()
        }
        binding.layoutPopup.setOnClickListener{
            binding.subPopupCheckbox.toggle()
        }
        binding.layoutNoti.setOnClickListener{
            binding.subNotiCheckbox.toggle()
        }

        //체크박스 반응
        binding.subToolbarCheckbox.setOnCheckedChangeListener{ _, isChecked : Boolean ->
            AppLog.log("isChecked   $isChecked")
            // The title color follows the isChecked passed in. If the dialog later unchecks the
            // box, the second listener call sets the color back.
            checkDay("d_day_top", isChecked, binding.subToolbarCheckbox)

            if (isChecked) {
                binding.subToolbarTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
            } else {
                binding.subToolbarTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
            }
        }

        binding.subPopupCheckbox.setOnCheckedChangeListener { _, isChecked ->
            checkDay("d_day_popup", isChecked, binding.subPopupCheckbox)

            if (isChecked) {
                binding.subPopupTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
            } else {
                binding.subPopupTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
            }
        }

        binding.subNotiCheckbox.setOnCheckedChangeListener { _, isChecked ->
            checkDay("d_day_noti", isChecked, binding.subNotiCheckbox)

            if (isChecked) {
                binding.subNotiTitle.setTextColor(resources.getColor(R.color.search_dialog_point_color, null))
            } else {
                binding.subNotiTitle.setTextColor(resources.getColor(R.color.title_box_color, null))
            }
            // Every change of this box, on or off, posts the notification built by NotiHelper
            // under id 1000. The on/off button uses the same id, so each post replaces the one
            // shown before.
            val builder = NotiHelper.buildNotification()
            val NOTI_ID = 1000
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(NOTI_ID,builder)
        }

        //On, off버튼
        binding.btnOnoff.setOnClickListener {
            // Turning D-day on saves key_d_day, tells other subscribers through DdayResetEvent and
            // hides the overlay directly. The scroll touch listener and row clickability are left
            // as they were.
            PrefHelper.putBoolean("key_d_day", true)
            EventBus.getDefault().post(DdayResetEvent(true))
            binding.setOff.visibility = View.GONE
            val builder = NotiHelper.buildNotification()
            val noti_id = 1000
            val notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(noti_id,builder)
        }
    }
}
