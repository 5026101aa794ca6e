/*
 * Shows a full-screen dialog for one of the user's own card lists, picked by typeId. It has two
 * ViewPager2 pages (subjects and items), a spinner to switch between the lists in selectedMyList,
 * and four study counters. onViewCreated builds the card tree with getlist on the main coroutine,
 * then runs spinnerList before itemList. That order matters because setStudyCount notifies
 * spinnerAdapter. The fields list, typeId, currentPosition and categoryPosition are shared state,
 * read by the pager adapter whenever it creates a page. Results go out through EventBus posts.
 * RefreshEvent, HideWordOffEvent and CheckedAllFalseEvent are received only between onStart and
 * onStop.
 */
package com.zenvono.dialogs

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import com.zenvono.databinding.FragmentAllItemBinding
import com.zenvono.datas.AllItemListModel
import com.zenvono.datas.CardModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import unnamed.AppLog
import unnamed.CategoryItem
import unnamed.CategorySpinnerAdapter
import unnamed.CardListClosedEvent
import unnamed.CheckedAllFalseEvent
import unnamed.HideWordOffEvent
import unnamed.LearnVisibleEvent
import unnamed.ListShowLearnedEvent
import unnamed.PageIdleEvent
import unnamed.RefreshEvent
import unnamed.SelectCategoryEvent
import unnamed.SelectableItem
import unnamed.SelectionResetEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * itemId, typeId, repo and the list fields are passed straight to the page fragments. typeId is
 * reassigned when the spinner picks another list, and getlist overwrites cardModelList.
 */
