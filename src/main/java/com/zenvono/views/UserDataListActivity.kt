/*
 * Shows the stored entries of one list type in a tab pager, with the title picked by that type.
 * One view model feeds both the tab adapter and this screen, so deletes reach the tabs through its
 * pages stream, and the delete button's visibility records whether edit mode is on.
 */
package com.zenvono.views

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import com.zenvono.adapters.UserDataTabAdapter
import com.zenvono.datas.UserCustom
import com.zenvono.viewmodel.UserDataListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A note book of one user-list type (extra UserCustom.FIELD_TYPE, from the settings rows): one tab per
 * subject; in the edit mode entries are checked and deleted, or dragged into the user's own order.
 */
class UserDataListActivity : BaseActivity() {
    /**
     * Resolved through Koin on first use; the tab adapter gets this same instance.
     */
    private val viewModel: UserDataListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_data_list)
        val type = intent.getIntExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_NOTE)
        val types = resources.getIntArray(R.array.int_type_my_array)
        // The two arrays run in parallel: with ints 1, 2, 3 and type 2, indexOf gives 1 and the
        // title is the second string; a type not listed gives -1 and the lookup throws.
        requireViewById<TextView>(R.id.title).text = resources.getStringArray(R.array.string_my_array)[types.indexOf(type)]
        requireViewById<View>(R.id.back_btn).setOnClickListener { finish() }

        val tabAdapter = UserDataTabAdapter(supportFragmentManager, type, viewModel)
        val pager = requireViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = tabAdapter
        // A page with no subjects gives a blank tab title.
        TabLayoutMediator(requireViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.text = tabAdapter.subjectList[position].subjects.firstOrNull()?.subjectModel?.subject_name
        }.attach()

        val edit = requireViewById<Button>(R.id.btn_edit)
        val delete = requireViewById<Button>(R.id.btn_delete)
        edit.setOnClickListener {
            // A hidden delete button means view mode, so this tap enters edit mode.
            val editing = delete.visibility != View.VISIBLE
            tabAdapter.updateMode(if (editing) UserDataListViewModel.VIEW_MODE_EDIT else UserDataListViewModel.defaultViewMode())
            delete.visibility = if (editing) View.VISIBLE else View.GONE
            edit.setText(if (editing) R.string.user_data_done else R.string.user_data_edit)
        }
        delete.setOnClickListener { viewModel.deleteChecked() }
        // Delete is enabled only while at least one entry is checked.
        viewModel.checkedCount.observe(this) { delete.isEnabled = it > 0 }
        viewModel.pages.observe(this) {
            tabAdapter.replaceDatas(it)
            requireViewById<View>(R.id.empty_text).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.getItems(type)
    }
}
