/*
 * Runs a Drive backup and reports the result with a toast, hiding the dim and progress overlay on
 * the main thread. Only a successful backup stores and shows a new last-backup time.
 */
package com.zenvono.views

import android.view.View
import android.widget.Toast
import com.zenvono.R
import com.zenvono.databinding.ItemSettingsBinding
import unnamed.DriveService
import unnamed.PrefHelper
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun backupTimeAction(driveService: DriveService, binding: ItemSettingsBinding, activity: SettingActivity) {
    val backedUp = driveService.backup()
    if (!backedUp) {
        // 백업 실패
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, activity.getString(R.string.backup_failed), Toast.LENGTH_LONG).show()
            activity.binding.run {
                popupDim.visibility = View.GONE
                progressField.visibility = View.GONE
            }
        }
        // Returning here keeps a failed backup from changing the saved time or the summary text.
        return
    } else {
        // 백업 성공
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, activity.getString(R.string.backup_complete), Toast.LENGTH_LONG).show()
            activity.binding.run {
                popupDim.visibility = View.GONE
                progressField.visibility = View.GONE
            }
        }
    }
    PrefHelper.putLong("key_last_backup_time", System.currentTimeMillis())
    // The saved key and the summary each read the clock separately, so they can differ by a few
    // milliseconds, and the summary shows only minutes.
    binding.listItem3.settingSummary.text = activity.getString(R.string.desc_google_backup, SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis())))
}
