package com.zenvono.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.adapters.CategoryListAdapter
import com.zenvono.databinding.ActivityMainBinding
import com.zenvono.datas.DialogItem
import com.zenvono.datas.TotalCategoryModel
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.ListDialog
import com.zenvono.model.db.DBUtils
import com.zenvono.viewmodel.MainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CardMoveEvent
import unnamed.CategoryEvent
import unnamed.GoalNoteHelper
import unnamed.RefreshEvent
import unnamed.SelectCategoryEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * The main screen: the study cards (CardFragment) with previous/next buttons, a category picker and a menu to search,
 * to the font and theme screen, to the card mode and to the settings. LOCK_MODE is true when the lock-screen service
 * opens it: it then shows over the lock screen and the app counts as locked.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    private val repo: StudyRepository by inject()
    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lockMode = intent.getBooleanExtra("LOCK_MODE", false)
        UserSettingsHolder.setReadyFlag(lockMode)
        if (lockMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.prevBtn.setOnClickListener { EventBus.getDefault().post(CardMoveEvent(0)) }
        binding.nextBtn.setOnClickListener { EventBus.getDefault().post(CardMoveEvent(1)) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.card_container, CardFragment.newInstance()).commit()
        }
    }

    /** The cards are loaded each time the screen starts (the fragment is there from onStart on). */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().post("reload")
    }

    /**
     * The action bar's subtitle shows a goal or saying and the first D-day (text, then date), each when it is on and
     * chosen for the top bar; it is filled again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        val goal = if (UserSettingsHolder.isGoalReminder() && UserSettingsHolder.isGoalReminderTop()) GoalNoteHelper(repo).pickGoal()?.content else null
        val dday = if (UserSettingsHolder.isDday() && UserSettingsHolder.isDdayTop()) repo.getDdayString().split(":") else listOf()
        val ddayText = if (dday.size > 1) "${dday[0]} ${dday[1]}" else null
        supportActionBar?.subtitle = listOfNotNull(goal, ddayText).filter { it.isNotEmpty() }.joinToString("  ")
    }

    /**
     * The category picker (CategoryListAdapter): the checked categories become the selection of the cards. Below them,
     * each user list that holds entries: picking one studies that list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryEvent(event: CategoryEvent) {
        if (!event.isOpen) return
        val selected = UserSettingsHolder.userModel.selectedCategories
        val categories = DBUtils.getCategories().map { TotalCategoryModel(it, selected.contains(it.category_code)) }
        val list = RecyclerView(this)
        // The adapter fetches a category's cards in the scope of this owner.
        list.setViewTreeLifecycleOwner(this)
        list.layoutManager = if (UserSettingsHolder.getCategoryLayout() == 0) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        list.adapter = CategoryListAdapter(repo, mRealm, categories)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.addView(list)
        val dialog = AlertDialog.Builder(this).setTitle(R.string.category_menu).setView(content).setPositiveButton(R.string.ok) { _, _ ->
            EventBus.getDefault().post(SelectCategoryEvent(0, categories.filter { it.isChecked }.map { it.categoryModel!!.category_code }))
        }.show()
        for (type in listOf(UserCustom.TYPE_FAVORITE, UserCustom.TYPE_LEARNED, UserCustom.TYPE_DONTKNOW, UserCustom.TYPE_WRONG_NOTE)) {
            if (repo.isTypeEmpty(type)) continue
            val row = TextView(this)
            ViewHelper.setTypeText(row, type)
            row.setOnClickListener {
                dialog.dismiss()
                EventBus.getDefault().post(SelectCategoryEvent(1, listOf(type)))
            }
            content.addView(row)
        }
    }

    /** The card modes, as the popup card offers them: 0 quiz, 1 study, 2 cover and 3 random. */
    private fun showModeDialog() {
        val items = resources.getStringArray(R.array.study_mode_array).mapIndexed { mode, name ->
            DialogItem(name, isSelected = mode == mainViewModel.crrMode.value)
        }
        items.last().comment = getString(R.string.mode_random_comment)
        ListDialog(getString(R.string.popup_mode), items = items) { result ->
            UserSettingsHolder.setCardMode(result[0].index)
            mainViewModel.updateCurrentMode(result[0].index)
            // The cards redraw in the chosen mode.
            EventBus.getDefault().post(RefreshEvent())
        }.show(supportFragmentManager, "ListDialog")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_category -> EventBus.getDefault().post(CategoryEvent(true))
            R.id.menu_search -> startActivity(Intent(this, SearchActivity::class.java))
            R.id.menu_font -> startActivity(Intent(this, FontActivity::class.java))
            R.id.menu_mode -> showModeDialog()
            R.id.menu_setting -> startActivity(Intent(this, SettingActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
