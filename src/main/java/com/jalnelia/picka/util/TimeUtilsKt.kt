/*
 * Formats millisecond durations and Dates as display strings and shifts Dates by whole hours.
 * formatDuration builds Korean unit strings whose detail depends on the UsePlace. The two-argument
 * functions at the end only delegate to the Date extensions above them.
 */
package com.jalnelia.picka.util

import com.jalnelia.picka.model.type.UsePlace
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

fun Date.addHour(n: Int): Date {
    // Changes the receiver itself, so every holder of this Date sees the shift; n = -2 moves it
    // back 7,200,000 ms.
    this.time = this.time + n * 60 * 60 * 1000
    return this
}

//소수점 버림
fun formatDuration(time: Long, usePlace: UsePlace): String {
    // Integer division drops leftover milliseconds: 59,999 ms gives 59 s.
    val nSec = time / 1000
    // Units are taken from the absolute value so negative durations read the same as positive ones
    val absSec = abs(nSec)
    return when (usePlace) {
        // Shows one unit, rounded up by adding 1 to the truncated count: 30 s gives "1분", 5000 s
        // gives "2시간".
        UsePlace.play -> {
            when {
                abs(nSec) < 60 -> String.format("%01d분", absSec % 3600 / 60 + 1)
                abs(nSec) < 3600 -> String.format("%01d분", absSec % 3600 / 60 + 1)
                abs(nSec) < 86400 -> String.format("%01d시간", absSec % 86400 / 3600 + 1)
                else -> String.format("%01d일", absSec / 86400 + 1)
            }
        }
        // Lists every unit down to seconds: 3725 s gives "1시간 2분 5초".
        UsePlace.shop -> {
            when {
                abs(nSec) < 60 -> String.format("%01d초", absSec % 60)
                abs(nSec) < 3600 -> String.format("%01d분 %01d초", absSec % 3600 / 60, absSec % 60)

                abs(nSec) < 86400 -> String.format(
                    "%01d시간 %01d분 %01d초",
                    absSec % 86400 / 3600,
                    absSec % 3600 / 60,
                    absSec % 60
                )

                else -> String.format(
                    "%01d일 %01d시간 %01d분 %01d초",
                    absSec / 86400,
                    absSec % 86400 / 3600,
                    absSec % 3600 / 60,
                    absSec % 60
                )
            }
        }
        UsePlace.endingbook -> ""
    }
}

fun Date.toString(format: String): String {
    // A new formatter is built on each call with the device locale, so the language of month names
    // and the AM/PM marker follows that locale.
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun Date.toStringFormatAHHMM(): String {
    return SimpleDateFormat("a hh:mm", Locale.getDefault()).format(this)
}

/**
 * Two-argument forms the screens call: formatDate(date, pattern) is Date.toString(pattern),
 * formatAmPmTime is "a hh:mm", addHours shifts the given Date in place like addHour.
 */
fun formatDate(date: Date, pattern: String): String = date.toString(pattern)

fun formatAmPmTime(date: Date): String = date.toStringFormatAHHMM()

fun addHours(date: Date, hours: Int): Date = date.addHour(hours)
