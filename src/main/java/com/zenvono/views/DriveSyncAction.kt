package com.zenvono.views

import android.view.View
import android.widget.Toast
import com.zenvono.R
import unnamed.AppLog
import unnamed.DriveService
import unnamed.UserSettingsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun driveSyncAction(driveService: DriveService, activity: SettingActivity) {
    // 구글 드라이브에 해당 계정으로 이미 파일 정보가 있는지 체크하고 있으면 다운로드, 없으면 새로 생성
    val fileId = driveService.findBackupFile()
    if (fileId != null) {
        AppLog.log("Drive File Exist startDownload")
        driveService.download(fileId)
        // Settings are marked ready only after a download, not when a new file is created.
        UserSettingsHolder.setReady(true)
    } else {
        AppLog.log("Drive File Create")
        driveService.createBackupFile()
    }
    // 백업 완료 메시지 표시
    withContext(Dispatchers.Main) {
        Toast.makeText(activity, activity.getString(R.string.google_backup_sync_complete), Toast.LENGTH_LONG).show()
        activity.binding.run {
            popupDim.visibility = View.GONE
            progressField.visibility = View.GONE
        }

        // 모든 변경이 적용된 후 액티비티 다시 생성
        activity.recreate()
    }
}
