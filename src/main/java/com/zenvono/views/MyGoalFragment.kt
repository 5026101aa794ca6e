/*
 * Shows the user's custom goals inside a parent GoalReminderFragment and lets the user add or
 * rewrite a goal in a text field, reorder goals by dragging, and delete selected goals. Clicks
 * call StudyRepository and then reload the adapter from it. The fragment listens on the EventBus
 * only while started: incoming events set the selection state, the goal being edited and the new
 * order. Outgoing EditModeEvent posts announce each mode change. The save button's action depends
 * on whether the edit field is visible and on its current label.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.adapters.MyGoalAdapter
import com.zenvono.databinding.FragmentMyGoalBinding
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.NotiDialog
import com.zenvono.utils.ItemTouchHelperCallback
import com.zenvono.widgets.Scrollview
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeleteModeEvent
import unnamed.EditModeEvent
import unnamed.GoalCountEvent
import unnamed.GoalModifyEvent
import unnamed.GoalSaveListEvent
import unnamed.StudyRepository
import unnamed.ViewHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

class MyGoalFragment : Fragment(), KoinComponent {
	// Taken from the host and from Koin, so the fragment manager can recreate this page.
	val dialog: GoalReminderFragment get() = requireParentFragment() as GoalReminderFragment
	val repo: StudyRepository by inject()
	private lateinit var binding: FragmentMyGoalBinding
	/**
	 * True between editMode and normalMode; the cancel button uses it to decide whether to leave
	 * edit mode.
	 */
	private var isEdit: Boolean = false
	/**
	 * Select-all state, set both by DeleteModeEvent and by the select button, and cleared by
	 * normalMode.
	 */
	private var isCheck: Boolean = false
	/**
	 * Chooses between updateNote on userCustom and addNote when the typed text is saved.
	 */
	var isModify: Boolean = false
	var userCustom: UserCustom = UserCustom()
	private var mItemTouchHelper: ItemTouchHelper? = null
	private lateinit var myGoalAdapter: MyGoalAdapter
	var mItemDragListener: MyGoalAdapter.ItemDragListener? = null
	/**
	 * Goal order received from GoalSaveListEvent; saving in edit mode renumbers it.
	 */
	var saveList: ArrayList<UserCustom> = arrayListOf()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_my_goal,
			container,
			false
		)
		return binding.root
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onDeleteModeList(event: DeleteModeEvent) {
		// The save button label chosen here later decides which branch its click takes. With
		// isChecked false, a count of 0 gives "save" and a count of 2 gives "delete"; with
		// isChecked true the label is always "delete".
		isCheck = event.isChecked
		binding.btnSave.isSelected = true

		when {
			event.isChecked -> {
				binding.btnSave.text = resources.getString(R.string.delete)
				binding.btnSelected.isSelected = true
			}
			!event.isChecked -> {
				if (event.count < 1) {
					binding.btnSave.text = resources.getString(R.string.save)
				} else {
					binding.btnSave.text = resources.getString(R.string.delete)
				}
				binding.btnSelected.isSelected = false
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onGoalModify(goalModifyEvent: GoalModifyEvent) {
		hideUI()
		binding.editField.setText(goalModifyEvent.custom.content)
		// Puts the cursor after the existing text so typing continues at the end.
		binding.editField.setSelection(binding.editField.text.length, binding.editField.text.length)
		// Kept so the save button can pass it to updateNote when isModify is true.
		userCustom = goalModifyEvent.custom
		isModify = goalModifyEvent.isModify
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onGoalSaveList(goalSaveList: GoalSaveListEvent) {
		// Replaces any earlier order; only the last list received before save is written.
		saveList = goalSaveList.list
	}

	override fun onStart() {
		super.onStart()
		// Matched by unregister in onStop, so the @Subscribe handlers only run while the fragment is started.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}

	@SuppressLint("UseRequireInsteadOfGet", "FragmentLiveDataObserve")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// empty icon setting
		binding.goalEmptyText.visibility = if (repo.getTotalCustomCount() == 0) View.VISIBLE else View.GONE

		// button setting
		binding.btnEdit.visibility = if (repo.getTotalCustomCount() == 0) View.GONE else View.VISIBLE

		// my goal data setting
		val list = repo.getCustomsByType()

		myGoalAdapter = MyGoalAdapter(list)

		// The callback lets ItemTouchHelper report drag moves to the adapter.
		val callback = ItemTouchHelperCallback(myGoalAdapter, context!!)
		mItemTouchHelper = ItemTouchHelper(callback)
		mItemTouchHelper!!.attachToRecyclerView(binding.goalList)

		binding.goalList.adapter = myGoalAdapter

		val scrollview = Scrollview(binding.handleView, null)
		scrollview.attach(binding.goalList, null)

		// The adapter calls onStartDrag, and this hands the row to ItemTouchHelper to start a drag
		// by hand.
		mItemDragListener = object : MyGoalAdapter.ItemDragListener{
			override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
				mItemTouchHelper?.startDrag(viewHolder!!)
			}
		}
		myGoalAdapter.setDragListener(mItemDragListener!!)

		// 공부 목표 추가
		binding.btnAddGoal.setOnClickListener {
			hideUI()
		}
		// 닫기
		binding.btnClose.setOnClickListener {
			// Posts the current goal count before closing so listeners see totals after any adds
			// or deletes.
			EventBus.getDefault().post(GoalCountEvent(repo.getTotalCustomCount()))
			dialog.dismiss()
		}
		// 취소
		binding.btnCancel.setOnClickListener {
			// Cancel first leaves text entry; otherwise, in edit mode, it leaves edit mode and
			// drops pending deletions; in plain list mode it does nothing.
			if (binding.editField.visibility == View.VISIBLE) {
				showUI()
				// A cancelled edit leaves the next add a new note.
				isModify = false
			} else if (isEdit) {
				normalMode()
				myGoalAdapter.resetDeleteList()
			}
		}
		// 저장(삭제)
		binding.btnSave.setOnClickListener {
			// Text entry takes priority over the label checks below.
			if (binding.editField.visibility == View.VISIBLE) {
				// Empty text shows a toast and stays in entry mode with nothing written.
				if (binding.editField.text.isNotEmpty()) {
					if (isModify) {
						repo.updateNote(userCustom, binding.editField.text.toString())
					} else {
						repo.addNote(binding.editField.text.toString())
					}
					showUI()
					isModify = false
					// Reloads from the repository so the list shows the added or changed goal.
					myGoalAdapter.replaceDatas(repo.getCustomsByType())
				} else {
					ViewHelper.showToast(binding.root, resources.getString(R.string.goal_no_input_toast))
				}
			} else {
				// Compares the shown label with the resource strings; onDeleteModeList sets the
				// label and normalMode resets it.
				if (binding.btnSave.text == getString(R.string.save)) {
					normalMode()
					if (saveList.size != 0) {
						// Each goal's position becomes its custom_idx: the third goal gets 2 and
						// is stored against its index. The list is then reloaded in ORDER_CUSTOM
						// order. With an empty saveList no order is written.
						for (i in saveList.indices) {
							saveList[i].custom_idx = i
							repo.insertTimestamp(saveList[i].custom_idx, saveList[i].index)
						}
					myGoalAdapter.replaceDatas(repo.getCustomsByType(UserCustom.ORDER_CUSTOM))
					}
				} else if (binding.btnSave.text == getString(R.string.delete)) {
					val deleteList = myGoalAdapter.getDeleteList()
					// The callback runs after the user answers the dialog; in both cases the
					// delete selection is cleared and normal mode comes back.
					NotiDialog(deleteList.size) { isOK ->
						if (isOK) {
							for (i in deleteList.indices) {
								repo.deleteUserCustom(deleteList[i].index)
							}
							myGoalAdapter.replaceDatas(repo.getCustomsByType())
							myGoalAdapter.resetDeleteList()
						} else {
							myGoalAdapter.resetDeleteList()
						}
						normalMode()
					}.show(requireActivity().supportFragmentManager, "NotiDialog")
				} else {
					dialog.dismiss()
				}
			}
		}
		// 수정
		binding.btnEdit.setOnClickListener {
			editMode()
		}
		// 전체 선택
		binding.btnSelected.setOnClickListener {
			// Flips select-all and passes the new state to the adapter's check marks.
			if (isCheck) {
				binding.btnSelected.isSelected = false
				myGoalAdapter.setCheck(false)
				isCheck = false
			} else {
				binding.btnSelected.isSelected = true
				myGoalAdapter.setCheck(true)
				isCheck = true
			}
		}
	}

	/**
	 * Swaps the add and close buttons for select, cancel and save, and posts EditModeEvent(false).
	 */
	private fun editMode() {
		binding.btnEdit.visibility = View.GONE
		binding.btnSelected.visibility = View.VISIBLE
		binding.btnAddGoal.visibility = View.GONE
		binding.btnCancel.visibility = View.VISIBLE
		binding.btnSave.visibility = View.VISIBLE
		binding.btnClose.visibility = View.GONE
		binding.btnSelected.isSelected = false

		myGoalAdapter.setEditMode(true)

		isEdit = true
		EventBus.getDefault().post(EditModeEvent(false))
	}

	/**
	 * Undoes editMode; the edit button shows only when goals exist, and the label returns to
	 * "save" so the next click saves order.
	 */
	private fun normalMode() {
		binding.btnEdit.visibility = if (repo.getTotalCustomCount() == 0) View.GONE else View.VISIBLE
		binding.btnSelected.visibility = View.GONE
		binding.btnAddGoal.visibility = View.VISIBLE
		binding.btnCancel.visibility = View.GONE
		binding.btnSave.visibility = View.GONE
		binding.btnClose.visibility = View.VISIBLE
		binding.btnSelected.isSelected = false

		myGoalAdapter.setEditMode(false)

		isEdit = false
		isCheck = false
		binding.btnSave.text = resources.getString(R.string.save)
		EventBus.getDefault().post(EditModeEvent(true))
	}

	/**
	 * Enters text entry: the list and the empty text are hidden, and the field gets focus and the
	 * keyboard.
	 */
	private fun hideUI() {
		binding.editField.visibility = View.VISIBLE
		binding.btnEdit.visibility = View.GONE
		binding.btnAddGoal.visibility = View.GONE
		binding.goalListLayout.visibility = View.GONE
		binding.goalEmptyText.visibility = View.GONE

		binding.editField.requestFocus()
		showKeyboard()

		binding.btnClose.visibility = View.GONE
		binding.btnCancel.visibility = View.VISIBLE
		binding.btnSave.visibility = View.VISIBLE
		binding.btnSelected.visibility = View.GONE

		EventBus.getDefault().post(EditModeEvent(false))
	}

	/**
	 * Leaves text entry: clears the field, rechecks the goal count to choose between list and
	 * empty text, and posts EditModeEvent(true).
	 */
	private fun showUI() {
		binding.editField.setText("")
		binding.editField.visibility = View.GONE
		binding.btnEdit.visibility = if (repo.getTotalCustomCount() == 0) View.GONE else View.VISIBLE
		binding.btnAddGoal.visibility = View.VISIBLE
		binding.goalListLayout.visibility = if (repo.getTotalCustomCount() == 0) View.GONE else View.VISIBLE
		binding.goalEmptyText.visibility = if (repo.getTotalCustomCount() == 0) View.VISIBLE else View.GONE

		binding.btnClose.visibility = View.VISIBLE
		binding.btnCancel.visibility = View.GONE
		binding.btnSave.visibility = View.GONE

		hideKeyboard()

		EventBus.getDefault().post(EditModeEvent(true))
	}

	internal fun hideKeyboard() {
		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(binding.btnSave.windowToken, 0)
	}

	internal fun showKeyboard() {
		val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		// SHOW_FORCED opens the keyboard for the focused field even if the user did not tap it.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
	}
}
