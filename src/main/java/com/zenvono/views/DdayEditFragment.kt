/*
 * Shows the user's D-day entries in a reorderable, checkable list and commits either a new order
 * or a deletion from one button. onStart registers the fragment on the default EventBus and
 * rebuilds the adapter and drag helper, and onStop unregisters it. Bus events fill saveList and
 * set the check-all state and the button label. The click handler reads that label to choose
 * between saving and deleting. Both paths, and the back button, end by calling the activity's
 * normalMode and posting a StudyLevelEvent.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.adapters.DdayAdapter
import com.zenvono.databinding.FragmentDDayEditBinding
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.NotiDialog
import com.zenvono.utils.ItemTouchHelperCallback
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeleteModeEvent
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import unnamed.SaveListEvent
import unnamed.StudyLevelEvent
import unnamed.StudyRepository
import org.greenrobot.eventbus.Subscribe
import unnamed.UserSettingsHolder
import org.koin.core.component.inject

class DdayEditFragment : Fragment(), KoinComponent {

    val type = UserCustom.TYPE_D_DAY
    private var _binding: FragmentDDayEditBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    val repo: StudyRepository by inject()
    private lateinit var dDayAdapter: DdayAdapter

    private var isCheck = false
    private var isEdit = false
    var mItemDragListener: DdayAdapter.ItemDragListener? = null
    private var mItemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_d_day_edit, container, false)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteModeList(event: DeleteModeEvent) {
        // The label follows the event. Checked gives "delete"; unchecked with count 0 gives
        // "save"; unchecked with count 2 still gives "delete".
        isCheck = event.isChecked
        //isChecked -> false는 check 해제, true는 check
        binding.btnSave.isSelected = true
        if (event.isChecked) {
            binding.btnSave.text = resources.getString(R.string.delete)
            binding.btnCheck.isSelected = true
        }else{
            if(event.count < 1){
                binding.btnSave.text = resources.getString(R.string.save)
            }else{
                binding.btnSave.text = resources.getString(R.string.delete)
            }
            binding.btnCheck.isSelected = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    private fun editMode() {
        binding.btnCheck.visibility = View.VISIBLE

    }

    private fun normalMode() {
        binding.btnCheck.visibility = View.GONE
        isCheck = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveList(dDaySaveList: SaveListEvent) {
        // The whole list is replaced, not merged; the save branch of the button reads it later.
        saveList = dDaySaveList.getList()
    }

    override fun onStart() {
        super.onStart()
        // Events arrive only between onStart and onStop. setList runs on every start, so isCheck
        // and saveList are reset each time.
        EventBus.getDefault().register(this)
        setList()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    var saveList: ArrayList<UserCustom> = ArrayList()
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSave.setOnClickListener {
            // The action is picked by comparing the shown text with string resources, so the label
            // set in onDeleteModeList decides what a click does.
            if (binding.btnSave.text == getString(R.string.save)) {
                if (saveList.size != 0) {
                    // Numbering counts down from the end, so the first item gets the highest
                    // value. With three items, custom_idx becomes 2, 1, 0, and each value is
                    // passed to updateTimestamp with the item's index.
                    var idx = saveList.size - 1
                    saveList.forEach {
                        it.custom_idx = idx
                        repo.updateTimestamp(it.custom_idx, it.index)
                        idx--
                    }
                }
                (activity as DdayActivity).normalMode()
                EventBus.getDefault().post(StudyLevelEvent(repo.getStudyLevel()))
            } else if(binding.btnSave.text == getString(R.string.delete)) {
                    val toDeleteList = dDayAdapter.getDeleteList()
                    // Deletion waits for the dialog. The callback receives whether the user
                    // confirmed.
                    NotiDialog(toDeleteList.size) { yesno ->
                        if(yesno) {
                            for (i in toDeleteList.indices) {
                                repo.deleteUserCustom(toDeleteList[i].index)
                            }
                            // The adapter is reloaded from the repository in the last saved order,
                            // then its delete selection is reset.
                            dDayAdapter.replaceDatas(repo.getUserCustoms(UserSettingsHolder.getUserSettings().getLastOrder(type)))
                            dDayAdapter.resetDeleteList()
                        }
                        (activity as DdayActivity).normalMode()
                        EventBus.getDefault().post(StudyLevelEvent(repo.getStudyLevel()))
                    }.show(requireActivity().supportFragmentManager, "NotiDialog")
            }
        }

        binding.backBtn.setOnClickListener {
            (activity as DdayActivity).normalMode()
            EventBus.getDefault().post(StudyLevelEvent(repo.getStudyLevel()))
        }

        binding.btnCheck.setOnClickListener {
            // Flips the check-all state, keeping the button selection, the adapter and isCheck in
            // step.
            if (isCheck) {
                binding.btnCheck.isSelected = false
                dDayAdapter.setCheck(false)
                isCheck = false
            } else {
                binding.btnCheck.isSelected = true
                dDayAdapter.setCheck(true)
                isCheck = true
            }
        }
    }

    private fun setList() {
        // The check-all state and an unsaved order are cleared whenever the adapter is rebuilt.
        isCheck = false
        saveList = ArrayList()
        //dday data 불러오기
        dDayAdapter =
            DdayAdapter(
                repo.getUserCustoms(UserSettingsHolder.getUserSettings().getLastOrder(type)),
                true
            ) { }
        // The helper of an earlier start is taken off the list first.
        mItemTouchHelper?.attachToRecyclerView(null)
        // If the fragment has no context, this yields null and the !! on the next line throws.
        mItemTouchHelper = context?.let { ItemTouchHelperCallback(dDayAdapter, it) }
            ?.let { ItemTouchHelper(it) }
        mItemTouchHelper!!.attachToRecyclerView(binding.ddayList)

        //Adapt to RecyclerView
        binding.ddayList.adapter = dDayAdapter
        binding.ddayList.scrollToPosition(0)
        binding.scrollBar.setRecyclerView(binding.ddayList)

        //Start dragging when the adapter requests it
        mItemDragListener = object : DdayAdapter.ItemDragListener {
            override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
                mItemTouchHelper?.startDrag(viewHolder!!)

            }

        }

        // The adapter gets this listener so a touch on an item can start a drag through the
        // helper.
        dDayAdapter.setDragListener(mItemDragListener!!)
    }
}
