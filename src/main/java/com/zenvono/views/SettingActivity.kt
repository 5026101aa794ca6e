/*
 * Runs the settings screen: six groups of rows (support, general, pronunciation, others, app info,
 * functions) plus a promo banner, a Google account header and shortcuts to the user's saved word
 * lists. onCreate inflates one data-binding layout and passes each included ItemSettingsBinding to
 * its init function, which fills titles and summaries, shows rows and attaches listeners. Row
 * choices are stored through PrefHelper and UserSettingsHolder, and counts and resets go through
 * the injected StudyRepository. Google Drive backup and restore run on lifecycleScope behind a
 * progress overlay that a shared exception handler clears on failure. When opened with FROM_INTRO,
 * the screen also checks the local database version, shows a dashboard popup, and sends Back to
 * MainActivity instead of finishing behind an ad.
 */
package com.zenvono.views

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.zenvono.R
import com.zenvono.databinding.ActivitySettingBinding
import com.zenvono.databinding.ItemSettingsBinding
import com.zenvono.datas.BannerConfig
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.InfoModel
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.AlarmDialog
import com.zenvono.dialogs.BetaDialog
import com.zenvono.dialogs.DialogUnlockWord
import com.zenvono.dialogs.NotiDialog
import com.zenvono.dialogs.ScreenOffDialog
import com.zenvono.dialogs.TTSDialog
import com.zenvono.dialogs.TwoButtonDialog
import com.zenvono.model.db.DBUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.page.core.ad.nativead.AdDialog
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import lib.page.core.AdApplication
import lib.page.core.AdTestPrefs
import unnamed.AppLog
import unnamed.AppOpenEvent
import unnamed.CategoryConfig
import unnamed.DateUtil
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import unnamed.GoalNoteHelper
import unnamed.LearnVisibleEvent
import unnamed.PrefHelper
import unnamed.RepeatEvent
import unnamed.StudyRepository
import org.greenrobot.eventbus.Subscribe
import unnamed.UserSettingsHolder
import unnamed.ViewHelper
import unnamed.startContentDownload

class SettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any init function runs. Listeners, the exception handler and the
     * lifecycle callbacks all read it, so nothing may touch it before setContentView has run.
     */
    lateinit var binding: ActivitySettingBinding
    /**
     * Resolved lazily by Koin on first access. This screen uses it for list counts, the site
     * check, database version checks and every reset.
     */
    val repo: StudyRepository by inject()
    /**
     * Assigned only when the user confirms logout. The sign-out and revoke completion listeners
     * read it, so it must be set before those calls are chained.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Shared by the backup and restore coroutines. On any uncaught failure it prints the trace and
     * hides both the progress view and the dim layer, so the overlay does not stay on screen. The
     * user gets no message.
     */
    val backupExceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        binding.progressField.visibility = View.GONE
        binding.popupDim.visibility = View.GONE
    }

    // 앱 정보
    private fun initAppInfo(binding: ItemSettingsBinding) {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        binding.headerTitle.text = getString(R.string.app_info)
        // Returning false leaves the long press unconsumed, so the header behaves as if it had no
        // long-click handler.
        binding.headerTitle.setOnLongClickListener {
            false
        }
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_appinfo)
        binding.listItem1.settingTitle.text = getString(R.string.app_version)
        binding.listItem1.settingSummary.text = packageInfo.versionName
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        binding.listItem1.settingIcon.visibility = View.VISIBLE
        binding.listItem1.settingIcon.setImageResource(R.mipmap.ic_launcher)
        binding.listItem1.settingLayout.setOnClickListener {
            val uri = Uri.parse("market://details?id=" + packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    // 배너 설정
    private fun initBanner() {
        val bannerJson = PrefHelper.getString("key_banner_config") ?: return
        try {
            val config = Gson().fromJson(bannerJson, BannerConfig::class.java)
            AppLog.debug("isSHowBanner : " + config.is_show_banner)
            // An image URL takes priority over text. For example, with banner_img and banner_text
            // both set, only the image is loaded and the text views stay hidden. Text with the
            // bg_banner background appears only when the image is empty.
            if (config.is_show_banner) {
                binding.layoutShortcut.visibility = View.VISIBLE
                if (config.banner_img.isNotEmpty()) {
                    Glide.with(this).load(config.banner_img).into(binding.imgShortcut)
                } else if (config.banner_text.isNotEmpty()) {
                    binding.textShortcut.visibility = View.VISIBLE
                    binding.btnShortcut.visibility = View.VISIBLE
                    binding.layoutShortcut.background = resources.getDrawable(R.drawable.bg_banner, null)
                    binding.textShortcut.text = config.banner_text
                }
                // The banner becomes clickable only when a URL is given. Otherwise taps on it do
                // nothing.
                if (config.banner_url.isNotEmpty()) {
                    binding.layoutShortcut.setOnClickListener {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.banner_url)))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 기능/커스터마이징 interface정의
    private fun initFunction(binding: ItemSettingsBinding) {
        binding.headerTitle.text = getString(R.string.function)
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_function)
        // An alias for the UserSettingsHolder object, so every read and write below works on the
        // same shared user model.
        val userSettingsHolder = UserSettingsHolder

        binding.listItem1.settingTitle.text = getString(R.string.learned_hide)
        binding.listItem1.settingSummary.visibility = View.VISIBLE
        // The checkbox means "hide", which is the inverse of isLearnVisible. For example,
        // isLearnVisible = true gives an unchecked box and the comment_off text.
        var textMsg = if (!userSettingsHolder.userModel.isLearnVisible)
            getString(R.string.learned_hide_comment_on)
        else
            getString(R.string.learned_hide_comment_off)
        binding.listItem1.settingSummary.text = textMsg + "\n" + getString(R.string.learned_hide_tip)
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        binding.listItem1.settingCheckbox.visibility = View.VISIBLE
        binding.listItem1.settingCheckbox.isChecked = !userSettingsHolder.userModel.isLearnVisible
        // The checkbox has already toggled when this runs, so isChecked holds the value the user
        // asked for.
        binding.listItem1.settingCheckbox.setOnClickListener {
            val checkBox = it as CheckBox
            // 반복기능이 켜져 있으면 변경 전에 사용자에게 확인
            if (userSettingsHolder.userModel.repeatEvent?.isRepeat == true) {
                // The callback receives true when the user confirms and false when the user
                // cancels.
                TwoButtonDialog("", "아는 단어 숨기기 설정이 변경디면 반복기능이 꺼집니다. 계속하시겠습니까?") {
                    if (it) {
                        // On confirm, the new hide setting is stored and a RepeatEvent with
                        // isRepeat = false is posted, so subscribers switch the repeat function
                        // off as the message warns.
                        userSettingsHolder.userModel.isLearnVisible = !checkBox.isChecked
                        val disableEvent = RepeatEvent()
                        disableEvent.isRepeat = false
                        EventBus.getDefault().post(disableEvent)
                    } else {
                        // On cancel, the toggle is undone so the box again matches the unchanged
                        // model.
                        checkBox.isChecked = !checkBox.isChecked
                    }
                    // The lines below run before the answer; the summary is set again once it is given.
                    binding.listItem1.settingSummary.text = getString(if (!userSettingsHolder.userModel.isLearnVisible) R.string.learned_hide_comment_on else R.string.learned_hide_comment_off) + "\n" + getString(R.string.learned_hide_tip)
                }.show(this@SettingActivity.supportFragmentManager, "RepeatLearnCancel")
            } else {
                // With repeat off, no confirmation is needed. The model is updated at once and a
                // LearnVisibleEvent tells subscribers to reload.
                userSettingsHolder.userModel.isLearnVisible = !checkBox.isChecked
                EventBus.getDefault().post(LearnVisibleEvent())
            }

            textMsg = if (!userSettingsHolder.userModel.isLearnVisible)
                getString(R.string.learned_hide_comment_on)
            else
                getString(R.string.learned_hide_comment_off)
            binding.listItem1.settingSummary.text = textMsg + "\n" + getString(R.string.learned_hide_tip)

            // The event name comes from the model rather than the checkbox, so it follows the
            // stored value.
            if (userSettingsHolder.userModel.isLearnVisible) {
                userSettingsHolder.logFirebaseEvent(checkBox.context, "tmtm_learn_hide_off")
            } else {
                userSettingsHolder.logFirebaseEvent(checkBox.context, "tmtm_learn_hide_on")
            }
        }
        // Unlike the row above, this checkbox maps directly to isQuizLongClick, so checked means
        // long-press checking is on.
        binding.listItem2.settingTitle.text = getString(R.string.quiz_check_long)
        textMsg = if (userSettingsHolder.userModel.isQuizLongClick) getString(R.string.quiz_check_long_comment_on)
        else
            getString(R.string.quiz_check_long_comment_off)
        binding.listItem2.settingSummary.text = textMsg
        binding.listItem2.settingLayout.visibility = View.VISIBLE
        binding.listItem2.settingCheckbox.visibility = View.VISIBLE
        binding.listItem2.settingCheckbox.isChecked = userSettingsHolder.userModel.isQuizLongClick
        binding.listItem2.settingCheckbox.setOnClickListener {
            val checkBox = it as CheckBox
            userSettingsHolder.userModel.isQuizLongClick = checkBox.isChecked
            textMsg = if (userSettingsHolder.userModel.isQuizLongClick)
                getString(R.string.quiz_check_long_comment_on)
            else
                getString(R.string.quiz_check_long_comment_off)
            binding.listItem2.settingSummary.text = textMsg
            if (checkBox.isChecked) {
                userSettingsHolder.logFirebaseEvent(checkBox.context, "tmtm_quiz_switch_on")
            } else {
                userSettingsHolder.logFirebaseEvent(checkBox.context, "tmtm_quiz_switch_off")
            }
        }

        // The goal-reminder and D-day rows only navigate to their own screens. Both hide their
        // summary line.
        binding.listItem3.settingTitle.text = getString(R.string.goal_reminder)
        binding.listItem3.settingSummary.visibility = View.GONE
        binding.listItem3.settingLayout.visibility = View.VISIBLE
        binding.listItem3.settingLayout.setOnClickListener {
            startActivity(Intent(this, GoalReminderActivity::class.java))
        }
        binding.listItem4.settingTitle.text = getString(R.string.d_day)
        binding.listItem4.settingSummary.visibility = View.GONE
        binding.listItem4.settingLayout.visibility = View.VISIBLE
        binding.listItem4.settingLayout.setOnClickListener {
            startActivity(Intent(this, DdayActivity::class.java))
        }

        // The related-sites row is filled and shown only when the repository reports at least one
        // site. Otherwise listItem5 keeps its layout defaults.
        if (repo.hasSites()) {
            // 관련 사이트로 가는 이벤트 처리 부분
            binding.listItem5.settingTitle.text = getString(R.string.info_link)
            binding.listItem5.settingSummary.visibility = View.GONE
            binding.listItem5.settingLayout.visibility = View.VISIBLE
            binding.listItem5.settingLayout.setOnClickListener {
                startActivity(Intent(this, SiteListActivity::class.java))
                userSettingsHolder.logFirebaseEvent(it.context, "tmtm_link")
            }
        }
    }

    // 기본 셋팅 interface정의
    private fun initGeneral(binding: ItemSettingsBinding) {
        binding.headerTitle.text = getString(R.string.general)
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_general)
        val userSettingsHolder = UserSettingsHolder
        // isChecked is assigned before setOnCheckedChangeListener is attached, so showing the
        // stored state does not write it back to preferences.
        binding.listItem1.settingCheckbox.isChecked = userSettingsHolder.isSlideOk()
        binding.listItem1.settingTitle.text = getString(R.string.title_ok_button_next)
        binding.listItem1.settingSummary.text = if (binding.listItem1.settingCheckbox.isChecked) getString(R.string.des_ok_button_next_on) else getString(R.string.des_ok_button_next_off)
        binding.listItem1.settingCheckbox.visibility = View.VISIBLE
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        // Fires only on a user tap. Storage is handled by the checked-change listener below, which
        // fires for any change in state.
        binding.listItem1.settingCheckbox.setOnClickListener {
            binding.listItem1.settingSummary.text = if (binding.listItem1.settingCheckbox.isChecked) getString(R.string.des_ok_button_next_on) else getString(R.string.des_ok_button_next_off)
            userSettingsHolder.logFirebaseEvent(this, "tmtm_off_switch")
        }
        binding.listItem1.settingCheckbox.setOnCheckedChangeListener { _, b ->
            PrefHelper.setBoolean("key_is_slide_ok", b)
        }

        // 잠금해제 문구 설정
        binding.listItem2.settingTitle.text = getString(R.string.unlock_text)
        binding.listItem2.settingSummary.visibility = View.VISIBLE

        // The summary is filled from key_unlock_ment only when it has no text yet.
        if (binding.listItem2.settingSummary.text.length == 0) {
            binding.listItem2.settingSummary.text = PrefHelper.getString("key_unlock_ment")
        }

        binding.listItem2.settingLayout.visibility = View.VISIBLE
        binding.listItem2.settingLayout.setOnClickListener {
            // The dialog hands back the chosen phrase, and this handler only shows it in the
            // summary.
            DialogUnlockWord {
                binding.listItem2.settingSummary.text = it
            }.show(supportFragmentManager, "UnlockMentDialog")
        }

        // 가로 모드 활성화 여부 설정
        binding.listItem3.settingCheckbox.isChecked = userSettingsHolder.isLandscape()
        binding.listItem3.settingTitle.text = getString(R.string.title_landscape_enable)
        binding.listItem3.settingSummary.text = if (binding.listItem3.settingCheckbox.isChecked) getString(R.string.des_landscape_enable) else getString(R.string.des_landscape_disable)
        binding.listItem3.settingCheckbox.visibility = View.VISIBLE
        binding.listItem3.settingLayout.visibility = View.VISIBLE
        binding.listItem3.settingCheckbox.setOnClickListener {
            binding.listItem3.settingSummary.text = if (binding.listItem3.settingCheckbox.isChecked) {
                userSettingsHolder.logFirebaseEvent(it.context, "tmtm_landscape_on")
                getString(R.string.des_landscape_enable)
            } else {
                userSettingsHolder.logFirebaseEvent(it.context, "tmtm_landscape_off")
                getString(R.string.des_landscape_disable)
            }
        }
        // Stores the new orientation choice and applies it at once to this screen.
        binding.listItem3.settingCheckbox.setOnCheckedChangeListener { _, b ->
            userSettingsHolder.setLandscape(b)
            applyOrientation()
        }
    }

    // 기타 셋팅 초기화
    private fun initOthers(binding: ItemSettingsBinding) {
        binding.headerTitle.text = getString(R.string.others)
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_more)
        val userSettingsHolder = UserSettingsHolder

        binding.listItem1.settingTitle.text = getString(R.string.setting_onscreen_expire_time_title)
        binding.listItem1.settingSummary.text = userSettingsHolder.getExpireTimeText(this)
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        binding.listItem1.settingLayout.setOnClickListener { view ->
            ScreenOffDialog { _, time ->
                userSettingsHolder.scheduleScreenOff(time)
                binding.listItem1.settingSummary.text = userSettingsHolder.getExpireTimeText(this@SettingActivity)
                userSettingsHolder.logFirebaseEvent(view.context, "tmtm_turn_off")
            }.show(supportFragmentManager, "ScreenOffDialog")
        }
        binding.listItem2.settingTitle.text = getString(R.string.setting_turn_off_alarm_title)
        // An empty alarm value means no alarm is set, so the summary line is hidden instead of
        // shown blank.
        binding.listItem2.settingSummary.text = userSettingsHolder.getAlarmValue()
        if (binding.listItem2.settingSummary.text == "") {
            binding.listItem2.settingSummary.visibility = View.GONE
        } else
            binding.listItem2.settingSummary.visibility = View.VISIBLE

        binding.listItem2.settingLayout.visibility = View.VISIBLE
        binding.listItem2.settingLayout.setOnClickListener {
            // The dialog returns the new alarm text, and an empty result means the alarm was
            // turned off. The event name depends on which case applies: alarm_off_off for empty,
            // alarm_off_on otherwise.
            AlarmDialog {
                binding.listItem2.settingSummary.text = it

                if (binding.listItem2.settingSummary.text == "") {
                    binding.listItem2.settingSummary.visibility = View.GONE
                    userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_alarm_off_off")
                } else {
                    binding.listItem2.settingSummary.visibility = View.VISIBLE
                    userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_alarm_off_on")
                }
            }.show(supportFragmentManager, "alarmDialog")
        }

        // google backup
        binding.listItem3.settingTitle.text = getString(R.string.title_google_backup)
        // -1 is the default when no backup has been recorded. Any value above 0 is taken as epoch
        // milliseconds and formatted with the device default time zone.
        val backupTime = PrefHelper.getLong("key_last_backup_time", -1)
        if (backupTime > 0) {
            val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(backupTime))
            binding.listItem3.settingSummary.text = getString(R.string.desc_google_backup, timeStr)
        } else {
            binding.listItem3.settingSummary.text = getString(R.string.desc_google_backup_none)
        }
        binding.listItem3.settingLayout.visibility = View.VISIBLE
        // Users who are not signed in get a toast and are sent to LoginActivity with LAST_ACTIVITY
        // set. Signed-in users first confirm in a two-button dialog.
        binding.listItem3.settingLayout.setOnClickListener {
            // Backup
            if (!ViewHelper.isSignedIn(this)) {
                Toast.makeText(this, this.getString(R.string.login_request_msg), Toast.LENGTH_LONG).show()
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("LAST_ACTIVITY", 1)
                })
            } else {
                val title = resources.getString(R.string.title_google_backup)
                val message = resources.getString(R.string.google_backup_desc)

                TwoButtonDialog(title, message) {
                    if (it) {
                        // The overlay appears before the Drive helper is created. If creation
                        // returns null, the overlay is removed at once and no message is shown.
                        this.binding.progressField.visibility = View.VISIBLE
                        this.binding.popupDim.visibility = View.VISIBLE

                        val driveServiceHelper = ViewHelper.createDriveService(this)
                        if (driveServiceHelper != null) {
                            this.lifecycleScope.launch(Dispatchers.Main + backupExceptionHandler) {
                                backupTimeAction(driveServiceHelper, binding, this@SettingActivity)
                                initOthers(binding)
                                this@SettingActivity.binding.progressField.visibility = View.GONE
                                this@SettingActivity.binding.popupDim.visibility = View.GONE
                            }
                        } else {
                            this.binding.progressField.visibility = View.GONE
                            this.binding.popupDim.visibility = View.GONE
                        }
                    }
                }.show(supportFragmentManager, "backupDialog")
            }
        }
        // Restore uses the same sign-in check, overlay and exception handler as backup.
        binding.listItem4.settingTitle.text = getString(R.string.google_backup_sync_title)
        binding.listItem4.settingSummary.text = getString(R.string.desc_google_backup_sync_title)
        binding.listItem4.settingLayout.visibility = View.VISIBLE
        binding.listItem4.settingLayout.setOnClickListener {
            if (!ViewHelper.isSignedIn(this)) {
                Toast.makeText(this, this.getString(R.string.login_request_msg), Toast.LENGTH_LONG).show()
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("LAST_ACTIVITY", 1)
                })
            } else {
                val title = resources.getString(R.string.google_backup_sync_title)
                val message = resources.getString(R.string.google_backup_sync_desc)

                TwoButtonDialog(title, message) {
                    if (it) {
                        this.binding.progressField.visibility = View.VISIBLE
                        this.binding.popupDim.visibility = View.VISIBLE

                        val driveServiceHelper = ViewHelper.createDriveService(this)
                        if (driveServiceHelper != null) {
                            this.lifecycleScope.launch(Dispatchers.Main + backupExceptionHandler) {
                                // After a successful restore only the overlay is hidden. Unlike
                                // backup, no row is refreshed.
                                driveSyncAction(driveServiceHelper, this@SettingActivity)
                                this@SettingActivity.binding.progressField.visibility = View.GONE
                                this@SettingActivity.binding.popupDim.visibility = View.GONE
                            }
                        } else {
                            this.binding.progressField.visibility = View.GONE
                            this.binding.popupDim.visibility = View.GONE
                        }
                    }
                }.show(supportFragmentManager, "syncDialog")
            }
        }

        // Reset Progress
        binding.listItem5.settingTitle.text = getString(R.string.setting_reset_progress_title)
        binding.listItem5.settingSummary.visibility = View.GONE
        binding.listItem5.settingLayout.visibility = View.VISIBLE
        // The reset needs confirmation in a dialog with its own confirm label. Only a true answer
        // runs resetStudyInfo.
        binding.listItem5.settingLayout.setOnClickListener {
            val title = resources.getString(R.string.setting_reset_progress_title)
            val message = resources.getString(R.string.setting_reset_study_dialog_description)
            val confirmText = resources.getString(R.string.reset)

            val confirmAction: (Boolean) -> Unit = {
                if (it) {
                    this.resetStudyInfo()
                }
            }

            TwoButtonDialog(title, message, confirmText, confirmAction).show(supportFragmentManager, "resetDialog")
        }
        // Long Click Action 숨겨진 기능: 광고 테스트 설정 전환
        binding.listItem5.settingLayout.setOnLongClickListener {
            val adTest = !AdTestPrefs.isAdTest(AdApplication.getAppContext(), false)
            AdTestPrefs.setAdTest(AdApplication.getAppContext(), adTest)
            true
        }
    }

    // 발음에 따른 초기화
    private fun initPronunciation(binding: ItemSettingsBinding) {
        binding.headerTitle.text = getString(R.string.pronunciation)
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_sound)
        binding.listItem1.settingTitle.text = getString(R.string.setting_tts_title)
        binding.listItem1.settingSummary.visibility = View.GONE
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        binding.listItem1.settingLayout.setOnClickListener {
            TTSDialog().show(supportFragmentManager, "ttsDialog")
        }

        binding.listItem2.settingTitle.text = getString(R.string.title_install_tts)
        binding.listItem2.settingSummary.text = getString(R.string.des_install_tts)
        binding.listItem2.settingLayout.visibility = View.VISIBLE
        binding.listItem2.settingLayout.setOnClickListener {
            // Asks the Google TTS engine package to install voice data. If no activity handles
            // that action, ActivityNotFoundException is caught and the engine's Play Store web
            // page opens instead.
            try {
                val intent = Intent()
                intent.setPackage("com.google.android.tts")
                intent.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.tts")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        binding.listItem3.settingTitle.text = getString(R.string.title_autosound)
        binding.listItem3.settingLayout.visibility = View.VISIBLE
        binding.listItem3.settingSummary.visibility = View.VISIBLE
        binding.listItem3.settingSummary.text = getString(R.string.des_autosound)
        binding.listItem3.settingCheckbox.visibility = View.VISIBLE
        binding.listItem3.settingCheckbox.isChecked = PrefHelper.getBoolean("IS_AUTO_TTS")
        // Tapping the row toggles the checkbox and logs, and the toggle then fires the
        // checked-change listener that stores the value. A tap on the checkbox itself also stores
        // the value through that listener, but does not log.
        binding.listItem3.settingLayout.setOnClickListener {

            binding.listItem3.settingCheckbox.toggle()
            if (binding.listItem3.settingCheckbox.isChecked) {
                UserSettingsHolder.logFirebaseEvent(it.context, "tmtm_auto_tts_on")
            } else {
                UserSettingsHolder.logFirebaseEvent(it.context, "tmtm_auto_tts_off")
            }
        }
        // Any change to the checkbox writes IS_AUTO_TTS, whether it came from the row, the box
        // itself or code.
        binding.listItem3.settingCheckbox.setOnCheckedChangeListener { _, b ->
            if (b) {
                PrefHelper.setBoolean("IS_AUTO_TTS", true)
            } else {
                PrefHelper.setBoolean("IS_AUTO_TTS", false)
            }
        }

    }

    // 지원 항목 초기화
    private fun initSupport(binding: ItemSettingsBinding) {
        binding.headerTitle.text = getString(R.string.support)
        binding.headerIcon.setImageResource(R.drawable.ic_icon_setting_support)
        val userSettingsHolder = UserSettingsHolder

        binding.listItem1.settingTitle.text = getString(R.string.title_other_app)
        binding.listItem1.settingSummary.text = getString(R.string.other_app_comment)
        binding.listItem1.settingLayout.visibility = View.VISIBLE
        binding.listItem2.settingTitle.text = getString(R.string.title_share)
        binding.listItem2.settingSummary.visibility = View.GONE
        binding.listItem2.settingLayout.visibility = View.VISIBLE
        binding.listItem3.settingTitle.text = getString(R.string.title_voice_of_customer)
        binding.listItem3.settingSummary.text = getString(R.string.des_voice_of_customer)
        binding.listItem3.settingLayout.visibility = View.VISIBLE
        binding.listItem4.settingTitle.text = getString(R.string.setting_go_google_play_title)
        binding.listItem4.settingSummary.text = getString(R.string.setting_go_google_play_description)
        binding.listItem4.settingLayout.visibility = View.VISIBLE
        binding.listItem5.settingTitle.text = getString(R.string.title_guide)
        binding.listItem5.settingSummary.visibility = View.GONE
        binding.listItem5.settingLayout.visibility = View.VISIBLE

        // The category chooses an index into other_app_link. For example, "computers" opens
        // otherArr[1]. Unknown categories open the fixed fallback URL. The array must hold at
        // least 75 entries, because the highest index used here is 74.
        val otherArr = resources.getStringArray(R.array.other_app_link)
        binding.listItem1.settingLayout.setOnClickListener {
            // 앱 카테고리별 다른 앱 링크
            val link = when (CategoryConfig.getCategory()) {
                "survey2" -> otherArr[43]
                "taxaccounting" -> otherArr[37]
                "craftenergy" -> otherArr[33]
                "craftbreadcon" -> otherArr[8]
                "encceja" -> otherArr[52]
                "engelec" -> otherArr[9]
                "engfood" -> otherArr[44]
                "indenginfopro" -> otherArr[29]
                "computers" -> otherArr[1]
                "wordprocessor" -> otherArr[11]
                "indenghazard" -> otherArr[14]
                "driver" -> otherArr[2]
                "fattat" -> otherArr[41]
                "craftforklift" -> otherArr[4]
                "engchemical" -> otherArr[34]
                "indengelecindueng" -> otherArr[13]
                "topikar" -> otherArr[63]
                "topikcs" -> otherArr[73]
                "topikde" -> otherArr[65]
                "topiken" -> otherArr[53]
                "topikes" -> otherArr[58]
                "topikfr" -> otherArr[61]
                "topikhe" -> otherArr[74]
                "topikhi" -> otherArr[68]
                "topikid" -> otherArr[54]
                "topikit" -> otherArr[64]
                "topikjp" -> otherArr[59]
                "topikkm" -> otherArr[72]
                "topikpl" -> otherArr[71]
                "topikpt" -> otherArr[55]
                "topikro" -> otherArr[70]
                "topikru" -> otherArr[67]
                "topikth" -> otherArr[62]
                "topiktl" -> otherArr[69]
                "topiktr" -> otherArr[66]
                "topikvn" -> otherArr[60]
                "craftrepairmotor" -> otherArr[18]
                "indengsafety" -> otherArr[15]
                "topikchs" -> otherArr[56]
                "topikcht" -> otherArr[57]
                "official" -> otherArr[0]
                "craftlandscape" -> otherArr[19]
                "enggeneral" -> otherArr[17]
                "vocational2" -> otherArr[42]
                "beauty3" -> otherArr[5]
                "engsconsafety" -> otherArr[22]
                "caregiver" -> otherArr[40]
                "cas" -> otherArr[39]
                "cpa" -> otherArr[46]
                "lpn" -> otherArr[45]
                "oab" -> otherArr[50]
                "cpns" -> otherArr[48]
                "enem" -> otherArr[49]
                "ksat" -> otherArr[47]
                "obmep" -> otherArr[51]
                "craftselevator" -> otherArr[24]
                "engindsafety" -> otherArr[7]
                "engairpollution" -> otherArr[31]
                "engswater" -> otherArr[30]
                "history" -> otherArr[36]
                "engfireelec" -> otherArr[16]
                "realtor" -> otherArr[3]
                "housing" -> otherArr[38]
                "craftwelding" -> otherArr[20]
                "indengmainmotor" -> otherArr[32]
                "enginfopro" -> otherArr[10]
                "craftcook" -> otherArr[6]
                "craftelec" -> otherArr[12]
                "craftsgas" -> otherArr[28]
                "engelecwork" -> otherArr[35]
                "engcivil" -> otherArr[27]
                "craftdrawing" -> otherArr[25]
                "craftmainmotor" -> otherArr[21]
                "craftinfopro" -> otherArr[26]
                else -> "https://apps.example/other"
            }
            val uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_other_app")

        }
        // Shares this app's Play Store URL as plain text through the system chooser, titled with
        // the share label.
        binding.listItem2.settingLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
            startActivity(Intent.createChooser(intent, getString(R.string.title_share)))
            userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_share")
        }

        // Works like the other-app table but reads support_url_array. It has two extra categories,
        // goalbiten and goalbitkr, and most topik entries sit two places later, for example
        // topikar at 65 here against 63 above. The array needs at least 77 entries.
        val urlArr = resources.getStringArray(R.array.support_url_array)
        binding.listItem3.settingLayout.setOnClickListener {
            // 앱 카테고리별 고객의 소리 링크
            val link = when (CategoryConfig.getCategory()) {
                "survey2" -> urlArr[43]
                "taxaccounting" -> urlArr[37]
                "craftenergy" -> urlArr[33]
                "craftbreadcon" -> urlArr[8]
                "encceja" -> urlArr[52]
                "engelec" -> urlArr[9]
                "engfood" -> urlArr[44]
                "indenginfopro" -> urlArr[29]
                "computers" -> urlArr[1]
                "wordprocessor" -> urlArr[11]
                "indenghazard" -> urlArr[14]
                "driver" -> urlArr[2]
                "fattat" -> urlArr[41]
                "craftforklift" -> urlArr[4]
                "engchemical" -> urlArr[34]
                "indengelecindueng" -> urlArr[13]
                "topikar" -> urlArr[65]
                "topikcs" -> urlArr[75]
                "topikde" -> urlArr[67]
                "topiken" -> urlArr[55]
                "topikes" -> urlArr[60]
                "topikfr" -> urlArr[63]
                "topikhe" -> urlArr[76]
                "topikhi" -> urlArr[70]
                "topikid" -> urlArr[56]
                "topikit" -> urlArr[66]
                "topikjp" -> urlArr[61]
                "topikkm" -> urlArr[74]
                "topikpl" -> urlArr[73]
                "topikpt" -> urlArr[57]
                "topikro" -> urlArr[72]
                "topikru" -> urlArr[69]
                "topikth" -> urlArr[64]
                "topiktl" -> urlArr[71]
                "topiktr" -> urlArr[68]
                "topikvn" -> urlArr[62]
                "craftrepairmotor" -> urlArr[18]
                "indengsafety" -> urlArr[15]
                "topikchs" -> urlArr[58]
                "topikcht" -> urlArr[59]
                "official" -> urlArr[0]
                "craftlandscape" -> urlArr[19]
                "enggeneral" -> urlArr[17]
                "vocational2" -> urlArr[42]
                "beauty3" -> urlArr[5]
                "engsconsafety" -> urlArr[22]
                "caregiver" -> urlArr[40]
                "cas" -> urlArr[39]
                "cpa" -> urlArr[46]
                "lpn" -> urlArr[45]
                "oab" -> urlArr[50]
                "cpns" -> urlArr[48]
                "enem" -> urlArr[49]
                "ksat" -> urlArr[47]
                "obmep" -> urlArr[51]
                "craftselevator" -> urlArr[24]
                "engindsafety" -> urlArr[7]
                "engairpollution" -> urlArr[31]
                "engswater" -> urlArr[30]
                "history" -> urlArr[36]
                "engfireelec" -> urlArr[16]
                "realtor" -> urlArr[3]
                "housing" -> urlArr[38]
                "craftwelding" -> urlArr[20]
                "indengmainmotor" -> urlArr[32]
                "enginfopro" -> urlArr[10]
                "craftcook" -> urlArr[6]
                "craftelec" -> urlArr[12]
                "craftsgas" -> urlArr[28]
                "engelecwork" -> urlArr[35]
                "engcivil" -> urlArr[27]
                "craftdrawing" -> urlArr[25]
                "craftmainmotor" -> urlArr[21]
                "craftinfopro" -> urlArr[26]
                "goalbiten" -> urlArr[54]
                "goalbitkr" -> urlArr[53]
                else -> "https://survey.example/feedback"
            }
            val uri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_survey")
        }

        binding.listItem4.settingLayout.setOnClickListener {
            val uri = Uri.parse("market://details?id=" + this.packageName);
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_rate")
        }

        // Starts the tutorial and then logs the how-to-use event.
        binding.listItem5.settingLayout.setOnClickListener {
            goTutorialPage()
            userSettingsHolder.logFirebaseEvent(this@SettingActivity, "tmtm_how_to_use")
        }
    }

    /**
     * Compares the stored database version code with the one the server reports. It either records
     * the version on first run or clears and re-downloads content when the server is newer. Errors
     * are printed by the local handler and otherwise ignored.
     */
    fun checkDBDelete() {
        val dbExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }
        lifecycleScope.launch(dbExceptionHandler + Dispatchers.Main) {
            // 현재 디비 버전코드
            val localDbVerCode = DBUtils.getDbVersionCode()
            // 서버로부터 디비 버전코드를 요청
            val result = repo.getInfo().result
            // Only the first result is used, and it is cast to InfoModel. An empty result gives
            // null.
            val infomodel: InfoModel? = if (result.isNotEmpty()) result[0] as InfoModel else null

            // INVALID_POSITIION marks that no version has been stored yet, so the server model is
            // saved without clearing anything.
            if (localDbVerCode == INVALID_POSITIION) {
                AppLog.debug("DB 저장!!!!!!!")
                // 디비 연동이 처음임 (최신 디비 코드 저장)
                DBUtils.replaceInfoModel(infomodel)
            } else {
                // 서버 버전이 현재 디비보다 크다면 db삭제
                if ((infomodel?.db_version_code ?: 0) > localDbVerCode) {
                    AppLog.debug("DB 삭제!!!!!!!")
                    // Clearing and saving the new version run together on the IO dispatcher, and
                    // the coroutine waits for both before starting the download.
                    withContext(Dispatchers.IO) {
                        repo.clearDatabase()
                        DBUtils.replaceInfoModel(infomodel)
                    }
                    // The cleared content is downloaded again at once, as the app's start does.
                    startContentDownload(repo)
                } else {
                    AppLog.debug("DB 통과!!!!!!")
                }

            }
        }
    }

    /**
     * When opened from the intro, Back finishes this screen and opens MainActivity with LOCK_MODE
     * false. Otherwise it shows an instant interstitial for "close_setting" and finishes whether
     * the ad is dismissed or fails.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("FROM_INTRO", false)) {
            finish()
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("LOCK_MODE", false)
            startActivity(intent)
        } else {
            showInterstitialAdInstant(object : AdDialog.Listener {
                override fun onDismiss() {
                    finish()
                }
                override fun onFail() {
                    finish()
                }
            }, "close_setting")
        }
    }

    /**
     * The binding must be created before the init functions run, because each one reads a
     * different included group from it. Listeners for login, logout, list shortcuts and the popup
     * are attached after those groups are filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.trace("onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        initSupport(binding.support)
        initGeneral(binding.general)
        initPronunciation(binding.pronunciation)
        initOthers(binding.others)
        initAppInfo(binding.appInfo)
        initFunction(binding.function)
        initBanner()
        binding.btnBack.setOnClickListener { onBackPressed() }

        // Opens login with LAST_ACTIVITY set the same way as the backup and restore rows.
        binding.btnLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java).apply { putExtra("LAST_ACTIVITY", 1) })
        }
        // 로그인 팝업 Reset
        binding.btnLogin.setOnLongClickListener {
            // Long-pressing the login button clears key_login_later. Returning true consumes the
            // press so the login screen does not open.
            PrefHelper.setBoolean("key_login_later", false)
            true
        }
        binding.logout.setOnClickListener {
            // After confirmation, a client with default sign-in and email scope signs out and then
            // revokes access. The header is reset, the backup time is removed and the others group
            // is refreshed, in that order, inside the revoke completion.
            NotiDialog(-4) { it ->
                if (it) {
                    val gso = GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build()
                    mGoogleSignInClient = GoogleSignIn.getClient(this, gso)// 로그아웃 연결 객체 생성
                    // 로그아웃 작업 진행
                    mGoogleSignInClient.signOut()
                        .addOnCompleteListener(this) {
                            AppLog.logWithTag("devtag", "onClick:logout success ")
                            mGoogleSignInClient.revokeAccess().addOnCompleteListener(this) {
                                AppLog.logWithTag("devtag", "onClick:revokeAccess success ")
                                // 로그아웃 후 UI 초기화
                                binding.btnLogin.visibility = View.VISIBLE
                                binding.loginInfo.visibility = View.GONE
                                binding.imgProfile.setImageResource(R.drawable.img_profile_default) //  프로필 이미지 초기화
                                binding.idField.text = ""
                                binding.emailField.text = ""
                                binding.scrollView.smoothScrollTo(0, 0)

                                binding.logout.visibility = View.GONE // 로그아웃 버튼 초기화

                                ViewHelper.showToast(binding.logout, resources.getString(R.string.toast_complete_logout), ViewHelper.ToastType.POSITIVE)

                                // Removing the stored time makes initOthers show the no-backup
                                // summary.
                                PrefHelper.remove("key_last_backup_time")

                                //구글드라이브 백업 문구 초기화
                                initOthers(binding.others)

                            }
                        }
                    // Starts repository reset alongside sign-out and does not wait for it. The
                    // block runs once the lifecycle is at least STARTED.
                    lifecycleScope.launchWhenStarted {
                        repo.resetAll()
                    }
                }
            }.show(supportFragmentManager, "logout")
        }
        binding.subscribeField.setOnClickListener {
            BetaDialog().show(this@SettingActivity.supportFragmentManager, "betaDialog")
        }
        // Written in parentheses at creation. onResume then replaces this text using the wrap_int
        // format.
        binding.wrongnoteCount.text = "(${repo.getWrongNoteCount(DBUtils.getTypeNone())})"
        binding.wrongField.setOnClickListener {
            // 오답노트
            val intent = Intent(this, UserDataListActivity::class.java)
            intent.putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_WRONG_NOTE)
            startActivity(intent)
        }
        binding.dontknowField.setOnClickListener {
            // 모름 단어장
            val intent = Intent(this, UserDataListActivity::class.java)
            intent.putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_DONTKNOW)
            startActivity(intent)
        }
        binding.learnedField.setOnClickListener {
            // 아는 단어장
            val intent = Intent(this, UserDataListActivity::class.java)
            intent.putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_LEARNED)
            startActivity(intent)
        }
        binding.favoriteField.setOnClickListener {
            // 즐겨 찾기 단어장
            val intent = Intent(this, UserDataListActivity::class.java)
            intent.putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_FAVORITE)
            startActivity(intent)
        }
        binding.noteField.setOnClickListener {
            val intent = Intent(this, UserDataListActivity::class.java)
            intent.putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_NOTE)
            startActivity(intent)
        }

        binding.popupSlideMain.btnLockscreen.setOnClickListener {
            onBackPressed()
        }

        binding.btnLockscreen.setOnClickListener {
            onBackPressed()
        }
        // Tapping the dim closes the intro popup and spins the logo 720 degrees about its Y axis
        // over 2000 ms, which is two full turns in two seconds.
        binding.popupDim.setOnClickListener {
            binding.popupSlideMain.root.visibility = View.GONE
            binding.popupDim.visibility = View.GONE
            ObjectAnimator.ofFloat(binding.imgZenvono, View.ROTATION_Y, 0F, 720F).apply {
                duration = 2000
            }.start()
        }
        // An empty listener is still needed: it makes the popup clickable so taps inside it are
        // consumed.
        binding.popupSlideMain.root.setOnClickListener {
            // 팝업 클릭이 뒤의 dim 영역으로 전달되지 않도록 소비
        }

        // Intro launch only: starts the database version check, swaps the back button for a
        // lockscreen button and shows the dashboard popup over the dim.
        if (intent.getBooleanExtra("FROM_INTRO", false)) {
            checkDBDelete()
            binding.btnLockscreenContainer.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE
            binding.popupSlideMain.btnLockscreen.visibility = View.VISIBLE
            binding.popupSlideMain.root.visibility = View.VISIBLE
            binding.popupDim.visibility = View.VISIBLE

            val todayStart = DateUtil.startOfDay(Date())
            // Counts come from the repository for the start of today and of yesterday. The two
            // counts are shown side by side.
            var todaysCount = repo.getDateCount(todayStart)
            binding.popupSlideMain.todayCount.text = "$todaysCount"
            val yesterdayStart = DateUtil.yesterdayStart()
            var yesterdayCount = repo.getDateCount(yesterdayStart)
            binding.popupSlideMain.yesterdayCount.text = "$yesterdayCount"
            binding.popupSlideMain.yesterdayCount.visibility = View.VISIBLE
            binding.popupSlideMain.yesterdayTxt.visibility = View.VISIBLE

            // 목표 리마인더
            binding.popupSlideMain.goalReminderLayout.visibility = View.VISIBLE
            // pickGoal may return null. The safe calls then pass null text, which leaves both
            // views empty.
            var goalModel = GoalNoteHelper(repo).pickGoal()
            val goalModelTxt = binding.popupSlideMain.goalReminderTxt
            goalModelTxt.text = goalModel?.content
            binding.popupSlideMain.goalReminderName.text = goalModel?.name

            if (!goalModel?.image.isNullOrEmpty()) {
                AppLog.infoWithTag("devtag", " goalModel.image   " + goalModel?.image)

                binding.popupSlideMain.goalReminderProfile.visibility = View.VISIBLE
                // The image field names a drawable in this package. getIdentifier returns 0 when
                // no drawable has that name.
                var profileId: Int = this.getResources().getIdentifier(goalModel?.image, "drawable", this.getPackageName());
                Glide.with(this).load(profileId).circleCrop().into(binding.popupSlideMain.goalReminderProfile)
            } else {
                binding.popupSlideMain.goalReminderProfile.visibility = View.GONE
            }

            // d-day dashboard설정
            binding.popupSlideMain.dDayLayout.visibility = View.VISIBLE
            // A non-empty D-day string must contain a colon, with the label before it and the date
            // after it. Without one, split[1] would be out of range. An empty string hides the
            // block.
            val dday = repo.getDdayString()
            if (dday != "") {
                binding.popupSlideMain.dDayLayout.visibility = View.VISIBLE
                val split = dday.split(":").toTypedArray()
                binding.popupSlideMain.dDayTxt.text = split[0]
                binding.popupSlideMain.dDayDate.text = split[1]
            } else {
                binding.popupSlideMain.dDayLayout.visibility = View.GONE
            }


            // Clears the ready flag before requesting the opening ad.
            UserSettingsHolder.setReady(false)
            getOpenAD()
        }

        // Logged on every creation, whether or not the screen was opened from the intro.
        UserSettingsHolder.logFirebaseEvent(this, "tmtm_setting")

    }

    /**
     * Only records the restart. Refreshing happens in onStart and onResume.
     */
    override fun onRestart() {
        super.onRestart()
        AppLog.trace("onRestart")
    }

    /**
     * Reloads all five list counts on each resume, so changes made in the list screens show on
     * return.
     */
    override fun onResume() {
        super.onResume()
        binding.wrongnoteCount.text = getString(R.string.wrap_int, repo.getWrongNoteCount(DBUtils.getTypeNone()))
        binding.dontknowCount.text = getString(R.string.wrap_int, repo.getTypeDontKnownCount(DBUtils.getTypeNone()))
        binding.learnedCount.text = getString(R.string.wrap_int, repo.getLearnedCount(DBUtils.getTypeNone()))
        binding.favoriteCount.text = getString(R.string.wrap_int, repo.getFavoriteCount(DBUtils.getTypeNone()))
        binding.noteCount.text = getString(R.string.wrap_int, repo.getNoteCount(DBUtils.getTypeNone()))
    }

    /**
     * Runs on every start, so returning from the login screen updates the header. A non-null
     * account with a non-null id shows name, email, photo and logout. Anything else resets the
     * header to the logged-out state.
     */
    override fun onStart() {
        super.onStart()
        AppLog.trace("onStart")

        // 로그인 유무체크
        val acct = GoogleSignIn.getLastSignedInAccount(this)
        if (acct != null && acct.id != null) {
            binding.btnLogin.visibility = View.GONE
            binding.loginInfo.visibility = View.VISIBLE
            binding.idField.text = acct.displayName.toString()
            binding.emailField.text = acct.email.toString()
            if (acct.photoUrl != null) {
                // The profile photo is cropped to a circle. With no photo URL, the default image
                // is shown.
                Glide.with(this).load(acct.photoUrl).circleCrop().into(binding.imgProfile)
            } else {
                binding.imgProfile.setImageResource(R.drawable.img_profile_default)
            }

            binding.logout.visibility = View.VISIBLE
        } else {
            binding.loginInfo.visibility = View.GONE
            binding.btnLogin.visibility = View.VISIBLE
            binding.imgProfile.setImageResource(R.drawable.img_profile_default)
            binding.idField.text = ""
            binding.emailField.text = ""
            binding.logout.visibility = View.GONE
        }
    }

    // 학습 기록 초기화
    fun resetStudyInfo() {
        val userSettingsHolder = UserSettingsHolder
        userSettingsHolder.resetSelection()
        userSettingsHolder.resetUnitCheckMap()
        userSettingsHolder.migrateCategoryOrder()
        userSettingsHolder.resetStudyOrder()
        userSettingsHolder.resetSubjectCheckMap()
        // Card mode returns to 0 along with the other holder resets.
        userSettingsHolder.setCardMode(0)
        repo.deleteAllCustoms()
        repo.resetType(UserCustom.TYPE_DONTKNOW)
        // Counts are read after deleteAllCustoms and resetType, so they show the cleared values.
        binding.wrongnoteCount.text = getString(R.string.wrap_int, repo.getWrongNoteCount(DBUtils.getTypeNone()))
        binding.dontknowCount.text = getString(R.string.wrap_int, repo.getTypeDontKnownCount(DBUtils.getTypeNone()))
        binding.learnedCount.text = getString(R.string.wrap_int, repo.getLearnedCount(DBUtils.getTypeNone()))
        binding.favoriteCount.text = getString(R.string.wrap_int, repo.getFavoriteCount(DBUtils.getTypeNone()))
        binding.noteCount.text = getString(R.string.wrap_int, repo.getNoteCount(DBUtils.getTypeNone()))

        userSettingsHolder.resetCombo()
        userSettingsHolder.resetToday()
        repo.resetHistory()

        // Written after resetHistory so that today's zero record goes into the emptied store.
        repo.saveStudyDate(DateUtil.startOfDay(Date()), 0)

        // Search history is cleared after the study records are reset.
        userSettingsHolder.clearSearchHistory()

        binding.scrollView.smoothScrollTo(0, 0) // 스크롤 최상단으로 이동
        ViewHelper.showToast(binding.root, resources.getString(R.string.setting_reset_snackbar), ViewHelper.ToastType.POSITIVE)

        userSettingsHolder.logFirebaseEvent(this, "tmtm_reset")
    }

    /**
     * Receives AppOpenEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppOpenEvent(event: AppOpenEvent) {
        // 이 화면에서는 처리할 내용 없음
    }
}
