/*
 * Runs a search screen over stored subjects. Typed text is tracked by a watcher, and a search
 * starts from the search icon, from the keyboard's search action or from a SearchResultEvent; each
 * of these calls setWordSearch, which shows the result pager, reloads the tab adapter and recounts
 * hits for each tab. The pager has a total tab first and then one tab per subject, so tab i+1
 * belongs to subjects[i]. The provision checkbox is inverted into the flag passed to every query,
 * and toggling it reruns the current query. Search history lives in UserSettingsHolder, and the
 * history list is reloaded with replaceDatas after each add or clear.
 */
package com.zenvono.views

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import com.zenvono.adapters.SearchHistoryAdapter
import com.zenvono.adapters.SearchTabAdapter
import com.zenvono.databinding.ActivitySearchBinding
import com.zenvono.datas.SubjectModel
import com.zenvono.dialogs.PopupDialog
import com.zenvono.model.db.DBUtils
import lib.page.core.ad.nativead.AdDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PopupItemEvent
import unnamed.SearchResultEvent
import unnamed.UserSettingsHolder

class SearchActivity : BaseActivity() {

    lateinit var binding: ActivitySearchBinding
    lateinit var adapter: SearchTabAdapter
    /**
     * Assigned near the end of onCreate; setTabTitleCount and the tab mediator index into it, so
     * they must not run before that assignment.
     */
    lateinit var subjects: List<SubjectModel>

