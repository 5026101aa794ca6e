/*
 * Shows the user's D-day entries in a reorderable list and keeps that list in step with the
 * repository and the saved sort order. onCreateView inflates the data-binding layout, and
 * onViewCreated then builds the adapter from repo.getUserCustoms using the order last stored for
 * the D-day type, attaches an ItemTouchHelper for dragging, and wires the add, edit, check and
 * sort buttons. Dialog results, sort choices and GoalReminderRefreshEvent posts all reload the
 * same adapter through replaceDatas. The event subscription is active only between onStart and
 * onStop.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.zenvono.R
import com.zenvono.adapters.DdayAdapter
import com.zenvono.databinding.FrgamentDDayContentBinding
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.DdayDialog
import com.zenvono.utils.ItemTouchHelperCallback

import org.greenrobot.eventbus.ThreadMode

import unnamed.GoalReminderRefreshEvent
import unnamed.NotiHelper
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.ViewHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

class DdayDisplayContentFragment : Fragment(), KoinComponent {

    /**
     * Injected through Koin; every list reload and every study-level check in this fragment goes
     * through this repository.
     */
    val repo: StudyRepository by inject()

    /**
     * Assigned in onCreateView, so any access before that call throws.
     */
    private lateinit var binding: FrgamentDDayContentBinding

    lateinit var dDayAdapter: DdayAdapter
    /**
     * Mirrors the check button's selected state; each click flips it and passes the new value to
     * the adapter.
     */
    private var isCheck: Boolean = false
    private var isEdit: Boolean = false
    /**
     * Key under which the last chosen order is read from and saved to the user settings.
     */
    val type = UserCustom.TYPE_D_DAY
    private var mItemTouchHelper: ItemTouchHelper? = null
    var mItemDragListener: DdayAdapter.ItemDragListener? = null

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit and sort stay hidden while the study level is 0; the same test runs again after an
        // add and on refresh events, so the buttons appear once the level changes.
        binding.btnEdit.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE
        binding.btnSort.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE

        val currentOrder = UserSettingsHolder.userModel.getLastOrder(type)
        // 타이틀 setting
        ViewHelper.setOrderLabel(binding.titleSort, currentOrder)

        // 리사이클러뷰 셋팅
        val alist = repo.getUserCustoms(UserSettingsHolder.userModel.getLastOrder(type))
        // Tapping an entry opens DdayDialog with 2 and the tapped item; on a true result the list
        // is reloaded in the saved order and a notification is rebuilt and posted again under id
        // 1000.
        dDayAdapter = DdayAdapter(alist, false) {
            DdayDialog(2, it) { result ->
                if(result){
                    dDayAdapter.replaceDatas(repo.getUserCustoms(UserSettingsHolder.userModel.getLastOrder(type)))

                    val nb = NotiHelper.buildNotification()
                    val mNotificationManager = this.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(1000, nb)
                }
            }.show(requireActivity().supportFragmentManager, "NotiDialog")
        }
        // The callback is built around the same adapter instance that is set on the list below, so
        // its gestures act on the data shown.
        val callback = ItemTouchHelperCallback(adapter = dDayAdapter, mContext = context!!)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(binding.ddayList)

        binding.ddayList.adapter = dDayAdapter
        binding.scrollBar.setRecyclerView(binding.ddayList)

        // The adapter calls onStartDrag to begin a drag; it forwards to the ItemTouchHelper, and a
        // null view holder throws at the !!.
        mItemDragListener = object: DdayAdapter.ItemDragListener {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
                mItemTouchHelper?.startDrag(viewHolder!!)
            }
        }
        dDayAdapter.setDragListener(mItemDragListener!!)

        binding.btnAddDday.setOnClickListener {
            // Opens DdayDialog with -1 and an empty UserCustom; on a true result button visibility
            // is recomputed from the current study level, the notification is reposted and the
            // list reloads in the saved order.
            DdayDialog(-1, UserCustom()) { result ->
                if(result){
                    binding.btnEdit.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE
                    binding.btnSort.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE

                    val nb = NotiHelper.buildNotification()
                    val mNotificationManager = this.context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(1000, nb)

                    dDayAdapter.replaceDatas(repo.getUserCustoms(UserSettingsHolder.userModel.getLastOrder(type)))
                }
            }.show(requireActivity().supportFragmentManager, "DDayDialog")
        }

        // The host must be a DdayActivity; with any other host this cast throws.
        binding.btnEdit.setOnClickListener {
            (activity as DdayActivity).editMode()
        }

        // Toggles selection on both the button and the adapter so the two never disagree.
        binding.btnCheck.setOnClickListener {
            if(isCheck){
                binding.btnCheck.isSelected = false
                dDayAdapter.setCheck(false)
                isCheck = false
            } else {
                binding.btnCheck.isSelected = true
                dDayAdapter.setCheck(true)
                isCheck = true
            }
        }

        binding.btnSort.setOnClickListener {
            // mode starts as the saved order, so a menu item outside the four cases writes the
            // same value back unchanged.
            var mode = UserSettingsHolder.userModel.getLastOrder(type)
            PopupMenu(context, binding.btnSort).apply {
                menuInflater.inflate(R.menu.sort_date_menu, menu)
                // Each branch reloads the list in the chosen order and sets the matching title
                // text.
                setOnMenuItemClickListener { item->
                    when (item.itemId) {
                        R.id.date_last -> {
                            mode = UserCustom.ORDER_LASTEST
                            dDayAdapter.replaceDatas(repo.getUserCustoms(UserCustom.ORDER_LASTEST))
                            binding.titleSort.text = resources.getString(R.string.order_date_last)
                        }
                        R.id.date_past -> {
                            mode = -1
                            dDayAdapter.replaceDatas(repo.getUserCustoms(-1))
                            binding.titleSort.text = resources.getString(R.string.order_date_past)
                        }
                        R.id.content -> {
                            mode = UserCustom.ORDER_CONTENT
                            dDayAdapter.replaceDatas(repo.getUserCustoms(UserCustom.ORDER_CONTENT))
                            binding.titleSort.text = resources.getString(R.string.order_title)
                        }
                        R.id.custom -> {
                            mode = UserCustom.ORDER_CUSTOM
                            dDayAdapter.replaceDatas(repo.getUserCustoms(UserCustom.ORDER_CUSTOM))
                            binding.titleSort.text = resources.getString(R.string.order_custom)
                        }
                    }

                    // Saving here means later dialog reloads and the next view creation use the
                    // new order; the list then jumps to the top because its content was replaced.
                    UserSettingsHolder.userModel.setLastOrder(type, mode)
                    binding.ddayList.scrollToPosition(0)

                    dismiss()
                    // Returning false reports the click as not consumed; the menu was already
                    // closed by dismiss above.
                    false
                }
                show()
            }
        }

    }

    private fun editMode(){
        binding.btnCheck.visibility = View.VISIBLE
        binding.btnAddDday.visibility = View.INVISIBLE
        isEdit = true
    }

    private fun normalMode(){
        binding.btnCheck.visibility = View.GONE
        binding.btnAddDday.visibility = View.VISIBLE
        binding.btnCheck.isSelected = false
        isCheck = false
        isEdit = false
    }

    // CreateView 셋팅
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment itself adds the returned view to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.frgament_d_day_content, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with the call in onStop on the same EventBus.getDefault() instance with this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here stops events from reaching the binding once the fragment is no longer
        // started.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so views are touched directly. It reloads with the no-argument
     * getUserCustoms, then stores ORDER_CUSTOM as the saved order and shows the custom title, so
     * later reloads and the label follow the custom order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(goalReminderRefreshEvent: GoalReminderRefreshEvent){
        binding.btnEdit.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE
        binding.btnSort.visibility = if (repo.getStudyLevel() == 0) View.GONE else View.VISIBLE

        dDayAdapter.replaceDatas(repo.getUserCustoms())
        UserSettingsHolder.userModel.setLastOrder(type, UserCustom.ORDER_CUSTOM)
        binding.titleSort.text = resources.getString(R.string.order_custom)
    }
}
