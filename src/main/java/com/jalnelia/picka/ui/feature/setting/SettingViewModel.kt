/*
 * Holds the settings screen's state as LiveData: the fixed list of rows, plus a user label and an
 * ID built from Account when the model is created. The activity observes the items and calls
 * logout after the leave dialogs. copyUserId puts the stored ID on the clipboard.
 */
package com.jalnelia.picka.ui.feature.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.base.BaseViewModel
import com.jalnelia.picka.util.AppHelper

class SettingViewModel(application: Application) : BaseViewModel(application) {
    private val items = MutableLiveData<List<SettingItem>>()
    private val userInfo = MutableLiveData<String>()
    private val userId = MutableLiveData<String>()

    /**
     * Runs synchronously at construction, so every LiveData here has a value before any observer
     * attaches.
     */
    init {
        loadSettingItems()
        loadUserInfo()
    }

    private fun loadSettingItems() {
        // Inside run, getString is resolved on AppHelper. The list order is the order in which the
        // adapter shows the rows.
        items.value = AppHelper.run {
            listOf(
                    SettingItem(getString(R.string.setting_message_viberate), SettingType.VIBRATION),
                    SettingItem(getString(R.string.setting_coupon_code), SettingType.COUPON_CODE),
                    SettingItem(getString(R.string.title_notice), SettingType.NOTICE),
                    SettingItem(getString(R.string.setting_event), SettingType.EVENT),
                    SettingItem(getString(R.string.setting_currency_purchase), SettingType.PURCHASE),
                    SettingItem(getString(R.string.setting_faq), SettingType.FAQ),
                    SettingItem(getString(R.string.setting_terms), SettingType.TERMS),
                    SettingItem(getString(R.string.setting_policy), SettingType.POLICY),
                    SettingItem(getString(R.string.setting_leave_member), SettingType.LEAVE),
                    SettingItem(getString(R.string.setting_version), SettingType.VERSION)
            )
        }
    }

    private fun loadUserInfo() {
        userId.value = Account.userId
        with(StringBuilder()) {
            // The email is used when it is non-empty, otherwise the user name, and the vendor
            // follows in parentheses. For example, an empty email with user name "player1" and
            // vendor "G" gives "player1(G)".
            append(if (Account.email.isNotEmpty()) Account.email else Account.userName)
            append("(${Account.vendor})")
            userInfo.value = toString()
        }
    }

    fun getItems(): LiveData<List<SettingItem>> = items
    fun getUserInfo(): LiveData<String> = userInfo
    fun getUserId(): LiveData<String> = userId

    /**
     * Copies the value held in userId, which is Account.userId as read at construction rather than
     * read again now.
     */
    fun copyUserId() {
        AppHelper.run {
            copyToClipboard(userId.value, getString(R.string.setting_duplicate_id))
        }
    }

    fun logout() {
        AdManager.sendLeaveMember()
    }

}