class AllUserItemFragment(
    var itemId: Int,
    var cardModelList: List<CardModel>? = null,
    var typeId: Int,
    val repo: StudyRepository,
) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(0, null, 0, KoinJavaComponent.get(StudyRepository::class.java))

    /**
     * Spinner entries appended by spinnerList, one for each selectedMyList value found in
     * int_type_my_array.
     */
    var categoryList = ArrayList<CategoryItem>()

    /**
     * Root of the card tree from getlist. Its child entries are the card rows plus a footer, and
     * it is null when the list has no cards. The initial empty model is replaced before any page
     * is built.
     */
    var list: AllItemListModel? = AllItemListModel()
    /**
     * Index into selectedMyList of the shown list. For example, with selectedMyList [5, 7, 9] and
     * typeId 7, spinnerList sets it to 1.
     */
    var currentPosition: Int = 0
    var categoryPosition: Int = 0
    /**
     * Makes the spinner listener ignore its first onItemSelected call, which follows the initial
     * setSelection rather than a user choice, so opening the dialog does not reload the list.
     */
    var isFirst = true

    /**
     * Opened when the instance is constructed and closed in onDestroy.
     */
    var mRealm: Realm = DBUtils.openRealm()
    lateinit var binding: FragmentAllItemBinding
    private lateinit var spinnerAdapter: CategorySpinnerAdapter
    private lateinit var allUserItemAdapter: AllUserItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_all_item, container, false
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer knows the card and list it was opened on.
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches do not close it. It closes through btnClose, a picked
        // item, the empty-list path or onCreate.
        dialog?.setCancelable(false)

        lifecycleScope.launch(Dispatchers.Main) {

            // リスト構築を待ってから画面を組み立てる
            launch {
                // The inner launch stays on the main dispatcher, so getlist runs on the main
                // thread; join only makes the outer coroutine wait for it.
                list = getlist(typeId)
            }.join()

            // getlist gives null when no cards were found. The dialog closes, a toast is shown and
            // isRefresh is set.
            if (list == null) {
                dismiss()
                Toast.makeText(
                    view.context, getString(R.string.empty_sel_my_category_msg), Toast.LENGTH_SHORT
                ).show()
                UserSettingsHolder.isRefresh = true
            } else {
                // spinnerList must run first: it initialises spinnerAdapter, which itemList's
                // setStudyCount call notifies.
                launch {
                    spinnerList()
                    itemList()
                }
            }
        }

        // Captured when the view is created, so the close button can tell whether the switch
        // changed isLearnVisible overall. Toggling twice leaves it equal, and nothing is posted.
        val learnedCheck = UserSettingsHolder.userModel.isLearnVisible

        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()
        // The title depends on whether a repeat event is active.
        binding.title.text = if (repeatEvent != null && repeatEvent.isRepeat) resources.getString(R.string.all_list_title_repeat) else resources.getString(
            R.string.all_list_title_select
        )
        /*================ボタンコール===============*/
        binding.btnClose.setOnClickListener {

            if (learnedCheck != UserSettingsHolder.userModel.isLearnVisible) {
                EventBus.getDefault().post(LearnVisibleEvent())
            }

            // With the "allLearn" argument and a changed learned visibility, a SelectCategoryEvent
            // is also posted. It carries 1 and selectedMyList when crrType is not
            // INVALID_POSITIION, otherwise 0 and selectedCategories.
            if (arguments?.getBoolean("allLearn") == true) {
                if (learnedCheck != UserSettingsHolder.userModel.isLearnVisible) {

                    if (UserSettingsHolder.userModel.crrType != INVALID_POSITIION) {
                        EventBus.getDefault().post(
                            SelectCategoryEvent(
                                1, UserSettingsHolder.userModel.selectedMyList
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            SelectCategoryEvent(
                                0, UserSettingsHolder.userModel.selectedCategories
                            )
                        )
                    }
                }
            }
            // The events above have already been posted when this check shows a toast and keeps
            // the dialog open.
            if (!repo.isAnyUnitChecked(typeId)) {
                ViewHelper.showToast(
                    binding.btnClose,
                    getString(R.string.all_list_plz_select_subject),
                    ViewHelper.ToastType.NEGATIVE
                )
                return@setOnClickListener
            }
            // A pending unit change is reported once as SelectionResetEvent and the flag is
            // cleared.
            if (UserSettingsHolder.isUnitChanged) {
                EventBus.getDefault().post(SelectionResetEvent())
                UserSettingsHolder.isUnitChanged = false
            }
            EventBus.getDefault().post("reload")
            dismiss()
        }

        // The switch is inverted against isLearnVisible: checked means learned cards are hidden.
        binding.learnedWordShow.isChecked = !UserSettingsHolder.userModel.isLearnVisible

        // In a TYPE_LEARNED list the change only shows a toast; no event is posted and no setting
        // is touched.
        binding.learnedWordShow.setOnCheckedChangeListener { buttonView, isChecked ->
            if (typeId == UserCustom.TYPE_LEARNED) {
                ViewHelper.showToast(binding.root, getString(R.string.learned_no_working))
                return@setOnCheckedChangeListener
            }
            EventBus.getDefault().post(ListShowLearnedEvent(isChecked))
            // Stored inverted again, keeping the switch and isLearnVisible opposite; isRefresh
            // asks for a refresh.
            UserSettingsHolder.userModel.isLearnVisible = !isChecked
            UserSettingsHolder.isRefresh = true
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Two pages: 0 is subjects, 1 is items. createFragment reads typeId, list, currentPosition and
     * categoryPosition at the moment a page is created.
     */
    inner class AllUserItemAdapter : FragmentStateAdapter(this@AllUserItemFragment) {
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                // Picking a subject or chapter posts SelectableItem with the current typeId and
                // closes the dialog.
                AllItemTabCategoryUserFragment(
                    typeId = typeId, itemId = itemId, clickListener = { sub, chapter ->
                        EventBus.getDefault()
                            .post(SelectableItem(sub, typeId, chapter))
                        dismiss()
                    })
            } else {
                // Picking a card posts SelectableItem with its position, typeId and subject
                // position, then closes the dialog.
                AllItemTabListUserFragment(
                    itemId = itemId,
                    // A list type without cards (getlist gives null) gets an empty page.
                    cardModel = list ?: AllItemListModel(),
                    currentPosition,
                    typeId,
                    categoryPosition,
                    clickListener = { position, subjectPosition ->
                        EventBus.getDefault()
                            .post(
                                SelectableItem(
                                    position,
                                    typeId,
                                    subjectPosition
                                )
                            )
                        dismiss()
                    })
            }
        }
    }

    /**
     * Attaches the pager adapter, fills the counters and labels the tabs. It then chooses the
     * start page, watches page changes and finally hides the progress view.
     */
    fun itemList() {
        allUserItemAdapter = AllUserItemAdapter()
        binding.viewPager.adapter = allUserItemAdapter
        setStudyCount(typeId)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            if (position == 0) {
                tab.text = resources.getString(R.string.subject)
            } else {
                tab.text = resources.getString(R.string.item)
            }
        }.attach()

        // リピート機能の時はタブを隠して一覧ページを表示する
        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()
        if (repeatEvent != null && repeatEvent.isRepeat) {
            binding.tabLayout.visibility = View.GONE
            // In repeat mode the item page is forced, and the tabs and learned switch are hidden.
            selectPage(1)
            binding.learnedWordShow.visibility = View.GONE
        } else {
            // The fragment's tag, given when the dialog is shown, must parse as an Int and names
            // the start page.
            selectPage(tag!!.toInt())
        }

        // Remembers the last selected page for the idle callback below. Each selection is also
        // stored in UserSettingsHolder.tab.
        var prePosition = 0
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                prePosition = position
                UserSettingsHolder.tab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Every time scrolling settles, PageIdleEvent is posted. On the item page, a
                // pending unit change shows the save toast and the flag is cleared. On the subject
                // page the flag is kept.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    EventBus.getDefault().post(PageIdleEvent())
                    if (prePosition == 0) return
                    if (UserSettingsHolder.isUnitChanged) {
                        ViewHelper.showToast(
                            binding.root,
                            getString(R.string.all_list_save_text),
                            ViewHelper.ToastType.POSITIVE
                        )
                        UserSettingsHolder.isUnitChanged = false
                    }
                }
            }
        })
        binding.progressField.visibility = View.GONE

    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun spinnerList() {
        // int_type_my_array and string_my_array are read as parallel arrays: the title at index i
        // names the type id at index i.
        val typeIds = resources.getIntArray(R.array.int_type_my_array)

        val stringArray = resources.getStringArray(R.array.string_my_array)

        // For each entry of selectedMyList, scan the type ids. A match adds one spinner item.
        repeat(UserSettingsHolder.userModel.selectedMyList.size) { count ->
            repeat(typeIds.size) {
                if (UserSettingsHolder.userModel.selectedMyList[count] == typeIds[it]) {
                    val category = resources.getString(R.string.tab_my_category)
                    val title = stringArray[it]
                    val size = repo.getCustomsOrdered(typeIds[it]).size

                    // The shown list uses the child count of the already built tree, or 0 when
                    // list is null. Other lists are counted straight from repo.
                    if (this.typeId == typeIds[it]) {
                        val updatedSize = list?.child?.size ?: 0
                        categoryList.add(
                            CategoryItem(
                                category, title, typeIds[it], updatedSize, 0
                            )
                        )
                    } else {
                        categoryList.add(
                            CategoryItem(
                                category, title, typeIds[it], size, 0
                            )
                        )
                    }

                    // The position is the entry's index in selectedMyList, which the listener
                    // below also uses to look up the type id.
                    if (UserSettingsHolder.userModel.selectedMyList[count] == this.typeId) {
                        categoryPosition = count
                        currentPosition = count
                    }
                }
            }
        }
        // The adapter is created only after categoryList and currentPosition are final, and the
        // spinner is set to the same position.
        spinnerAdapter = CategorySpinnerAdapter(
            context!!,
            R.layout.item_spinner,
            1,
            categoryList,
            currentPosition,
            repo,
        )
        spinnerAdapter.setSelectedPosition(currentPosition)
        binding.spinnerList.adapter = spinnerAdapter
        binding.spinnerList.setSelection(currentPosition)

        // リピート機能の時はスピナーとページ送りを操作できないようにする
        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()
        // In repeat mode, both switching lists and swiping pages are disabled.
        if (repeatEvent != null && repeatEvent.isRepeat) {
            binding.spinnerList.background = null
            binding.spinnerList.isEnabled = false
            binding.viewPager.isUserInputEnabled = false
        }

        binding.spinnerList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                if (isFirst) {
                    isFirst = false
                    return
                }

                // Leaving a list with an unsaved unit change shows the save toast once.
                if (UserSettingsHolder.isUnitChanged) {
                    ViewHelper.showToast(
                        binding.root,
                        resources.getString(R.string.all_list_save_text),
                        ViewHelper.ToastType.POSITIVE
                    )
                    UserSettingsHolder.isUnitChanged = false
                }
                currentPosition = position
                spinnerAdapter.setSelectedPosition(currentPosition)
                // typeId must be set before getlist runs, because getlist builds child rows only
                // when this.typeId appears in int_type_my_array.
                typeId = UserSettingsHolder.userModel.selectedMyList[position]
                list = getlist(
                    UserSettingsHolder.userModel.selectedMyList[position]
                )
                // The adapter is set again so the pager shows pages built from the new list. The
                // selected tab is reapplied and the counters are recomputed.
                binding.viewPager.adapter = allUserItemAdapter
                selectPage(binding.tabLayout.selectedTabPosition)
                setStudyCount(typeId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * getlist uses these values as the second AllItemListModel argument: CHILD for each card row,
     * FOOTER for the trailing entry.
     */
    companion object {
        const val HEADER = 0
        const val CHILD = 1
        const val FOOTER = 2
    }

    /**
     * Writes the note, favorite, don't-know and learned counts into the header and refreshes the
     * spinner. spinnerAdapter is lateinit, so this must not run before spinnerList.
     */
    fun setStudyCount(typeId: Int) {
        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()
        var note = 0
        var fav = 0
        var dont = 0
        var learned = 0
        // In repeat mode the parameter is not used. Each child with a cardModel is checked in
        // repo; the footer has none and is skipped.
        if (repeatEvent != null && repeatEvent.isRepeat) {
            // リピート中は表示中のリストのカードだけを数える
            list?.child?.forEach { model ->
                val cardModel = model.cardModel
                if (cardModel != null) {
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_NOTE, cardModel.itemId)) {
                        note++
                    }
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, cardModel.itemId)) {
                        fav++
                    }
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, cardModel.itemId)) {
                        dont++
                    }
                    if (repo.hasUserCustom(cardModel.itemId)) {
                        learned++
                    }
                }
            }
        } else {
            // Outside repeat mode, the repo gives whole-list counts for the given typeId.
            note = repo.getStudyCount(typeId, UserCustom.TYPE_NOTE)
            fav = repo.getStudyCount(typeId, UserCustom.TYPE_FAVORITE)
            dont = repo.getStudyCount(typeId, UserCustom.TYPE_DONTKNOW)
            learned = repo.getStudyCount(typeId, UserCustom.TYPE_LEARNED)
        }
        binding.note.setText(note.toString())
        binding.favorite.setText(fav.toString())
        binding.dontknow.setText(dont.toString())
        binding.learned.setText(learned.toString())

        spinnerAdapter.notifyDataSetChanged()
    }

    fun getlist(typeId: Int): AllItemListModel? {
        // Each stored custom of typeId, in the saved order, becomes a CardModel with a 1-based
        // typeIndex. Three customs get 1, 2 and 3.
        var cardModelList: MutableList<CardModel> = arrayListOf()

        val lastOrder = UserSettingsHolder.userModel.getLastOrder(typeId)

        val userCustoms = repo.getCustomsOrdered(typeId, lastOrder)

        repeat(userCustoms.size) {
            cardModelList.add(
                CardModel(
                    userCustoms[it].item_id,
                    userCustoms[it].category_code,
                    userCustoms[it].type,
                    it + 1
                )
            )
        }

        // リピートの時は、開始位置から指定数のカードだけを取り出す
        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()

        if (repeatEvent != null && repeatEvent.isRepeat) {

            val startList: MutableList<CardModel> = mutableListOf()
            val selectedIds = repo.getSelectedIds()
            // Example: startIndex 2, repeatSize 2, and the card at index 3 is TYPE_LEARNED. The
            // loop takes indexes 2, 3 and 4, but only 2 and 4 reduce count. The loop also stops at
            // the end of the list.
            var index = repeatEvent.startIndex
            var count = repeatEvent.repeatSize
            while (count > 0) {
                AppLog.log("index : " + index + ", " + cardModelList.size)
                if (cardModelList.size <= index) break
                // 学習済みのカードは取り出すが数には含めない
                if (
                    (!UserSettingsHolder.userModel.isLearnVisible) && (selectedIds.contains(
                        cardModelList[index].itemId
                    ) || cardModelList[index].type == UserCustom.TYPE_LEARNED) ||
                    cardModelList[index].type == UserCustom.TYPE_LEARNED
                ) {
                    startList.add(cardModelList[index])
                    index++
                    continue
                }
                startList.add(cardModelList[index])
                index++
                count--
            }

            cardModelList = startList
        }

        // The class field is replaced by the built list, or by the repeat window in repeat mode.
        this.cardModelList = cardModelList

        val typeIds = resources.getIntArray(R.array.int_type_my_array)
        // An empty list gives null, which makes onViewCreated close the dialog.
        if (cardModelList.size != 0) {
            // The root wraps the first card. Children are added once for each int_type_my_array
            // entry equal to this.typeId.
            val model = AllItemListModel(cardModelList[0])
            repeat(typeIds.size) {
                if (typeIds[it] == this.typeId) {
                    cardModelList.apply {
                        if (this.isNotEmpty()) {
                            repeat(this.size) {
                                model.child.add(
                                    AllItemListModel(
                                        this[it],
                                        CHILD,
                                        "",
                                        this[it].typeIndex
                                    )
                                )
                            }
                        }
                    }
                }

            }
            // A footer entry with no card always ends the children, so a list with n cards has n +
            // 1 children when its type matches.
            model.child.add(AllItemListModel(null, FOOTER))
            return model
        }
        return null
    }

    /**
     * Selects the tab first, then jumps the pager without animation.
     */
    fun selectPage(pageNo: Int) {
        binding.tabLayout.getTabAt(pageNo)?.select()
        binding.viewPager.setCurrentItem(pageNo, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the window fills the screen and gets a transparent background.
        val params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Posted on every dismissal, whichever path closed the dialog.
        EventBus.getDefault().post(CardListClosedEvent("card_list"))
    }

    /*==============パネルを消す==============*/
    override fun onDestroy() {
        super.onDestroy()

        mRealm.close()

        dismissAllowingStateLoss()

        val activity = activity
        // "reload" is posted only while the hosting activity is still running.
        if (activity != null && !activity.isFinishing) {
            EventBus.getDefault().post("reload")
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscriber methods receive events only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListClickButton(event: RefreshEvent) {
        // Recounts for the list currently shown.
        setStudyCount(typeId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimationAllChecked(event: HideWordOffEvent) {

        // Pulses the learned switch: scales up to 1.1 over 300 ms, then back to 1 over 300 ms.
        binding.learnedWordShow.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300)
            .withEndAction {
                binding.learnedWordShow.animate().scaleX(1f).scaleY(1f).setDuration(300)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedAllFalse(event: CheckedAllFalseEvent) {

        // With no unit checked, the spinner, the item tab and swiping are disabled. Swiping also
        // stays off in repeat mode, as spinnerList set it.
        val isAnyUnitChecked = repo.isAnyUnitChecked(typeId)
        binding.spinnerList.isEnabled = isAnyUnitChecked
        binding.tabLayout.getTabAt(1)!!.view.isClickable = isAnyUnitChecked

        val repeatEvent = UserSettingsHolder.userModel.getRepeatEvent()
        binding.viewPager.isUserInputEnabled = isAnyUnitChecked && !(repeatEvent != null && repeatEvent.isRepeat)
    }

}
