package unnamed

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day boundaries and dates as the study records, the repeat mode and the D-day dialog use them.
 */
object DateUtil {
    /** Midnight at the start of the day of [date]. */
    @JvmStatic
    fun startOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    @JvmStatic
    fun yesterdayStart(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return startOfDay(calendar.time)
    }

    /** The next moment after now at the time of day of [baseTime] (milliseconds). */
    @JvmStatic
    fun toNextTime(baseTime: Long): Long {
        val base = Calendar.getInstance()
        base.timeInMillis = baseTime
        return TimeUtil().getTimeMillis(base.get(Calendar.HOUR_OF_DAY), base.get(Calendar.MINUTE), base.get(Calendar.SECOND))
    }

    /** The date as the "yyyyMMdd" digits the D-day dialog reads; month runs from 1 to 12. */
    @JvmStatic
    fun makeLongDate(year: Int, month: Int, day: Int): String =
        String.format(Locale.US, "%04d%02d%02d", year, month, day)
}
