package com.zenvono.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.SubjectModel
import com.zenvono.model.db.DBUtils
import io.realm.Realm

/**
 * The search result pages: page 0 holds every match, page n the matches in subjects[n - 1] (the tab order of
 * SearchActivity). Each page is a SearchListAdapter list; [provision] is passed to the queries as it comes.
 */
class SearchTabAdapter(val activity: Activity, var keyword: String, val realm: Realm) :
    RecyclerView.Adapter<SearchTabAdapter.PageHolder>() {
    private val subjects: List<SubjectModel> = DBUtils.getSubjects()
    private var provision = true

    fun replaceDatas(keyword: String, provision: Boolean) {
        this.keyword = keyword
        this.provision = provision
        notifyDataSetChanged()
    }

    override fun getItemCount() = subjects.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_tab_page, parent, false) as RecyclerView)

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val items = if (position == 0) DBUtils.searchItemsAll(realm, keyword, provision)
        else DBUtils.searchItemsInCategories(realm, keyword, subjects[position - 1].subject_code, provision)
        val listAdapter = holder.list.adapter as SearchListAdapter?
        if (listAdapter == null) holder.list.adapter = SearchListAdapter(activity, keyword, items, realm)
        else listAdapter.replaceDatas(keyword, items)
    }

    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)
}
