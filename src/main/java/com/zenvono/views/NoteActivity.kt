/*
 * Splits the stored note array into text and image entries and lets the user edit all the text
 * entries as one block. On save it rebuilds the array with that block first and the untouched
 * image entries after it.
 */
package com.zenvono.views

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenvono.R
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.ItemModel
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.GoalNoteHelper
import unnamed.StudyRepository

/**
 * Edits the note of a card (extras "strData": the note JSON, ItemModel.FIELD_ID: the item id). The
 * text notes are edited as one text; image notes are kept. Saving stores the note and posts
 * "NOTE_REFRESH".
 */
class NoteActivity : AppCompatActivity() {
    private val repo: StudyRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val strData = intent.getStringExtra("strData") ?: ""
        val itemId = intent.getIntExtra(ItemModel.FIELD_ID, INVALID_POSITIION)
        // A missing or blank extra gives an empty list, so the editor starts empty and only new
        // text can be saved.
        val notes = if (strData.isBlank()) ArrayList() else GoalNoteHelper().parseNotes(strData)

        val edit = EditText(this)
        edit.setText(notes.filter { it.type == 0 }.joinToString("\n") { it.note })
        val save = Button(this)
        save.setText(R.string.save)
        save.setOnClickListener {
            // When no item has this id, nothing is saved or posted, yet the screen still closes.
            DBUtils.findItemById(itemId)?.let { item ->
                val arr = JSONArray()
                // Example: text notes "a" and "b" plus one image become [{type 0, "a\nb"}, {type
                // 1, image}]; a blank editor drops the text entry entirely.
                if (edit.text.isNotBlank()) arr.put(JSONObject().put("type", 0).put("note", edit.text.toString()))
                notes.filter { it.type == 1 }.forEach { arr.put(JSONObject().put("type", 1).put("note", it.note).put("fullUrl", it.fullUrl)) }
                repo.saveComment(item, arr.toString())
                EventBus.getDefault().post("NOTE_REFRESH")
            }
            finish()
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(edit)
        root.addView(save)
        setContentView(root)
    }
}
