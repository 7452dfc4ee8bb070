package com.jalnelia.picka.util

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getSystemService
import androidx.core.content.res.ResourcesCompat
import com.jalnelia.picka.R
import com.jalnelia.picka.RolePlApplication
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.protocol.model.RoleInfo
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.model.type.WebViewType
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.ui.feature.image.ImageActivity
import com.jalnelia.picka.ui.feature.main.story.StoryDetailActivity
import com.jalnelia.picka.ui.feature.profile.ProfileActivity
import com.jalnelia.picka.ui.feature.setting.purchase.PurchaseListActivity
import com.jalnelia.picka.ui.feature.timeleap.TimeLeapActivity
import com.jalnelia.picka.ui.feature.web.WebViewActivity
import com.jalnelia.picka.ui.model.Promotion
import com.jalnelia.picka.ui.model.Promotion.PromotionButton.ButtonType.CODE_COPY
import com.jalnelia.picka.ui.model.Promotion.PromotionButton.ButtonType.LINK
import com.jalnelia.picka.ui.model.Promotion.PromotionButton.ButtonType.SHARE
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

object AppHelper {
    private fun sendMail(context: Context, email: String?, to: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.setting_cs_email_subject))

        // A null or empty address uses the plain template; otherwise the purchase-list template
        // takes the address as its third argument.
        val emailBody = if (email.isNullOrEmpty()) {
            getString(R.string.setting_cs_email_contents).format(Account.userId, Account.email)
        } else {
            getString(R.string.setting_cs_email_contents_purchase_list).format(Account.userId, Account.email, email)
        }
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)

        // Without a mail app the resolve check returns null and a toast is shown, so startActivity
        // never throws here.
        if (null != intent.resolveActivity(context.packageManager)) {
            context.startActivity(intent)
        } else {
            showToastMessage(context.getString(R.string.toast_can_not_find_mail_app))
        }
    }

    private fun shareText(context: Context, text: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, "Picka")
        ContextCompat.startActivity(context, shareIntent, null)
    }

    private fun displayToast(str: Any, isBuyScreen: Boolean, isLong: Boolean) {
        // The application context is used, so these toasts can be shown without an activity.
        val context = RolePlApplication.context
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.custom_toast, null)

        val textView = layout.findViewById<TextView>(R.id.text_contents)
        // A resource id is resolved to its string; any other type shows empty text.
        textView.text = when (str) {
            is Int -> getString(str)
            is String -> str
            else -> ""
        }

        val mToast = Toast(context)
        mToast.view = layout
        mToast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (isBuyScreen) {
            // The buy screen shows the toast near the top, 300 px down, instead of at the default
            // position.
            mToast.setGravity(Gravity.TOP, 0, 300)
            layout.setOnTouchListener(null)
        }
        mToast.show()
    }

    /**
     * Splits the value into whole minutes and remaining seconds.
     **/
    fun toMinutesAndSeconds(time: Int): Pair<Int, Int> = time / 60 to time % 60

    /**
     * 현재 디스플레이 width 픽셀 값을 구합니다.
     **/
    fun getScreenWidthPx(): Int {
        val res = RolePlApplication.context.resources
        return res.displayMetrics.widthPixels
    }

    /**
     * 현재 디스플레이 width dp 값을 구합니다.
     **/
    fun getScreenWidthDp(): Float {
        val res = RolePlApplication.context.resources
        // Dividing by density turns pixels into dp, for example 1080 px at density 3.0 gives 360.
        return res.displayMetrics.run { widthPixels / density }
    }

    fun sendCsEmail(context: Context, userEmail: String? = null) {
        sendMail(context, userEmail, getString(R.string.setting_cs_representative_email))
    }

    fun showToast(contents: Any, isBuyScreen: Boolean = false, isLong: Boolean = true) {
        displayToast(contents, isBuyScreen, isLong)
    }

    fun showToastMessage(contents: Any, isBuyScreen: Boolean = false, isLong: Boolean = false) {
        displayToast(contents, isBuyScreen, isLong)
    }

    /**
     * Percent of screen width
     **/
    fun percentOfScreenWidth(percent: Float) = (getScreenWidthPx() * percent / 100).toInt()

    fun openImage(context: Context, url: String?) {
        url?.let { openImageViewer(context, listOf(url)) }
    }

    fun openImageViewer(context: Context, imageList: List<String>, position: Int = 0) {
        Intent(context, ImageActivity::class.java).apply {
            // The list is copied into an ArrayList because putStringArrayListExtra only accepts
            // that type.
            val arrayListOfImageList = arrayListOf<String>().apply { addAll(imageList) }
            putStringArrayListExtra("imageList", arrayListOfImageList)
            putExtra("position", position)
            putExtra("single", false)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun openProfile(context: Context, scenario: PlayScenario, from: String) {
        val isUser = scenario.roleType == RoleInfo.ROLE_TYPE_USER
        Intent(context, ProfileActivity::class.java).apply {
            // The helpers that add FLAG_ACTIVITY_NEW_TASK can be called with a non-activity
            // context, such as the application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("scenario_id", scenario.scenarioId)
            putExtra("isUser", isUser)
            putExtra("name", scenario.roleName)
            putExtra("image", scenario.roleImage)

            putExtra("message", scenario.roleMessage)
            putExtra("background", scenario.roleBackground)
            putExtra("from", from)

            ContextCompat.startActivity(context, this, null)
        }
    }

    fun openPurchaseList(context: Context) {
        Intent(context, PurchaseListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun openStoryDetail(context: Context, scenarioId: Int) {
        Intent(context, StoryDetailActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("scenario_id", scenarioId)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun openTimeLeap(context: Context, scenarioId: Int) {
        Intent(context, TimeLeapActivity::class.java).apply {
            putExtra("scenario_id", scenarioId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, this, null)
        }
    }

    fun openWebView(context: Context, url: String, title: String, webViewType: WebViewType = WebViewType.DEFAULT) {
        Intent(context, WebViewActivity::class.java).apply {
            putExtra("title", title)
            putExtra("url", url)
            putExtra("type", webViewType)
            ContextCompat.startActivity(context, this, null)
        }
    }

    /**
     * 소숫점 이하를 버리고 100단위로 올림합니다.
     * 47 -> 1
     * 123 -> 2
     **/
    fun ceilHundreds(value: Int) = ceil(value / 100.0).toInt()

    fun bindBattery(battery: Int, batteryImage: ImageView, batteryText: TextView) {
        batteryImage.setImageDrawable(getBatteryIcon(battery))
        // Levels run in hundredths of a percent: below 30 shows "0%", otherwise the level is
        // rounded up to whole percent, so 4510 shows "46%" and 9910 shows "100%".
        batteryText.text = if (battery < 30) {
            "0%"
        } else {
            "%d%%".format(ceilHundreds(battery))
        }
    }

    fun copyToClipboard(text: String?, toastMessage: String) {
        // When the clipboard service is unavailable, nothing is copied and no toast is shown.
        getSystemService(RolePlApplication.context, ClipboardManager::class.java)?.let { clipboard ->
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            showToastMessage(toastMessage)
        }
    }

    fun setGoldText(gold: Int, goldText: TextView) {
        // Grouping separators follow the default locale, so 1234567 becomes "1,234,567" with a
        // comma separator.
        goldText.text = DecimalFormat("#,###,###").format(gold)
    }

    fun updateWaitGold(waitInfo: WaitInfo, waitTime: Long) {
        // Wait time is compared in seconds: 300 is five minutes and 86400 one day. Each bound is
        // inclusive, so exactly 3600 costs 40 and 3601 costs 70; anything over a day costs 300.
        waitInfo.gold = when {
            waitTime <= 300 -> 5
            waitTime <= 1800 -> 20
            waitTime <= 3600 -> 40
            waitTime <= 10800 -> 70
            waitTime <= 18000 -> 100
            waitTime <= 21600 -> 110
            waitTime <= 25200 -> 120
            waitTime <= 28800 -> 130
            waitTime <= 32400 -> 140
            waitTime <= 36000 -> 150
            waitTime <= 46800 -> 160
            waitTime <= 64800 -> 180
            waitTime <= 86400 -> 200
            else -> 300
        }
    }

    fun vibrate(vibrator: Vibrator, duration: Long) {
        val timings: LongArray = createTimings(duration)
        val amplitudes = createAmplitudes(duration)

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator.hasAmplitudeControl() -> {
                // A repeat index of -1 plays the waveform once; the leading 0 timing starts it
                // without delay.
                vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
            }
            else -> {
                // Devices below API 26 or without amplitude control get the timings alone, which
                // the platform reads as alternating off and on spans.
                vibrator.vibrate(timings, -1)
            }
        }
    }

    /**
     * Truncates rather than rounds, so 1 dp at density 2.625 gives 2 px.
     */
    fun dpToPx(dp: Int): Int = (dp * RolePlApplication.context.resources.displayMetrics.density).toInt()

    /**
     * Levels above full and the 20% icon are tinted coral.
     **/
    fun getBatteryIcon(battery: Int): Drawable {
        val drawable = when {
            battery > 10000 -> getDrawable(R.drawable.ic_battery_100)
            // The early returns hand back untinted drawables, so only the branches that fall
            // through to the colour filter, above 10000 and the 20% icon, reach the coral tint.
            battery >= 9910 -> return getDrawable(R.drawable.ic_battery_100)
            battery >= 6510 -> return getDrawable(R.drawable.ic_battery_80)
            battery >= 4510 -> return getDrawable(R.drawable.ic_battery_60)
            battery >= 1510 -> return getDrawable(R.drawable.ic_battery_40)
            battery < 30 -> return getDrawable(R.drawable.ic_battery_0)
            else -> getDrawable(R.drawable.ic_battery_20)
        }
        drawable.setColorFilter(getColor(R.color.colorCoral), PorterDuff.Mode.SRC_IN)
        return drawable
    }

    fun getColor(colorId: Int): Int = ContextCompat.getColor(RolePlApplication.context, colorId)

    val currentTimeMicros: Long
        get() = System.currentTimeMillis() * 1000

    /**
     * The non-null assertion throws if the resource id does not resolve to a drawable.
     */
    fun getDrawable(drawableId: Int): Drawable = ContextCompat.getDrawable(RolePlApplication.context, drawableId)!!

    fun getFont(fontId: Int): Typeface? = ResourcesCompat.getFont(RolePlApplication.context, fontId)

    fun getString(stringResId: Int): String = RolePlApplication.context.getString(stringResId)

    fun handlePromotionButton(context: Context, type: Promotion.PromotionButton.ButtonType, value: String) {
        // Any other button type does nothing.
        when (type) {
            SHARE -> shareText(context, formatWithText(R.string.promotion_share_message, value))
            CODE_COPY -> copyToClipboard(value, getString(R.string.toast_copy_promotion_code))
            LINK -> openUrl(context, value)
            else -> {}
        }
    }

    /**
     * The value is read as dp and converted with the current screen density.
     */
    fun dimenToPx(dimenId: Double): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dimenId.toFloat(), RolePlApplication.context.resources
            .displayMetrics
    )

    fun getGenreDescription(genreId: Int): String? = AppStateStore.genres.firstOrNull { it.id == genreId }?.description

    fun getGenreName(genreId: Int): String? = AppStateStore.genres.firstOrNull { it.id == genreId }?.name

    /**
     * Ids with no matching genre are skipped, so the result can be shorter than the input.
     */
    fun getGenreNames(genreIds: List<Int>): List<String> = arrayListOf<String>().apply {
        genreIds.forEach { genreId ->
            getGenreName(genreId)?.let { genreName ->
                add(genreName)
            }
        }
    }

    fun formatWithArg(stringResId: Int, value: Int) = getString(stringResId).format(value)

    fun formatWithTwoArgs(stringResId: Int, value1: Int, value2: Int) = getString(stringResId).format(value1, value2)

    fun formatWithText(stringResId: Int, text: String) = getString(stringResId).format(text)

    fun formatWithTextAndUnit(stringResId: Int, text: String, unit: String) = getString(stringResId).format(text, unit)

    fun formatDuration(time: Int): String {
        // Negative durations print like positive ones: -3725 gives "01:02:05".
        val absTime = abs(time)
        val hours = absTime / 3600
        val minutes = absTime % 3600 / 60
        val seconds = absTime % 60
        return "%02d:%02d:%02d".format(hours, minutes, seconds)
    }

    fun formatMinutesSeconds(time: Long): String {
        val absTime = abs(time)
        // Whole hours are dropped, so 3725 seconds formats as "02:05". The sign is also dropped.
        val minutes = absTime % 3600 / 60
        val seconds = absTime % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    fun formatMillis(millis: Int): String {
        // Minutes are not capped at 59, so 3725000 ms formats as "62:05".
        val sec = millis / 1000.0
        val minutes = floor(sec / 60).toInt()
        val seconds = floor(sec % 60).toInt()
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * Every whitespace character is removed, including inner spaces and line breaks.
     */
    fun removeWhitespace(str: String): String = "\\s".toRegex().replace(str, "")

    // Leading 0, then alternating full and zero amplitude for each step.
    private fun createAmplitudes(duration: Long): IntArray = mutableListOf(0)
        .apply {
            // The range 0..duration is inclusive, so a duration of 3 adds four amplitudes (255, 0,
            // 255, 0) after the leading 0, giving five entries to match createTimings.
            for (index in 0..duration) {
                add(
                    when (index % 2 == 0L) {
                        true -> {
                            255
                        }
                        else -> {
                            0
                        }
                    }
                )
            }
        }.toIntArray()

    // Leading 0, then one 1000 ms timing for each step.
    private fun createTimings(duration: Long): LongArray = mutableListOf(0L)
        .apply {
            // Inclusive range again: a duration of 3 yields [0, 1000, 1000, 1000, 1000], the same
            // length as the amplitude array, which createWaveform requires.
            for (index in 0..duration) {
                add(1000L)
            }
        }.toLongArray()

    fun cancelAllNotifications() {
        val notificationManager = RolePlApplication.context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        notificationManager.cancelAll()
    }

    fun openUrl(context: Context, url: String, title: String = "") {
        // A URL no app can open throws ActivityNotFoundException, and the page then opens in the
        // in-app web view with the given title.
        try {
            ContextCompat.startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
        } catch (e: ActivityNotFoundException) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                ContextCompat.startActivity(context, this, null)
            }
        }
    }

    fun isContextAlive(context: Context?): Boolean {
        context ?: return false
        if (context is Activity) {
            // An activity that is finishing or destroyed counts as dead; any other non-null
            // context counts as alive.
            return !(context.isDestroyed || context.isFinishing)
        }
        return true
    }
}
