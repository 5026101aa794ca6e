package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenvono.R
import com.zenvono.adapters.DdayAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.text.SimpleDateFormat

/**
 * The D-day notification (posted under id 1000): the first D-day of the user's order with its
 * count, while D-day and its notification are on. Otherwise the notification built here times out
 * at once, so posting it under the same id takes the shown one away.
 */
object NotiHelper : KoinComponent {
    private const val CHANNEL_ID = "d_day"

    fun buildNotification(): Notification {
        val context = AppGlobals.context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.dday_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_dday_noti)
            .setOngoing(true)
        // "content:yyyy.MM.dd", or "" when there is no D-day
        val dday = get<StudyRepository>().getDdayString()
        if (UserSettingsHolder.isDday() && UserSettingsHolder.isDdayNoti() && dday.isNotEmpty()) {
            val count = DdayAdapter.countText(context, SimpleDateFormat("yyyy.MM.dd").parse(dday.substringAfterLast(':'))!!)
            builder.setContentTitle(dday.substringBeforeLast(':')).setContentText("$count  ${dday.substringAfterLast(':')}")
        } else {
            builder.setTimeoutAfter(1)
        }
        return builder.build()
    }
}
