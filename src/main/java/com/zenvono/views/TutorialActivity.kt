package com.zenvono.views

import android.os.Bundle
import android.view.View
import com.zenvono.R
import unnamed.PrefHelper

/** The tutorial for Korean: the five steps on one page; finishing it marks the tutorial done. */
class TutorialActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        findViewById<View>(R.id.btn_finish)?.setOnClickListener {
            it.isEnabled = false
            PrefHelper.putBoolean("key_tutorial_complete", true)
            finish()
        }
    }
}
