/*
 * Formats timestamps for list display, either as relative day words or as fixed patterns. The
 * methods differ in their units: formatTimeByDay and formatTimeDay take milliseconds, while
 * formatTimeHour and dataFormatString take seconds. All of them use the device's default time
 * zone.
 */
package com.zalvovio.weixiuhui.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateFormatUtils {
    /**
     * The relative words 今天, 昨天 and 前天 are used only when the year and month match the current
     * date. A message from the last day of the previous month therefore shows as a full date.
     * Month and day are not zero-padded, such as 3 rather than 03.
     */
    fun formatTimeByDay(time: Long): String? {
        val nowCalendar = Calendar.getInstance()
        val nowYear = nowCalendar[Calendar.YEAR]
        val nowMonth = nowCalendar[Calendar.MONTH] + 1
        val nowDay = nowCalendar[Calendar.DAY_OF_MONTH]
        val msgCalendar = Calendar.getInstance()
        msgCalendar.time = Date(time)
        val msgYear = msgCalendar[Calendar.YEAR]
        val msgMonth = msgCalendar[Calendar.MONTH] + 1
        val msgDay = msgCalendar[Calendar.DAY_OF_MONTH]
        return if (nowYear != msgYear) {
            "$msgYear-$msgMonth-$msgDay"
        } else {
            if (nowMonth == msgMonth) {
                if (nowDay == msgDay) {
                    "今天"
                } else if (nowDay == msgDay + 1) {
                    "昨天"
                } else if (nowDay == msgDay + 2) {
                    "前天"
                } else {
                    "$msgYear-$msgMonth-$msgDay"
                }
            } else {
                "$msgYear-$msgMonth-$msgDay"
            }
        }
    }

    fun formatTimeHour(time: String): String? {
        val dateFormats = "HH:mm"
        val date = SimpleDateFormat(dateFormats)
        // The string must hold whole seconds as digits; otherwise parseLong throws.
        val lt = java.lang.Long.parseLong(time) * 1000
        return date.format(Date(lt))
    }

    /**
     * Unlike formatTimeHour, this takes milliseconds directly.
     */
    fun formatTimeDay(time: Long): String? {
        val dateFormats = "MM-dd"
        val date = SimpleDateFormat(dateFormats)
        return date.format(Date(time))
    }
    /**
     * l is in seconds; null gives an empty string rather than a formatted date.
     */
    fun dataFormatString(l: Long?,pattern: String):String{
        var format = "";
        if (l != null){
            val sdf = SimpleDateFormat(pattern)
            format = sdf.format(Date(l * 1000))
        }
        return format
    }
}
