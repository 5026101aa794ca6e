/*
 * Shows a full-screen, non-cancelable dialog that lists one category's cards on two ViewPager2
 * pages: a unit or year selection tab and a card list tab. Once the view exists, getList reads
 * Realm and builds a tree of header, card and footer rows, laid out by units, by years or flat
 * according to the category's stored order state. spinnerList and itemList then connect the
 * category spinner, the tabs and the pager to that tree. Choosing another category in the spinner
 * rebuilds the rows and sets the tabs up again. Shared state lives in UserSettingsHolder, and
 * results go out as EventBus events when a card is picked or the dialog closes.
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
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import com.zenvono.databinding.FragmentAllItemBinding
import com.zenvono.datas.AllItemListModel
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
import unnamed.CheckedAllFalseEvent
import unnamed.CardListClosedEvent
import unnamed.HideWordOffEvent
import unnamed.ListShowLearnedEvent
import unnamed.RefreshEvent
import unnamed.RepeatEvent
import unnamed.PageIdleEvent
import unnamed.SelectCategoryEvent
import unnamed.SelectableItem
import unnamed.StudyRepository
import unnamed.ViewHelper
import unnamed.UpdateListEvent
import unnamed.UserSettingsHolder

/**
 * item_id is the card the list should locate, compared against each card's itemId in getList.
 * categoryId is the category whose rows are shown. Both are replaced when another category is
 * picked in the spinner.
 */
