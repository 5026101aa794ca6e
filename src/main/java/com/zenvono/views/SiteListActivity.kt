/*
 * Reads the site list from the database once, detached from Realm, and shows each site name as a
 * row. Tapping a row hands the site URL to an ACTION_VIEW intent.
 */
package com.zenvono.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.SiteModel
import com.zenvono.model.db.DBUtils

/** The related sites of the content (settings row "related sites"): a tap opens the site in the browser. */
class SiteListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_site_list)
        val realm = DBUtils.openRealm()
        // copyFromRealm makes unmanaged copies, so the adapter can still read the sites after the
        // realm is closed on the next line.
        val sites = realm.copyFromRealm(DBUtils.getSiteModels(realm))
        realm.close()
        requireViewById<View>(R.id.back_btn).setOnClickListener { finish() }
        requireViewById<RecyclerView>(R.id.item_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SiteAdapter(sites)
        }
    }

    /**
     * Inner, so the click handler can call the activity's startActivity.
     */
    inner class SiteAdapter(private val sites: List<SiteModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = sites.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_site, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val site = sites[position]
            (holder.itemView as TextView).text = site.site_name
            // The URL is parsed as stored; which app opens it is left to the system.
            holder.itemView.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site.site_url))) }
        }
    }
}