    /**
     * Back waits for the interstitial, and both callbacks call finish, so the screen closes
     * whether the ad is dismissed or fails to show; back_btn closes at once without an ad.
     */
    override fun onBackPressed() {
        showInterstitialAd(object : AdDialog.Listener {
            override fun onDismiss() {
                finish()
            }

            override fun onFail() {
                finish()
            }
        }, "close_search_field")
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn -> finish()
            // Clearing the text fires the watcher, which sets the button to GONE; the next line
            // then leaves it INVISIBLE. Passing an empty string to setTabTitleCount restores the
            // plain tab names, and the pager returns to the first tab without animation.
            R.id.delete_btn -> {
                binding.searchEdit.text.clear()
                binding.deleteBtn.visibility = View.INVISIBLE

                showHistory()

                setTabTitleCount("")
                binding.tabField.getTabAt(0)?.select()
                binding.pagerField.setCurrentItem(0, false)
            }
            // Both the row and its label flip the checkbox, and setChecked fires the listener
            // below, which reruns the query.
            R.id.provision_field -> binding.provisionCheck.setChecked(!binding.provisionCheck.isChecked)
            R.id.provision_text -> binding.provisionCheck.setChecked(!binding.provisionCheck.isChecked)
            R.id.clear_btn -> {
                UserSettingsHolder.clearSearchHistory();
                // The cast relies on the SearchHistoryAdapter installed in onCreate.
                val historyAdapter = binding.historyLayout.keywordHistory.adapter as SearchHistoryAdapter
                historyAdapter.replaceDatas(UserSettingsHolder.getSearchHistory());
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ads
        loadInterstitialAd("close_search_field")

        // window config
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        // Starts with an empty query; mRealm is passed so the pages read the same Realm that the
        // tab counts query.
        adapter = SearchTabAdapter(this, "", mRealm)

        binding.historyLayout.keywordHistory.adapter = SearchHistoryAdapter(UserSettingsHolder.getSearchHistory())
        binding.pagerField.adapter = adapter

        // search widget
        var searchStr = ""

        showHistory()

        // Typing does not search; only afterTextChanged acts, and it only shows or hides the
        // delete button.
        binding.searchEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                Log.d("DEVLOG", "afterTextChanged :: " + editable.toString())
                searchStr = editable.toString()
                if (editable != null) {
                    if (editable.length > 0) {
                        binding.deleteBtn.visibility = View.VISIBLE
                    } else {
                        binding.deleteBtn.visibility = View.GONE
                    }
                }
            }
        })

        binding.searchImg.setOnClickListener {
            setWordSearch(searchStr)

            binding.searchEdit.clearFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.searchEdit.windowToken, 0)

            UserSettingsHolder.addSearchHistory(searchStr);
            val historyAdapter = binding.historyLayout.keywordHistory.adapter as SearchHistoryAdapter
            historyAdapter.replaceDatas(UserSettingsHolder.getSearchHistory());
        }
        // Reruns the query and the counts directly rather than through setWordSearch, so the
        // visible panel does not change. The same inverted flag is used in setWordSearch and
        // setTabTitleCount.
        binding.provisionCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.d("DEVLOG", "HAS_PROVISION")
            adapter.replaceDatas(binding.searchEdit.text.toString(), !isChecked)
            setTabTitleCount(binding.searchEdit.text.toString())
        }
        // Returning true consumes the search action, while any other action returns false and gets
        // the default handling.
        binding.searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        Log.d("DEVLOG", "ACTION :: IME_ACTION_SEARCH :: " + actionId)
                        setWordSearch(searchStr);

                        binding.searchEdit.clearFocus()
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            binding.searchEdit.windowToken,
                            0
                        )
                        // Reads the view's text instead of searchStr; the watcher keeps the two
                        // equal. The !! throws if no view is given.
                        UserSettingsHolder.addSearchHistory(v!!.text.toString())
                        val historyAdapter =
                            binding.historyLayout.keywordHistory.adapter as SearchHistoryAdapter
                        historyAdapter.replaceDatas(UserSettingsHolder.getSearchHistory())
                    }
                    else -> return false
                }
                return true
            }

        })

        subjects = DBUtils.getSubjects()
        // Position 0 is the total tab and position p is subjects[p - 1]; a missing subject or a
        // null name throws here.
        TabLayoutMediator(binding.tabField, binding.pagerField) { tab, position ->
            if (position == 0)
                tab.text = getString(R.string.total)
            else {
                tab.text = subjects[position - 1].subject_name!!
            }
        }.attach()

        UserSettingsHolder.logFirebaseEvent(this, "tmtm_search");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopupEvent(event: PopupItemEvent) {
        UserSettingsHolder.logFirebaseEvent(this, "tmtm_search_list_item_click")
        // Opens the search popup on the item carried by the event, with its keyword, list and
        // position.
        PopupDialog(
            PopupDialog.POP_SEARCH,
            event.keyword,
            event.items,
            event.position
        ).show(supportFragmentManager, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: SearchResultEvent) {
        UserSettingsHolder.logFirebaseEvent(this, "tmtm_search_result")

        // setText fires the watcher, so searchStr follows the new keyword; the cursor is then
        // moved to the end before the search runs.
        binding.searchEdit.setText(event.keyword())
        binding.searchEdit.setSelection(binding.searchEdit.text.length, binding.searchEdit.text.length)
        setWordSearch(event.keyword())
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * An empty string restores plain names. Otherwise one search runs this as 1 + subjects.size
     * queries on the calling thread: one over all items, then one per subject code. The CALC logs
     * time only the first query.
     */
    fun setTabTitleCount(searchStr: String) {
        if (searchStr.length == 0) {
            binding.tabField.getTabAt(0)?.text = getString(R.string.total)
            for (i in 0 until subjects.size) {
                binding.tabField.getTabAt(i + 1)?.text = subjects[i].subject_name.toString()
            }
        } else {
            var calcStart = System.currentTimeMillis()
            Log.e("CALC", "calc Start 000 ")

            val total =
                DBUtils.searchItemsAll(mRealm, searchStr, !binding.provisionCheck.isChecked)
            Log.e("CALC", "calc Start 111 " + (System.currentTimeMillis() - calcStart))

            binding.tabField.getTabAt(0)?.text = setTabTitleStyle(
                getString(R.string.total),
                total.size.toString()
            )

            for (i in 0 until subjects.size) {
                var countData = DBUtils.searchItemsInCategories(
                    mRealm,
                    searchStr,
                    subjects[i].subject_code,
                    !binding.provisionCheck.isChecked
                )
                binding.tabField.getTabAt(i + 1)?.text = setTabTitleStyle(
                    subjects[i].subject_name.toString(), countData.size.toString()
                )
            }
        }

    }

    /**
     * For title "Math" and count "12" the text is "Math 12" with length 7, so the span covers 5 to
     * 7, the count, drawn at 80% size; with EXCLUSIVE_INCLUSIVE, text appended at the end would
     * take the span too.
     */
    fun setTabTitleStyle(title: String, count: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder("$title $count")
        ssb.setSpan(
            RelativeSizeSpan(0.8f),
            ssb.length - count.length,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return ssb
    }

    /**
     * An empty query goes back to the history view. Both branches still reload the adapter and the
     * tab titles, so clearing also resets the counts.
     */
    fun setWordSearch(searchStr: String) {
        if (searchStr.length == 0) {
            binding.deleteBtn.visibility = View.INVISIBLE

            showHistory()
        } else {
            // Only INVISIBLE becomes VISIBLE; a button the watcher set to GONE stays GONE.
            if (binding.deleteBtn.visibility == View.INVISIBLE)
                binding.deleteBtn.visibility = View.VISIBLE

            binding.keywordEmpty.visibility = View.GONE
            binding.historyLayout.root.visibility = View.GONE
            binding.pagerField.visibility = View.VISIBLE
        }

        adapter.replaceDatas(searchStr, !binding.provisionCheck.isChecked)
        setTabTitleCount(searchStr)


        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.searchEdit.windowToken, 0)
    }

    /**
     * The pager is hidden in both cases; an empty history shows the keywordEmpty placeholder
     * instead of the list.
     */
    fun showHistory() {
        if (UserSettingsHolder.getSearchHistory().size == 0) {
            binding.keywordEmpty.visibility = View.VISIBLE
            binding.historyLayout.root.visibility = View.GONE
            binding.pagerField.visibility = View.GONE
        } else {
            binding.keywordEmpty.visibility = View.GONE
            binding.historyLayout.root.visibility = View.VISIBLE
            binding.pagerField.visibility = View.GONE
        }

    }
}
