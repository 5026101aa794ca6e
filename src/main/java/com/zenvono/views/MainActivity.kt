package com.zenvono.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.zenvono.R
import com.zenvono.databinding.ActivityMainBinding
import com.zenvono.datas.DialogItem
import com.zenvono.dialogs.ListDialog
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CardMoveEvent
import unnamed.CategoryEvent
import unnamed.SelectCategoryEvent
import unnamed.UserSettingsHolder

/**
 * The main screen: the study cards (CardFragment) with previous/next buttons, a category picker and a menu to search
 * and to the font and theme screen. LOCK_MODE is true when the lock-screen service opens it: it then shows over the
 * lock screen and the app counts as locked.
 */
class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding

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

    /** The category picker: the checked categories become the selection of the cards. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryEvent(event: CategoryEvent) {
        if (!event.isOpen) return
        val categories = DBUtils.getCategories()
        val selected = UserSettingsHolder.userModel.selectedCategories
        val items = categories.map { DialogItem(it.category_name, isChecked = selected.contains(it.category_code)) }
        ListDialog(getString(R.string.category_menu), null, items, isMultiChoice = true) { result ->
            EventBus.getDefault().post(SelectCategoryEvent(0, result.map { categories[it.index].category_code }))
        }.show(supportFragmentManager, "CategoryPicker")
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
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
