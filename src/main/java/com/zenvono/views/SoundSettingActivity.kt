package com.zenvono.views

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.zenvono.R
import unnamed.PrefHelper
import unnamed.SoundUtil

/**
 * Sound settings, opened from FontActivity: the sound played when a card is put on a list. The choice is kept as
 * the raw resource id under MYLIST_SOUND, which the card lists play; choosing a sound plays it once.
 */
class SoundSettingActivity : BaseActivity() {
    private val sounds = intArrayOf(R.raw.sample_mylist01, R.raw.sample_mylist02, R.raw.sample_mylist03)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_setting)
        val group = findViewById<RadioGroup>(R.id.sound_group)!!
        val titles = resources.getStringArray(R.array.sound_mylist_titles)
        val current = PrefHelper.getInt("MYLIST_SOUND", R.raw.sample_mylist01)
        sounds.forEachIndexed { i, sound ->
            group.addView(RadioButton(this).apply {
                id = View.generateViewId()
                text = titles[i]
                setOnClickListener {
                    PrefHelper.putInt("MYLIST_SOUND", sound)
                    SoundUtil.play(sound)
                }
            })
            if (sound == current) group.check(group.getChildAt(i).id)
        }
    }
}
