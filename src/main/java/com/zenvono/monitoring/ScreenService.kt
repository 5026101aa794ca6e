package com.zenvono.monitoring

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.zenvono.R
import com.zenvono.views.MainActivity
import unnamed.UserSettingsHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The lock-screen service the intro starts: in the foreground with its notification, it opens the main screen
 * in LOCK_MODE each time the screen goes off, unless the lock screen is turned off for now (the screen-off
 * time in the settings) or for the alarm hours.
 */
class ScreenService : Service() {
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_SCREEN_OFF && isLockScreenOn()) {
                startActivity(Intent(context, MainActivity::class.java)
                    .putExtra("LOCK_MODE", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                // The rolling screen-off times start again from each use.
                UserSettingsHolder.rescheduleScreenOff()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.screen_service_channel), NotificationManager.IMPORTANCE_MIN))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.screen_service_text))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(screenReceiver)
        super.onDestroy()
    }

    private fun isLockScreenOn(): Boolean {
        if (UserSettingsHolder.getScreenOffApp() > System.currentTimeMillis()) return false
        if (!UserSettingsHolder.isOffForAlarm()) return true
        // The alarm hours are "HH:mm~HH:mm" and may run past midnight.
        val range = UserSettingsHolder.getAlarmValueString().split("~")
        if (range.size != 2) return true
        val now = SimpleDateFormat("HH:mm", Locale.US).format(Date())
        val inRange = if (range[0] <= range[1]) now >= range[0] && now < range[1] else now >= range[0] || now < range[1]
        return !inRange
    }

    companion object {
        private const val CHANNEL_ID = "screen_service"
        private const val NOTIFICATION_ID = 1001
    }
}
