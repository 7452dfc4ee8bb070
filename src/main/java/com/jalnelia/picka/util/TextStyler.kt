/*
 * Builds label strings and styled text for the app's screens and chat-style messages. Duration
 * labels split an hour count into days and hours, or a minute count into hours and minutes. The
 * colorize functions put color, bold or strikethrough spans on the first occurrence of each given
 * word. setMessageText chooses one of three renderings for a TextView: flipped text for a reverse
 * tag, a link label for http text, or plain text with escaped newlines expanded.
 */
package com.jalnelia.picka.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.jalnelia.picka.R
import com.jalnelia.picka.util2.toHtmlString
import java.text.NumberFormat
import java.util.Locale

object TextStyler {

    fun compactDurationLabel(durationHours: Int): String {
        // 50 hours leaves 50 % 24 = 2, so the second branch yields "2d 2h". 48 hours gives "2d",
        // and 0 matches the first branch as "0d".
        return if (durationHours % 24 == 0) {
            "${durationHours / 24}d"
        } else if (durationHours / 24 >= 1) {
            "${durationHours / 24}d ${durationHours % 24}h"
        } else {
            "${durationHours}h"
        }
    }
    fun batteryLabel(chargeTimeMin: Int): String {
        return "배터리 " + AppHelper.ceilHundreds(chargeTimeMin) + "%"
    }
    fun goldLabel(goldNeeded: Int): String {
        return "골드 " + NumberFormat.getNumberInstance(Locale.US).format(goldNeeded) + "G" // 9,999G
    }
    fun autoPassLabel(autoPassTime: Int): String {
        // Minutes go through prependDuration, with the auto pass label plus a space as the prefix.
        return prependDuration(autoPassTime, AppHelper.getString(R.string.play_store_autopass) + " ")
    }
    fun unlimitedBatteryLabel(durationHours: Int): String {
        // Uses the same day/hour split as compactDurationLabel but with Korean units, e.g. 26
        // hours gives "1일 2시간".
        return if (durationHours % 24 == 0) {
            "무제한 배터리 ${durationHours / 24}일"
        } else if (durationHours / 24 >= 1) {
            "무제한 배터리 ${durationHours / 24}일 ${durationHours % 24}시간"
        } else {
            "무제한 배터리 ${durationHours}시간"
        }
    }

    /** ex. 2시간 30분 */
    fun prependDuration(timeMinutes: Int, prefix: String = ""): String {
        var st = prefix
        // The pair's first value is used as hours and its second as minutes, and zero parts are
        // left out.
        val ret = AppHelper.toMinutesAndSeconds(timeMinutes)
        if (ret.first > 0) st += "${ret.first}시간 "
        if (ret.second > 0) st += "${ret.second}분"
        // trim drops the trailing space when minutes are zero, e.g. 120 becomes "2시간". If both
        // parts are zero, only the trimmed prefix remains.
        return st.trim()
    }
    @JvmStatic
    fun colorizeWord(originText:String, word:String, color:Int, isBold:Boolean = true): Spanned {
        // get start & end indices of color word
        val colorWordStartInd = originText.indexOf(word)
        val colorWordEndInd = colorWordStartInd + word.length

        // insert color span to colorful word part
        val ssb = SpannableStringBuilder(originText)
        ssb.setSpan(ForegroundColorSpan(AppHelper.getColor(color)), colorWordStartInd, colorWordEndInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // Span to set text color to some RGB value

        // insert bold span to colorful word part
        if (isBold) ssb.setSpan(StyleSpan(Typeface.BOLD), colorWordStartInd, colorWordEndInd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ssb
    }
    @JvmStatic
    fun colorizeWords(originText:String, words:List<String>, color:Int, isBold:Boolean = true): Spanned {
        // Each word is found at its first occurrence only. Overlapping ranges each get their own
        // spans.
        val indices: MutableList<Pair<Int, Int>> = mutableListOf()
        for (colorWord in words) {
            val colorWordStart = originText.indexOf(colorWord)
            val colorWordEnd = colorWordStart + colorWord.length
            indices.add(Pair(colorWordStart, colorWordEnd))
        }
        val ssb = SpannableStringBuilder(originText)
        val colorCode = AppHelper.getColor(color)
        for ((start, end) in indices) {
            // insert color span to colorful word part
            ssb.setSpan(ForegroundColorSpan(colorCode), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // Span to set text color to some RGB value

            // insert bold span to colorful word part
            if (isBold) ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
    fun colorizeAndCancelWords(originText:String, colorWordPairs:List<Pair<String, Int>>, cancelWords:List<String>, isBold:Boolean = true): Spanned {
        val ssb = SpannableStringBuilder(originText)
        for (colorWord in colorWordPairs) {
            val colorCode = AppHelper.getColor(colorWord.second)
            val start = originText.indexOf(colorWord.first)
            val end = start + colorWord.first.length
            ssb.setSpan(ForegroundColorSpan(colorCode), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // Span to set text color to some RGB value
            // insert bold span to colorful word part
            if (isBold) ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Strikethrough spans are independent of the color spans, so a word can be both colored
        // and struck through.
        for (cancelWord in cancelWords) {
            val start = originText.indexOf(cancelWord)
            val end = start + cancelWord.length
            ssb.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
    fun stripReverseTag(stx: String): String {
        return stx.replace("<reverse/>", "", true)
    }
    private fun hasReverseTag(stx: String): Boolean {
        return stx.contains("<reverse/>", ignoreCase = true)
    }
    fun setMessageText(text: String, view: TextView, isMeoDup: Boolean = false) {
        // Resets any flip left by an earlier call on this view. Without it, a plain message shown
        // later in the same view would stay upside down.
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationY = 0f
        if (hasReverseTag(text)) {
            view.text = stripReverseTag(text)
            if(isMeoDup) view.background = view.context.getDrawable(R.drawable.rounded_rectangle_recv_reverse)
            // Scaling both axes by -1 turns the text 180 degrees.
            view.scaleX = -1f
            view.scaleY = -1f
            view.translationY = 1f
        }
        else if (text.startsWith("http", ignoreCase = true)) {
            // The URL itself is not shown: the view gets the message_link_click_me string, and the
            // lambda opens the original text with AppHelper.openUrl.
            view.toHtmlString(AppHelper.getString(R.string.message_link_click_me)) { AppHelper.openUrl(view.context, text, "") }
        }
        else {
            // Turns the two-character sequence backslash n into a real line break.
            view.text = text.replace("\\n", "\n")
        }
    }
}
