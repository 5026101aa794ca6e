package unnamed

import android.content.Context
import com.google.api.services.drive.Drive

/**
 * The app's Google Drive backup, working through the given Drive client (made by
 * ViewHelper.createDriveService for the signed-in account).
 */
class DriveService(private val context: Context, private val drive: Drive)