class AllItemFragment(
    var item_id: Int,
    var categoryId: Int,
    val repo: StudyRepository
) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(0, 0, KoinJavaComponent.get(StudyRepository::class.java))

    /**
     * Assigned in onCreateView; every method and event handler below touches it, so none may run
     * before the view exists.
     */
    lateinit var binding: FragmentAllItemBinding
    /**
     * Opened during construction and closed in onDestroy; getList and the unit and year lookups
     * read through it.
     */
    var mRealm: Realm
    var categoryList = ArrayList<CategoryItem>()
    /**
     * Root row of the current list: its cardModel is the first loaded card and its child list
     * holds the rows in display order. The card list page receives this object when it is created.
     */
    var allItemlist = AllItemListModel()
    private lateinit var allItemAdapter: AllItemAdapter
    /**
     * Index of categoryId within UserSettingsHolder.userModel.selectedCategories, which is also
     * the spinner position.
     */
    var categoryPosition = 0
    /**
     * Lets the spinner listener skip the callback caused by its own initial setSelection.
     */
    var isFirst = true
    /**
     * Number of header rows up to and including the header of item_id's group, as counted by
     * getList. It stays 0 when the card is not found or the list has no headers.
     */
    var titleCnt = 0
    /**
     * Value from repo.getRemainingCount for the category, refreshed by each getList call and
     * passed to the card list page.
     */
    var item_index = 1

    init {
        // Because the Realm opens at construction, even an instance that onCreate dismisses right
        // away holds an open Realm until onDestroy.
        mRealm = DBUtils.openRealm()
    }
    
    /**
     * Builds the row tree for a category. Child rows come from per-unit or per-year Realm queries
     * when the order state is 1 or 2, and straight from the loaded cards when it is 0. Any other
     * state returns null. The method also resets titleCnt and item_index, so those fields always
     * match the list it returns.
     */
    private fun getList(category: Int): AllItemListModel? {
        var cards = DBUtils.getCardsByCategory(mRealm, category)
        titleCnt = 0
        // Read before the repeat trimming below, so this count covers the category and not only
        // the repeat slice.
        item_index = repo.getRemainingCount(category)
        val repeatEvent = UserSettingsHolder.userModel.repeatEvent
        // Repeat mode keeps only a slice of the category's cards. The slice decides the rows only
        // in the flat layout; the unit and year layouts take just its first card, for the root.
        if (repeatEvent != null && repeatEvent.isRepeat) {
            val selectedIds = repo.getSelectedIds()
            val tmpList = cards
            cards = ArrayList()
            var repeatCnt = repeatEvent.repeatSize
            var i = repeatEvent.startIndex
            // Walks from repeatEvent.startIndex and stops once repeatEvent.repeatSize counted cards are
            // taken or the list runs out. Uncounted cards are still added, so the result can hold
            // more than count cards. For example, index 2 and count 3 with card 3 learned takes
            // cards 2, 3, 4 and 5.
            while (repeatCnt > 0) {
                AppLog.log("index : $i, ${tmpList.size}")
                if (tmpList.size > i) {
                    // Hidden or already learned cards do not count towards the repeat amount
                    if ((!UserSettingsHolder.userModel.isLearnVisible && selectedIds.contains(tmpList[i].itemId)) || tmpList[i].type == UserCustom.TYPE_LEARNED) {
                        cards.add(tmpList[i])
                        i++
                    } else {
                        cards.add(tmpList[i])
                        i++
                        repeatCnt--
                    }
                } else {
                    // Running past the end stops the walk early, so the slice can hold fewer
                    // counted cards than repeatSize.
                    break
                }
            }
        }
        // A category with no stored order counts as unit order. If it has big units, the state is
        // also saved as 1 before the when below reads it. For example, a state-0 category with big
        // units is stored as 1 and takes the unit branch. A state-0 category without big units
        // keeps 0 and gets the flat list.
        val isUnitOrder = if (UserSettingsHolder.getCategoryOrderState(category) == 1) {
            true
        } else if (UserSettingsHolder.getCategoryOrderState(category) == 2) {
            false
        } else {
            if (DBUtils.hasBigUnits(category)) {
                UserSettingsHolder.putCategoryOrder(category, 1)
            }
            true
        }
        // The state is read again here, after the possible write above, and is not taken from
        // isUnitOrder.
        when (UserSettingsHolder.getCategoryOrderState(category)) {
            1 -> {
                val big_units = DBUtils.getBigUnits(mRealm, category)
                // Indexing cards[0] requires at least one loaded card. Every row below goes into
                // this root's child list.
                val titlemode = AllItemListModel(cards[0])

                var lastString = ""
                var lastIndex = 0
                // Walks big units, then their small units, then each small unit's cards, so rows
                // come out grouped in that nesting order.
                for (s in big_units) {
                    val smallUnits = DBUtils.getSmallUnits(mRealm, s.big_unit_code)
                    for (small_unit in smallUnits) {
                        var name: String
                        val carditems =
                            DBUtils.getCardsBySmallUnit(mRealm, small_unit.small_unit_code)
                        // Card numbers restart at 1 for each small unit, because index is declared
                        // inside the small-unit loop and increments before use.
                        var index = 0
                        for (cardItem in carditems) {
                            // This branch is only reached with isUnitOrder true, so each card's
                            // name is its big unit name and small unit name joined by ▶, for
                            // example "Algebra▶Equations".
                            name = if (isUnitOrder) {
                                DBUtils.getBigUnitName(
                                    mRealm,
                                    small_unit.big_unit_code
                                ) + "▶" + DBUtils.getSmallUnitName(
                                    mRealm,
                                    small_unit.small_unit_code
                                )
                            } else {
                                val data =
                                    DBUtils.findItemById(cardItem.itemId)!!
                                data.reference.replace(
                                    "\n",
                                    ""
                                )
                            }

                            // A header opens each run of cards whose name is non-empty and differs
                            // from the previous header's name. The header carries the run's first
                            // card, and position is the running header number. Example: unit A
                            // with 2 cards, then unit B with 1 card, gives H(A, pos 0), A1, A2,
                            // H(B, pos 1), B1.
                            if (name != "" && (lastString != name || lastString == "")) {
                                titlemode.child?.add(AllItemListModel(cardItem, HEADER, name, position = lastIndex))
                                lastIndex += 1
                                lastString = name
                            }

                            // Checked after the header is added, so titleCnt counts that card's
                            // own header. In the example above, a target card in B sets titleCnt
                            // to 2.
                            if (cardItem.itemId == item_id) {
                                titleCnt = lastIndex

                            }
                            ++index

                            // Every child row carries its group's name along with the per-unit
                            // card number.
                            titlemode.child?.add(AllItemListModel(cardItem, CHILD, name, index))
                        }
                    }
                }
               

                // Each list ends with a footer row that has no card.
                titlemode.child?.add(AllItemListModel(null, FOOTER, ""))
                return titlemode
            }
            // Flat layout with no header rows: each loaded card becomes a child row with a 0-based
            // position. titleCnt therefore stays 0 in this layout.
            0 -> {
                val titlemode = AllItemListModel(cards[0])
                var lastIndex = -1
                var index = 0
                val size = cards.size
                while (index < size) {
                    ++lastIndex
                    titlemode.child?.add(AllItemListModel(cards[index], CHILD, "", lastIndex))
                    ++index
                }
                titlemode.child?.add(AllItemListModel(null, FOOTER, ""))

                return titlemode
            }
            2 -> {
                // Same nesting as the unit branch, walking big years, small years and then cards.
                // This branch is taken only with isUnitOrder false, so each name is the big year
                // and small year names joined by ▶.
                val big_year = DBUtils.getBigYears(mRealm, category)
                val titlemode = AllItemListModel(cards.getOrNull(0))

                var lastIndex = 0
                var lastString = ""

                for (i in big_year) {
                    val small_year = DBUtils.getSmallYears(mRealm, i.big_year_code)
                    for (j in small_year) {
                        var name: String
                        val carditems =
                            DBUtils.getCardsBySmallYear(mRealm, j.small_year_code)
                        var index = 0
                        for (cardItem in carditems) {
                            name = if (isUnitOrder) {
                                val data =
                                    DBUtils.findItemById(cardItem.itemId)!!
                                data.top_field.replace(
                                    "\n",
                                    ""
                                )
                            } else {
                                DBUtils.getBigYearName(
                                    mRealm,
                                    j.big_year_code
                                ) + "▶" + DBUtils.getSmallYearName(
                                    mRealm,
                                    j.small_year_code
                                )
                            }
                            // Same header rule as the unit branch: one header per run of equal
                            // non-empty names, numbered from 0.
                            if (name != "" && (lastString != name || lastString == "")) {
                                titlemode.child?.add(
                                    AllItemListModel(
                                        cardItem,
                                        HEADER,
                                        name,
                                        position = lastIndex
                                    )
                                )
                                lastIndex += 1
                                lastString = name
                            }
                            // As in the unit branch, titleCnt counts the target card's own header.
                            if (cardItem.itemId == item_id) {
                                titleCnt = lastIndex

                            }

                            ++index
                            titlemode.child?.add(AllItemListModel(cardItem, CHILD, name, index))
                        }

                    }
                }
                titlemode.child?.add(AllItemListModel(null, FOOTER, ""))
                return titlemode
            }
            else -> return null
        }
    }

    /**
     * Wires the pager and tabs to allItemlist. It must run after getList has filled allItemlist,
     * because the adapter's pages read allItemlist, item_id, titleCnt and item_index when they are
     * created.
     */
    fun itemList() {
        allItemAdapter = AllItemAdapter()
        binding.viewPager.adapter = allItemAdapter
        setStudyCount(categoryId)

        // This overlay is shown only when the category has no units or years; a tap on it just
        // explains that with a toast.
        binding.noUnit.setOnClickListener {
            ViewHelper.showToast(
                binding.root,
                resources.getString(R.string.all_list_no_unit),
                ViewHelper.ToastType.NEGATIVE
            )
        }

        // The fragment's tag holds the starting page index, so a dialog shown with tag "1" opens
        // on the card list. The tag must be a number.
        selectPage(tag!!.toInt())
        // For a category still at state 0, years take precedence over units. getList may already
        // have stored 1 before this point, and in that case this block is skipped.
        if (UserSettingsHolder.getCategoryOrderState(categoryId) == 0) {
            if (DBUtils.hasBigYears(categoryId)) {
                UserSettingsHolder.putCategoryOrder(categoryId, 2)
            } else if (DBUtils.hasBigUnits(categoryId)) {
                UserSettingsHolder.putCategoryOrder(categoryId, 1)
            }
        }
        // Sets up tab 0 once per attach, according to the order state. In states 1 and 2 the tab
        // is usable and swiping is allowed unless repeat mode is on. In state 0 the tab is
        // disabled, swiping is off, the no-unit overlay covers the page and the pager jumps to the
        // card list.
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            if (position == 0) {
                if (UserSettingsHolder.getCategoryOrderState(categoryId) == 2) {
                    tab.text = resources.getString(R.string.year)
                    tab.view.isClickable = true
                    tab.view.isEnabled = true
                    val repeatEvent = UserSettingsHolder.userModel.repeatEvent
                    binding.viewPager.isUserInputEnabled = repeatEvent==null || !repeatEvent.isRepeat
                    binding.noUnit.visibility = View.GONE
                }
                if (UserSettingsHolder.getCategoryOrderState(categoryId) == 1) {
                    tab.text = resources.getString(R.string.unit)
                    tab.view.isClickable = true
                    tab.view.isEnabled = true
                    val repeatEvent = UserSettingsHolder.userModel.repeatEvent
                    binding.viewPager.isUserInputEnabled = repeatEvent==null || !repeatEvent.isRepeat
                    binding.noUnit.visibility = View.GONE
                }
                if (UserSettingsHolder.getCategoryOrderState(categoryId) == 0) {
                    tab.text = resources.getString(R.string.unit)
                    tab.view.isClickable = false
                    tab.view.isEnabled = false
                    binding.viewPager.isUserInputEnabled = false
                    binding.noUnit.visibility = View.VISIBLE
                    selectPage(1)
                }
            } else {
                tab.text = resources.getString(R.string.item)
            }
        }.attach()
        // Repeat mode hides the tabs and the learned-word toggle, so the user cannot change the
        // unit selection or hide learned cards from here.
        val repeatEvent = UserSettingsHolder.userModel.repeatEvent
        if (repeatEvent != null && repeatEvent.isRepeat) {
            binding.tabLayout.visibility = View.GONE
            binding.learnedWordShow.visibility = View.GONE
        }
        // Holds the last selected page. When scrolling settles on a page other than 0, a pending
        // unit change is confirmed with a toast and its flag is cleared, so the toast appears once
        // per change.
        var prePosition = 0
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Posted on every idle state, whichever page it settles on.
                    EventBus.getDefault().post(PageIdleEvent())
                    if (prePosition != 0) {
                        if (UserSettingsHolder.isUnitChanged()) {
                            ViewHelper.showToast(
                                binding.root,
                                resources.getString(R.string.all_list_save_text),
                                ViewHelper.ToastType.POSITIVE
                            )
                            UserSettingsHolder.setUnitChanged(false)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                prePosition = position
                // The selected tab is saved in UserSettingsHolder on every page change.
                UserSettingsHolder.setTab(position)
            }
        })
        // The progress indicator stays visible until the pager and tabs are wired.
        binding.progressField.visibility = View.GONE
    }

    /**
     * Pulses the learned-word toggle by scaling it to 110% for 300 ms and back over another 300
     * ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimationAllChecked(event: HideWordOffEvent) {
        binding.learnedWordShow.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300)
            .withEndAction {
                binding.learnedWordShow.animate().scaleX(1f).scaleY(1f)
                    .setDuration(300)
            }
    }

    /**
     * When no unit or year of the category is checked, this disables the spinner, tab 1 and
     * swiping, so the user stays on the selection page. Tab 1 exists only after the mediator has
     * attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedAllFalse(event: CheckedAllFalseEvent) {
        val checked: Boolean = UserSettingsHolder.hasAnyChecked(categoryId)
        binding.spinnerList.isEnabled = checked
        val tabAt = binding.tabLayout.getTabAt(1)
        tabAt!!.view.isClickable = checked
        binding.viewPager.isUserInputEnabled = checked
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent at attach=false; the dialog window supplies the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_item, container, false)
        activity?.let { UserSettingsHolder.logFirebaseEvent(it, "tmtm_all_list") }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer knows the card and category it was opened on.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing here ends all Realm access through this fragment, so getList cannot run after
        // onDestroy.
        mRealm.close()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted on every dismissal, whether through the close button or a picked card.
        EventBus.getDefault().post(CardListClosedEvent("card_list"))
    }
    
    override fun onResume() {
        super.onResume()
        // Applied on every resume: the dialog window fills the screen and gets a transparent
        // background, so the layout draws its own frame.
        val attributes = dialog!!.window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = attributes
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to start and stop, so the @Subscribe handlers run only while the
        // fragment is started. By then binding has already been created.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts loading, sets the title and wires the close button, the learned-word toggle and page
     * logging. Loading runs after this method returns, so the listeners set here can fire before
     * the lists are filled.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog, so closing goes through btnClose
        // and its selection checks.
        dialog?.setCancelable(false)
        // Both coroutines run on the main thread. join makes spinnerList and itemList wait until
        // getList has filled allItemlist, and a null result from getList throws at the !!.
        lifecycleScope.launch(Dispatchers.Main) {
            val job = launch {
                allItemlist = getList(categoryId)!!
            }
            job.join()
            // spinnerList runs before itemList. The spinner's change handler uses allItemAdapter,
            // which itemList then creates within the same coroutine.
            launch {
                spinnerList()
                itemList()
            }
        }


        val repeatEvent = UserSettingsHolder.userModel.repeatEvent
        binding.title.setText(
            if (repeatEvent != null && repeatEvent.isRepeat)
                resources.getString(R.string.all_list_title_repeat)
            else
                resources.getString(R.string.all_list_title_select)
        )

        // learnVisible is captured when the view is created. The close button compares against it
        // to see whether the learned visibility changed while the dialog was open.
        val learnVisible = UserSettingsHolder.userModel.isLearnVisible
        binding.btnClose.setOnClickListener {
            // Only when the caller passed allLearn=true and the visibility changed is the current
            // selection posted again. The payload is type 1 with selectedMyList when crrType is
            // set, and type 0 with selectedCategories otherwise.
            if (arguments?.getBoolean("allLearn") == true) {
                if (learnVisible != UserSettingsHolder.userModel.isLearnVisible) {
                    if (UserSettingsHolder.userModel.crrType != INVALID_POSITIION) {
                        EventBus.getDefault().post(
                            SelectCategoryEvent(
                                1,
                                UserSettingsHolder.userModel.selectedMyList
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            SelectCategoryEvent(
                                0,
                                UserSettingsHolder.userModel.selectedCategories
                            )
                        )
                    }
                }
            }
            // Year and unit layouts require at least one checked entry before closing; otherwise a
            // toast is shown and the dialog stays open. A pending unit change posts
            // UpdateListEvent, clears the flag and requests a refresh. Only the year case also
            // shows the save toast.
            when (UserSettingsHolder.getCategoryOrderState(categoryId)) {
                2 -> {
                    if (UserSettingsHolder.hasAnyChecked(categoryId)) {
                        if (UserSettingsHolder.isUnitChanged()) {
                            ViewHelper.showToast(
                                binding.root,
                                resources.getString(R.string.all_list_save_text),
                                ViewHelper.ToastType.POSITIVE
                            )
                            EventBus.getDefault().post(UpdateListEvent())
                            UserSettingsHolder.setUnitChanged(false)
                            UserSettingsHolder.setRefresh(true)
                        }
                        dismiss()
                    } else {
                        ViewHelper.showToast(
                            binding.root,
                            resources.getString(R.string.all_list_plz_select_year),
                            ViewHelper.ToastType.NEGATIVE
                        )
                    }
                }
                1 -> {
                    if (UserSettingsHolder.hasAnyChecked(categoryId)) {
                        if (UserSettingsHolder.isUnitChanged()) {
                            EventBus.getDefault().post(UpdateListEvent())
                            UserSettingsHolder.setUnitChanged(false)
                            UserSettingsHolder.setRefresh(true)
                        }
                        dismiss()
                    } else {
                        ViewHelper.showToast(
                            binding.root,
                            resources.getString(R.string.all_list_plz_select_unit),
                            ViewHelper.ToastType.NEGATIVE
                        )
                    }
                }
                else -> {
                    // Flat lists have nothing to check, so the dialog always closes, after passing
                    // on any pending unit change.
                    if (UserSettingsHolder.isUnitChanged()) {
                        EventBus.getDefault().post(UpdateListEvent())
                        UserSettingsHolder.setUnitChanged(false)
                        UserSettingsHolder.setRefresh(true)
                    }
                    dismiss()
                }
            }
        }

        // The toggle is checked when learned cards are hidden, which is the inverse of
        // isLearnVisible.
        binding.learnedWordShow.isChecked = !learnVisible
        binding.learnedWordShow.setOnClickListener {
            activity?.let {
                val bundle = Bundle()
                bundle.putBoolean("isChecked", binding.learnedWordShow.isChecked)
                UserSettingsHolder.logFirebaseEvent(
                    it,
                    "tmtm_all_list_hide_learn",
                    bundle
                )
            }
            val checked = binding.learnedWordShow.isChecked
            val repeatCheck = UserSettingsHolder.userModel.repeatEvent
            // In repeat mode, hiding learned cards needs confirmation. Confirming ends repeat mode
            // with an isRepeat=false RepeatEvent before posting the new visibility. Declining puts
            // the toggle back to its state from before the click.
            if (repeatCheck != null && repeatCheck.isRepeat) {
                TwoButtonDialog(
                    "",
                    resources.getString(R.string.noti_learned_hide_repeat_mode)
                ) { result: Boolean ->
                    if (result) {
                        UserSettingsHolder.userModel.isLearnVisible = !checked
                        val repeatOff = RepeatEvent()
                        repeatOff.isRepeat = false
                        EventBus.getDefault().post(repeatOff)
                        EventBus.getDefault().post(ListShowLearnedEvent(checked))
                        UserSettingsHolder.userModel.isLearnVisible = !checked
                    } else {
                        binding.learnedWordShow.isChecked = (!checked)
                    }
                }.show(parentFragmentManager, "RepeatLearnCancel")
            } else {
                // Outside repeat mode the change applies at once and also asks other screens to
                // refresh.
                UserSettingsHolder.userModel.isLearnVisible = !checked
                EventBus.getDefault().post(ListShowLearnedEvent(checked))
                UserSettingsHolder.userModel.isLearnVisible = !checked

                UserSettingsHolder.setRefresh(true)
            }
        }

        // A second page listener, separate from the one in itemList, that only logs which tab was
        // opened.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                activity?.let { context ->
                    if (position == 0) UserSettingsHolder.logFirebaseEvent(
                        context,
                        "tmtm_all_list_first_tab"
                    ) else UserSettingsHolder.logFirebaseEvent(
                        context,
                        "tmtm_all_list_card_tab"
                    )
                }
            }
        })
    }

    /**
     * Selects tab i and moves the pager there without animation. Before the mediator attaches,
     * getTabAt returns null and only the pager moves; attach then selects the tab for the pager's
     * current page.
     */
    fun selectPage(i: Int) {
        val tabAt = binding.tabLayout.getTabAt(i)
        tabAt?.select()
        binding.viewPager.setCurrentItem(i, false)
    }

    /**
     * Writes the note, favorite, don't-know and learned counts to their labels.
     */
    fun setStudyCount(category: Int) {
        var notCount = 0
        var favoriteCount = 0
        var unFoundCount = 0
        var learnedCount = 0
        val repeatEvent = UserSettingsHolder.userModel.repeatEvent
        // In repeat mode the counts cover only the loaded card rows; header rows, which carry their
        // first card again, and the footer are skipped. Otherwise the repository counts the whole
        // category.
        if (repeatEvent != null && repeatEvent.isRepeat) {
            for (cardItem in allItemlist.child.filter { it.type == CHILD }) {
                cardItem.cardModel?.let { cardModel ->
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_NOTE, cardModel.itemId)) notCount++
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, cardModel.itemId)) favoriteCount++
                    if (repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, cardModel.itemId)) unFoundCount++
                    if (repo.hasUserCustom(cardModel.itemId)) learnedCount++
                }
            }
        } else {
            notCount = repo.getNoteCount(category)
            favoriteCount = repo.getFavoriteCount(category)
            unFoundCount = repo.getTypeDontKnownCount(category)
            learnedCount = repo.getLearnedTotal(category)
        }
        binding.note.setText(notCount.toString())
        binding.favorite.setText(favoriteCount.toString())
        binding.dontknow.setText(unFoundCount.toString())
        binding.learned.setText(learnedCount.toString())
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Builds one spinner entry per selected category, in selectedCategories order, and listens for
     * category changes. Each selected category must have a subject, because the lookup is
     * unwrapped with !!.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun spinnerList() {
        val selectedCategories = UserSettingsHolder.userModel.selectedCategories
        var idx = 0
        for (categoryIdIndex in selectedCategories) {
            val categoryItem = DBUtils.findSubjectByCategory(
                categoryIdIndex
            )!!
            val subjectName = categoryItem.subject_name
            val categoryName = DBUtils.getCategoryName(
                categoryIdIndex
            )

            categoryList.add(
                CategoryItem(
                    subjectName, categoryName, categoryIdIndex,
                    DBUtils.countActiveItems(categoryIdIndex),
                    repo.getLearnedCount(categoryIdIndex)
                )
            )
            // For example, with selectedCategories [12, 7, 30] and categoryId 7, categoryPosition
            // becomes 1. If categoryId is not in the list, the position keeps its previous value.
            if (categoryIdIndex == categoryId) {
                categoryPosition = idx
            }
            idx++
        }
        val spinnerAdapter = CategorySpinnerAdapter(
            context!!,
            R.layout.item_spinner,
            0, categoryList, categoryPosition, repo
        )
        spinnerAdapter.setSelectedPosition(categoryPosition)
        binding.spinnerList.adapter = spinnerAdapter
        binding.spinnerList.setSelection(categoryPosition)
        val repeatEvent = UserSettingsHolder.userModel.repeatEvent
        // The spinner is disabled in repeat mode, so the category cannot change while a repeat
        // slice is shown.
        if (repeatEvent != null && repeatEvent.isRepeat)
            binding.spinnerList.isEnabled = false
        binding.spinnerList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The first call comes from the initial setSelection and is ignored
                if (isFirst) isFirst = false
                else{
                    // A real change updates the adapter's highlight, then moves item_id to
                    // repo.getCategoryIndex for the new category before categoryId and the rows
                    // are replaced.
                    categoryPosition = position
                    spinnerAdapter.setSelectedPosition(categoryPosition)
                    val newCategory =
                        UserSettingsHolder.userModel.selectedCategories[categoryPosition]
                    item_id = repo.getCategoryIndex(newCategory)
                    categoryId = newCategory
                    // Rebuilds the rows synchronously on the main thread. This also resets
                    // titleCnt and item_index for the new category.
                    allItemlist = getList(newCategory)!!
                    // Reassigning the same adapter makes the pager bind its pages again. Pages
                    // created from then on read the updated categoryId, item_id, allItemlist,
                    // titleCnt and item_index.
                    binding.viewPager.adapter = allItemAdapter
                    if (UserSettingsHolder.isUnitChanged()) {
                        ViewHelper.showToast(
                            binding.root,
                            resources.getString(R.string.all_list_save_text),
                            ViewHelper.ToastType.POSITIVE
                        )
                        UserSettingsHolder.setUnitChanged(false)
                    }

                    // Counts are refreshed for the new category before tab 0 is set up again.
                    setStudyCount(newCategory)
                    // Repeats the mediator's tab-0 setup for the new order state. The mediator's
                    // callback does not run again here, so the tab has to be updated by hand.
                    if (UserSettingsHolder.getCategoryOrderState(categoryId) == 2) {
                        val tabAt = binding.tabLayout.getTabAt(0)
                        tabAt?.text = resources.getString(R.string.year)
                        tabAt?.view?.isClickable = true
                        tabAt?.view?.isEnabled = true
                        // Moves the pager back to the tab that is still selected, since
                        // reassigning the adapter can leave the pager on another page.
                        selectPage(binding.tabLayout.selectedTabPosition)
                        val repeatEvent1 = UserSettingsHolder.userModel.repeatEvent
                        binding.viewPager.isUserInputEnabled = repeatEvent1==null || !repeatEvent1.isRepeat
                        binding.noUnit.visibility = View.GONE
                    }
                    if (UserSettingsHolder.getCategoryOrderState(categoryId) == 1) {
                        val tabAt = binding.tabLayout.getTabAt(0)
                        tabAt?.text = resources.getString(R.string.unit)
                        tabAt?.view?.isClickable = true
                        tabAt?.view?.isEnabled = true
                        selectPage(binding.tabLayout.selectedTabPosition)
                        val repeatEvent1 = UserSettingsHolder.userModel.repeatEvent
                        binding.viewPager.isUserInputEnabled = repeatEvent1==null || !repeatEvent1.isRepeat
                        binding.noUnit.visibility = View.GONE
                    }
                    if (UserSettingsHolder.getCategoryOrderState(categoryId) == 0) {
                        val tabAt = binding.tabLayout.getTabAt(0)
                        tabAt?.text = resources.getString(R.string.unit)
                        tabAt?.view?.isClickable = false
                        tabAt?.view?.isEnabled = false
                        // A category without units or years forces the card list page and shows
                        // the no-unit overlay.
                        selectPage(1)
                        binding.viewPager.isUserInputEnabled = false
                        binding.noUnit.visibility = View.VISIBLE
                    }

                    activity?.let { UserSettingsHolder.logFirebaseEvent(it, "tmtm_all_list_change_category") }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Two pages: page 0 selects units or years and page 1 lists the cards. Each page reads the
     * fragment's fields at the moment it is created.
     */
    inner class AllItemAdapter : FragmentStateAdapter(this@AllItemFragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            // Picking a card on the selection page posts it with INVALID_POSITIION as the position
            // and closes the dialog.
            return if (position == 0) AllItemTabCategoryFragment(
                categoryId,
                item_id,
                { itemId, categoryCode ->
                    EventBus.getDefault().post(SelectableItem(itemId, INVALID_POSITIION, categoryCode))
                    dismiss()
                })
            else AllItemTabListFragment(item_index, allItemlist, categoryId, titleCnt, { itemId, categoryCode ->
                if (UserSettingsHolder.userModel.crrType == INVALID_POSITIION) {
                    // A tap on the card list page is acted on only while crrType is
                    // INVALID_POSITIION; otherwise it posts nothing and the dialog stays open.
                    EventBus.getDefault().post(SelectableItem(itemId, INVALID_POSITIION, categoryCode))
                    dismiss()
                }
            })
        }
    }

    private fun updateAllItemStates(view: View) {

        DBUtils.getItemsByCategory(mRealm, categoryId).forEach { itemModel ->
            repo.setLearned(itemModel)
        }

    }

    /**
     * Recomputes the counts for the category of the root row's first card. This requires
     * allItemlist to have a card, because the value is unwrapped with !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListClickButton(event: RefreshEvent) {
        binding.note.text = repo.getNoteCount(allItemlist.cardModel!!.categoryId).toString()
        binding.favorite.text =
            repo.getFavoriteCount(allItemlist.cardModel!!.categoryId).toString()
        binding.dontknow.text =
            repo.getTypeDontKnownCount(allItemlist.cardModel!!.categoryId).toString()
        binding.learned.text =
            repo.getLearnedCount(allItemlist.cardModel!!.categoryId).toString()
    }

    companion object {

        /**
         * Row types of AllItemListModel.
         */
        const val HEADER = 0
        const val CHILD = 1
        /**
         * Footer rows carry a null card and an empty name.
         */
        const val FOOTER = 2
    }
}
