/*
 * Sends the app's user-behaviour events to Firebase Analytics and the Facebook app-events logger,
 * and sends purchase, content-view and registration events to the Kakao ad tracker. initTrackers
 * must run first, because both loggers are lateinit fields and reading one before assignment
 * throws UninitializedPropertyAccessException. Nearly every public log method builds a Bundle of
 * parameters and passes it to the private logEvent. logEvent adds the user id, lets
 * DeepLinkManager add a deep-link type, and then hands that same Bundle to both loggers. Purchase
 * and Kakao events go straight to the vendor SDKs instead, reusing Kakao event objects that live
 * as long as this object.
 */
package com.jalnelia.picka.sys

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.kakao.ad.common.json.CompleteRegistration
import com.kakao.ad.common.json.InAppPurchase
import com.kakao.ad.common.json.Product
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.KakaoAdTracker
import com.kakao.ad.tracker.send
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.model.BuyProduct
import com.jalnelia.picka.data.protocol.model.Event
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.Reward
import com.jalnelia.picka.sys.type.DeepLinkType
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.ui.model.Promotion.PromotionButton.ButtonType
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.TextStyler
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Tracks analytics
 */
object AnalyticsTracker {
    /**
     * Each constant carries the snake_case form of its own name as its string value, so
     * TIMELEAP_POPUP carries "timeleap_popup" and ENDING_BOOK carries "ending_book".
     */
    enum class EntryPoint(val value: String) {
        PLAY("play"),
        CHAT_LIST("chat_list"),
        FRIEND_LIST("friend_list"),
        STORY_LIST("story_list"),
        MY_INFO("my_info"),
        TIMELEAP_POPUP("timeleap_popup"),
        ENDING_BOOK("ending_book")
    }

    /**
     * Assigned in initTrackers and read by logEvent, so every Firebase-bound method in this object
     * depends on initTrackers having run first.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Used both by logEvent and by logFacebookPurchase, so ordinary events and purchases share one
     * logger created in initTrackers.
     */
    private lateinit var facebookLogger: AppEventsLogger

    /**
     * These Kakao event objects are created once and reused on every send. Fields set on them stay
     * in place until the next call overwrites them, such as the content id on viewContent or the
     * product list and totals on inAppPurchase.
     */
    private val completeRegistration = CompleteRegistration()
    private val viewContent: ViewContent = ViewContent()
    private val inAppPurchase: InAppPurchase = InAppPurchase()

    /**
     * Handed to DeepLinkManager.queryDeepLink by logEvent. It writes into the same Bundle that
     * logEvent then gives to both loggers. It adds deep_link_type only when the first argument
     * reports the first deep link, and otherwise leaves the Bundle untouched.
     */
    private class DeepLinkCallback(private val bundle: Bundle) : (Boolean, DeepLinkType) -> Unit {
        override fun invoke(isFirstDeepLink: Boolean, deepLinkType: DeepLinkType) {
            if (isFirstDeepLink) {
                bundle.putString("deep_link_type", deepLinkType.value)
            }
        }
    }

    /**
     * Turns one (reward type, amount) pair into a Korean label used in the shop_buy_package unit
     * text. "battery" passes the amount through AppHelper.ceilHundreds and appends a percent sign.
     * "term_battery" gives an unlimited-battery label with a day count. Every other type, not just
     * "gold", gets the gold label. For example, ("gold", 300) gives "골드 300G" and ("term_battery",
     * 7) gives "무제한 배터리 7일". Any amount of zero or below yields an empty string for all three
     * branches.
     */
    private object RewardLabelFormatter : (Pair<String, Int>) -> CharSequence {
        override fun invoke(it: Pair<String, Int>): CharSequence {
            val (rewardType, rewardValue) = it
            fun hasPositiveValue(): Boolean = rewardValue > 0

            return when (rewardType) {
                "battery" -> {
                    // In "%d%%" the doubled percent sign is an escaped literal, so a formatted
                    // value of 100 becomes "100%".
                    if (hasPositiveValue()) {
                        "배터리 ${String.format("%d%%", AppHelper.ceilHundreds(rewardValue))}"
                    } else {
                        ""
                    }
                }

                "term_battery" -> if (hasPositiveValue()) "무제한 배터리 ${rewardValue}일" else ""
                else -> if (hasPositiveValue()) "골드 ${rewardValue}G" else ""
            }
        }
    }

    /**
     * Must be called before any logging method. The Firebase and Facebook handles are replaced on
     * every call. The Kakao tracker is initialised at most once, guarded by isInitialized, with
     * its id read from the kakao_ad_track_id string resource.
     */
    fun initTrackers(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        facebookLogger = AppEventsLogger.newLogger(context)

        if (KakaoAdTracker.isInitialized().not()) KakaoAdTracker.init(
            context, AppHelper.getString(
                R.string.kakao_ad_track_id
            )
        )
    }

    /**
     * The common path for every event that reaches Firebase. The order matters: user_id is written
     * first, then the deep-link callback is offered the Bundle, and only then do both loggers
     * receive it. A Bundle supplied by a caller, as in logPlayUseGold, logStoryRegistered or
     * logMyInfoHistorySelect, is changed in place. After the call it also holds user_id, and any
     * user_id the caller had put in is overwritten.
     */
    private fun logEvent(eventName: String, bundle: Bundle) {
        bundle.putString("user_id", Account.userId)

        // Passes the Bundle itself to the callback, so anything the callback adds travels with
        // this event rather than with a copy.
        DeepLinkManager.queryDeepLink(DeepLinkCallback(bundle))

        // GA
        firebaseAnalytics.logEvent(eventName, bundle)
        // Facebook receives the same event name and the same Bundle, including user_id and any
        // deep-link key added above.
        facebookLogger.logEvent(eventName, bundle)
    }

    private fun logFacebookPurchase(productId: String, priceMicros: Long) {
        // Integer division of micro-units truncates to whole won. For example, 1,200,000,000
        // micros give 1200, and 1,500,000 micros give 1 rather than 1.5. The currency is fixed to
        // KRW here, whatever the currency of the store price.
        val price = priceMicros / (1000 * 1000)
        // The item count is stored as the string "1", not as a number, alongside the product id.
        val parameters = Bundle().apply {
            putString("fb_content_id", productId)
            putString("fb_num_items", "1")
        }
        facebookLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("KRW"), parameters)
    }

    /**
     * Fills the shared inAppPurchase with a one-item product list and sends it. The price is
     * truncated exactly as in logFacebookPurchase and then widened to Double, so 1,200,000,000
     * micros become 1200.0 for both the product price and total_price.
     * Currency.getInstance(Locale.KOREA) resolves to KRW, which matches the Facebook purchase.
     */
    private fun sendKakaoPurchase(productId: String, priceMicros: Long) {
        val price = (priceMicros / (1000 * 1000)).toDouble()
        return inAppPurchase.apply {
            // The product list is replaced on every call, so no earlier purchase's product stays
            // on the shared object.
            products = listOf(
                Product().apply {
                    name = productId
                    quantity = 1
                    this.price = price
                }
            )
            currency = Currency.getInstance(Locale.KOREA)
            total_quantity = 1
            total_price = price
        }.send()
    }

    /**
     * Stores the scenario id as its decimal string on the shared viewContent, for example 42
     * becomes "42", then sends it. Nothing is sent to Firebase or Facebook from here.
     */
    private fun sendKakaoContentView(contentId: Int) {
        viewContent.content_id = contentId.toString()
        viewContent.send()
    }

    /**
     * Sends the shared CompleteRegistration without setting any field on it here. It bypasses
     * logEvent, so no Firebase or Facebook event and no user_id accompany it.
     */
    fun sendKakaoCompleteRegistration() {
        completeRegistration.send()
    }

    /**
     * Even with an empty Bundle, logEvent still adds user_id, and possibly deep_link_type, before
     * sending.
     */
    fun logErrorFindFacebookError() {
        logEvent("error_find_facebook_error", bundleOf())
    }

    /**
     * The error code is stored as an Int under error_code.
     */
    fun logErrorFindGoogleLoginError(errorCode: Int) {
        logEvent("error_find_google_login_error", bundleOf("error_code" to errorCode))
    }

    /**
     * Sends the username string given by the caller under the username key.
     */
    fun logTutorialCompleted(username: String) {
        logEvent("tutorial_completed", bundleOf("username" to username))
    }

    /**
     * The four tutorial popup methods here differ only in event name, and none of them carries
     * parameters of its own.
     */
    fun logTutorialPopup() {
        logEvent("tutorial_popup", bundleOf())
    }

    fun logTutorialPopupContinue() {
        logEvent("tutorial_popup_continue", bundleOf())
    }

    fun logTutorialPopupGoStory() {
        logEvent("tutorial_popup_go_story", bundleOf())
    }

    fun logTutorialPopupExit() {
        logEvent("tutorial_popup_exit", bundleOf())
    }

    // shop events
    fun logShopUserStatusClick(tab: Int) {
        // Compares tab with the two tab values from ShopActivity, in order. Any tab matching
        // neither is reported as "coupon", so an unknown tab index still produces an event.
        val menu = when (tab) {
            ShopActivity.getBatteryTab() -> "battery"
            ShopActivity.getGoldTab() -> "gold"
            else -> "coupon"
        }
        logEvent("shop_user_status_click", bundleOf("type" to menu))
    }

    /**
     * Here an unmatched target tab is reported as "freeshop", unlike the "coupon" fallback in
     * logShopUserStatusClick. scenarioId and stageId may be null, and bundleOf still puts those
     * keys into the Bundle with null values.
     */
    fun logShopFrom(scenarioId: Int?, stageId: String?, from: String, to: Int) {
        val toStr = when (to) {
            ShopActivity.getBatteryTab() -> "battery"
            ShopActivity.getGoldTab() -> "gold"
            else -> "freeshop"
        }
        logEvent(
            "shop_from",
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "from" to from,
                "to" to toStr
            )
        )
    }

    /**
     * Chooses the shop event by product.type. A type outside the five listed strings logs nothing.
     * Unit texts are built by string templates, so missing nested data prints as "null". For
     * example, a term_battery product with a 30-day term gives "30 day", while one without
     * termCurrency gives "null day".
     */
    fun logBuyProduct(product: BuyProduct) {
        when (product.type) {
            "term_battery" -> logShopBuyBattery("${product.termCurrency?.termBattery?.day} day")

            "battery_gold" -> logShopExchangeGoldToBattery(product.batteryInfo?.battery)

            "package" -> logShopBuyPackage(product)

            "battery" -> {
                // A missing batteryInfo gives null here, so the unit becomes "null %". A value of
                // 50 gives "50 %".
                val battery = product.batteryInfo?.battery
                logShopBuyBattery("$battery %")
            }

            "gold" -> {
                logShopBuyGold(product.goldInfo?.gold!!)
            }
        }
    }

    /**
     * shop_buy_battery is shared by percentage and term purchases. Only the unit text, such as "50
     * %" or "30 day", tells them apart.
     */
    private fun logShopBuyBattery(unit: String) {
        logEvent("shop_buy_battery", bundleOf("unit" to unit))
    }

    /**
     * The amount is followed by " Gold", so 500 gives "500 Gold".
     */
    private fun logShopBuyGold(gold: Int) {
        logEvent("shop_buy_gold", bundleOf("unit" to "$gold Gold"))
    }

    /**
     * Builds the package unit text from three candidate rewards in a fixed order: battery,
     * term_battery, gold. A missing value counts as 0, and only positive amounts are kept. The
     * survivors go through RewardLabelFormatter and are joined with ", ". For example, no battery
     * info, a 7-day term and 300 gold give "무제한 배터리 7일, 골드 300G". A package with no positive
     * amount logs an empty unit string.
     */
    private fun logShopBuyPackage(product: BuyProduct) {
        val parts = listOf(
            "battery" to (product.batteryInfo?.battery ?: 0),
            "term_battery" to (product.termCurrency?.termBattery?.day?.toInt() ?: 0),
            "gold" to (product.goldInfo?.gold ?: 0)
        ).mapNotNull { (key, value) ->
            if (value > 0) key to value else null
        }

        logEvent(
            "shop_buy_package",
            bundleOf("unit" to parts.joinToString { RewardLabelFormatter.invoke(it) })
        )
    }

    /**
     * The amount may be null, in which case the unit becomes "null %".
     */
    private fun logShopExchangeGoldToBattery(integer: Int?) {
        logEvent("shop_exchange_gold_to_battery", bundleOf("unit" to "$integer %"))
    }

    fun logFailBuyProduct(reason: String, gold: Int, battery: Int) {
        logEvent(
            "fail_buy_product", bundleOf(
                "reason" to reason, // 에러 원인
                "user_gold" to gold, // 구매시 유저의 보유 골드
                "total_battery" to battery // 구매시 유저의 배터리 잔여량
            )
        )
    }

    /**
     * Purchases go only to Facebook and Kakao. No Firebase event is sent and no user_id is
     * attached, because logEvent is not involved. Both receive the same micros value and truncate
     * it the same way.
     */
    fun logProductPurchase(productId: String, priceMicros: Long) {
        logFacebookPurchase(productId, priceMicros)
        sendKakaoPurchase(productId, priceMicros)
    }

    /**
     * Sends story_viewed through logEvent first and then the Kakao content view. The Kakao event
     * uses selectedScenarioId, not scenarioId, which may be null here.
     */
    fun logStoryViewed(scenarioId: Int?, selectedScenarioId: Int, isWaiting: Boolean, gold: Int?, from: String) {
        logEvent(
            "story_viewed", bundleOf(
                "scenario_id" to scenarioId,
                "selected_scenario_id" to selectedScenarioId,
                "is_waiting" to if (isWaiting) 1 else 0, // 대기 정보 있으면 1, 없으면 0
                "user_gold" to gold, // user_gold 정보,
                "from" to from // 작품 들어온 경로
            )
        )
        sendKakaoContentView(selectedScenarioId)
    }

    // story events
    fun logStoryMenuClick(name: String?) {
        // A null menu name is kept as a null value under menu_name rather than dropping the key.
        logEvent(
            "story_menu_click", bundleOf(
                "menu_name" to name
            )
        )
    }

    /**
     * All three values are passed through exactly as given. The event name the caller supplies is
     * stored as a parameter and does not change which event is logged.
     */
    fun logStoryBannerClick(target: String, scenarioId: Int, eventName: String) {
        logEvent(
            "story_banner_click", bundleOf(
                "target" to target,
                "scenario_id" to scenarioId, // 배너의 scenario_id
                "event_name" to eventName
            )
        )
    }

    /**
     * type is stored as given, and any of the nullable counts may be sent as null.
     */
    fun logFreeshopOfferwall(type: String, scenarioId: Int?, gold: Int?, battery: Int?) {
        logEvent(
            "freeshop_offerwall", bundleOf(
                "type" to type,
                "scenario_id" to scenarioId,
                "user_gold" to gold, // user_gold 정보,
                "total_battery" to battery // 배터리 양
            )
        )
    }

    /**
     * Carries the same balances as the offerwall event, minus the type key.
     */
    fun logFreeshopVideoads(scenarioId: Int?, gold: Int?, battery: Int?) {
        logEvent(
            "freeshop_videoads", bundleOf(
                "scenario_id" to scenarioId,
                "user_gold" to gold, // user_gold 정보,
                "total_battery" to battery // 배터리 양

            )
        )
    }

    /**
     * The start and finish power events send the same two keys and differ only in event name.
     */
    fun logFreeshopVideoadsStartGetPower(scenarioId: Int?, battery: Int?) {
        logEvent(
            "freeshop_videoads_start_get_power", bundleOf(
                "scenario_id" to scenarioId,
                "total_battery" to battery // 배터리 양
            )
        )
    }

    /**
     * A null error makes all four values null. code is sent as an Int, and domain and message as
     * strings.
     */
    fun logFreeshopVideoadsShowErrorReason(p: AdError?) {
        logEvent(
            "freeshop_videoads_show_error_reason", bundleOf(
                "cause" to p?.cause?.toString(), // an AdError cannot go into a Bundle as is
                "code" to p?.code,
                "domain" to p?.domain,
                "message" to p?.message
            )
        )
    }

    /**
     * LoadAdError is a kind of AdError, so the same four fields are read. The separate event name
     * keeps load failures apart from show failures.
     */
    fun logFreeshopVideoadsLoadErrorReason(p: LoadAdError?) {
        logEvent(
            "freeshop_videoads_load_error_reason", bundleOf(
                "cause" to p?.cause?.toString(), // an AdError cannot go into a Bundle as is
                "code" to p?.code,
                "domain" to p?.domain,
                "message" to p?.message
            )
        )
    }

    /**
     * Records both the battery gained and the resulting total, and has no stage id.
     */
    fun logFreeshopVideoadsGetBattery(scenarioId: Int?, battery: Int, totalBattery: Int) {
        logEvent(
            "freeshop_videoads_get_battery", bundleOf(
                "scenario_id" to scenarioId,
                "battery" to battery, // 획득 배터리양
                "total_battery" to totalBattery // 배터리 양
            )
        )
    }

    fun logFreeshopVideoadsFinishGetPower(scenarioId: Int?, battery: Int?) {
        logEvent(
            "freeshop_videoads_finish_get_power", bundleOf(
                "scenario_id" to scenarioId,
                "total_battery" to battery // 배터리 양
            )
        )
    }

    /**
     * Same as logFreeshopVideoadsGetBattery except for the extra stage_id key and the event name.
     */
    fun logFreeshopGetBattery(scenarioId: Int?, stageId: String?, battery: Int, totalBattery: Int) {
        logEvent(
            "freeshop_get_battery", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "battery" to battery, // 획득 배터리양
                "total_battery" to totalBattery // 배터리 양
            )
        )
    }

    /**
     * The error message is sent as given.
     */
    fun logFreeshopGachaErrorOpen(errorMsg: String) {
        logEvent("freeshop_gacha_error_open", bundleOf("error_msg" to errorMsg))
    }

    fun logFreeshopGachaStart() {
        logEvent("freeshop_gacha_start", bundleOf())
    }

    /**
     * With no arguments this logs type "bundle", value 0 and an empty bundle_value, so callers
     * override only what applies to the coupon they got.
     */
    fun logFreeshopGachaGetCoupon(type: String = "bundle", couponChance: Int = 0, bundleValue: String = "") {
        logEvent(
            "freeshop_gacha_get_coupon", bundleOf(
                "type" to type,
                "value" to couponChance, // 쿠폰 수치
                "bundle_value" to bundleValue
            )
        )
    }

    fun logFreeshopGachaMoveCouponList() {
        logEvent("freeshop_gacha_move_coupon_list", bundleOf())
    }

    /**
     * Carries the same two keys as logCouponListClickCoupon, and only the event name differs.
     */
    fun logCouponListUseCoupon(type: String, couponChance: Int) {
        logEvent(
            "coupon_list_use_coupon", bundleOf(
                "type" to type,
                "value" to couponChance
            )
        )
    }

    fun logCouponListClickCoupon(type: String, couponChance: Int) {
        logEvent(
            "coupon_list_click_coupon", bundleOf(
                "type" to type,
                "value" to couponChance
            )
        )
    }

    fun logCouponPopupUseOk() {
        logEvent("coupon_popup_use_ok", bundleOf())
    }

    fun logCouponPopupUseCancel() {
        logEvent("coupon_popup_use_cancel", bundleOf())
    }

    /**
     * The error message is sent verbatim under error_msg.
     */
    fun logCouponErrorUse(errorMsg: String) {
        logEvent(
            "coupon_error_use", bundleOf(
                "error_msg" to errorMsg
            )
        )
    }

    // play events

    fun logStarted(scenarioId: Int, stageId: String) {
        // Most play events below send the scenario and stage ids as given, with non-null types
        // unless a parameter is declared nullable.
        logEvent(
            "started", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logStop(scenarioId: Int, stageId: String) {
        logEvent(
            "stop", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Sends only the scenario and stage ids under its own event name.
     */
    fun logEmptyBatteryPopup(scenarioId: Int, stageId: String) {
        logEvent(
            "empty_battery_popup", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * The parameter is named when_ because when is a Kotlin keyword. It is still logged under the
     * key "when", and stageId may be null.
     */
    fun logEmptyGoldPopup(scenarioId: Int, stageId: String?, when_: String) {
        logEvent(
            "empty_gold_popup", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "when" to when_
            )
        )
    }

    /**
     * unitValue arrives already formatted and is stored unchanged under unit. The ok and cancel
     * variants below send the same keys.
     */
    fun logPlayBatteryExtensionPopup(scenarioId: Int, stageId: String, unitValue: String) {
        logEvent(
            "play_battery_extension_popup", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "unit" to unitValue
            )
        )
    }

    fun logPlayBatteryExtensionPopupOk(scenarioId: Int, stageId: String, unitValue: String) {
        logEvent(
            "play_battery_extension_popup_ok", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "unit" to unitValue
            )
        )
    }

    fun logPlayBatteryExtensionPopupCancel(scenarioId: Int, stageId: String, unitValue: String) {
        logEvent(
            "play_battery_extension_popup_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "unit" to unitValue
            )
        )
    }

    /**
     * Keyed by save_key instead of stage_id, unlike its neighbouring load-cycle events.
     */
    fun logLoad(scenarioId: Int, saveKey: String) {
        logEvent(
            "load", bundleOf(
                "scenario_id" to scenarioId,
                "save_key" to saveKey
            )
        )
    }

    /**
     * ready and loaded carry the same two keys.
     */
    fun logReady(scenarioId: Int, stageId: String) {
        logEvent(
            "ready", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logLoaded(scenarioId: Int, stageId: String) {
        logEvent(
            "loaded", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Maps logType to one of five endingbook click event names. entryPoint goes under from and is
     * null by default, in which case the key is present with a null value.
     */
    fun logEndingbookAction(logType: String, scenarioId: Int?, stageId: String?, entryPoint: String? = null) {
        val event = when (logType) {
            "replace" -> "endingbook_replace_click"
            "load" -> "endingbook_load_click"
            "unlock" -> "endingbook_unlock_click"
            "save" -> "endingbook_save_click"
            "edit" -> "endingbook_edit_click"
            else -> ""
        }

        logEvent(
            event, bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "from" to entryPoint
            )
        )
    }

    /**
     * Adds save_key alongside the usual scenario and stage ids.
     */
    fun logPlayPassSavePoint(scenarioId: Int, stageId: String, saveKey: String) {
        logEvent(
            "play_pass_save_point", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "save_key" to saveKey
            )
        )
    }

    fun logPlayEffectPopupUnlock(scenarioId: Int, stageId: String) {
        logEvent(
            "play_effect_popup_unlock", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Logs two events. The first marks the unlock. The second records the gold spent, through
     * logPlayUseGold, with when "ending_book" and type "buy". userGold may be null.
     */
    fun logEndingbookUnlockComplete(scenarioId: Int, stageId: String, gold: Int, userGold: Int?) {
        logEvent(
            "endingbook_unlock_complete", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
        logPlayUseGold(
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to gold,
                "user_gold" to userGold,
                "when" to "ending_book",
                "type" to "buy"
            )
        )
    }

    /**
     * Records only the save itself and logs no gold spending, unlike the unlock and replace
     * completions.
     */
    fun logEndingbookSaveComplete(scenarioId: Int, stageId: String, saveKey: String?) {
        logEvent(
            "endingbook_save_complete", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "save_key" to saveKey
            )
        )
    }

    /**
     * Logs the replace event with its save key, then a play_use_gold spend with when "ending_book"
     * and type "replace". Only the type value and the extra save_key separate it from
     * logEndingbookUnlockComplete.
     */
    fun logEndingbookReplaceComplete(
        scenarioId: Int,
        stageId: String,
        saveKey: String?,
        gold: Int,
        userGold: Int?
    ) {
        logEvent(
            "endingbook_replace_complete", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "save_key" to saveKey
            )
        )
        logPlayUseGold(
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to gold,
                "user_gold" to userGold,
                "when" to "ending_book",
                "type" to "replace"
            )
        )
    }

    /**
     * The end-popup methods here send the same two ids and differ only in the event name for the
     * button or action.
     */
    fun logPlayEndPopup(scenarioId: Int, stageId: String) {
        logEvent(
            "play_end_popup", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayEndPopupContinue(scenarioId: Int, stageId: String) {
        logEvent(
            "play_end_popup_continue", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayEndPopupGoEndingbook(scenarioId: Int, stageId: String) {
        logEvent(
            "play_end_popup_go_endingbook", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayEndPopupGoTimeleap(scenarioId: Int, stageId: String) {
        logEvent(
            "play_end_popup_go_timeleap", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayEndPopupUnlock(scenarioId: Int, stageId: String) {
        logEvent(
            "play_end_popup_unlock", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * stage_id is read from UserSession.stageId at call time instead of from a parameter. The same
     * holds for the three profile methods that follow.
     */
    fun logUserProfileEnter(from: String, scenarioId: Int) {
        logEvent(
            "user_profile_enter", bundleOf(
                "scenario_id" to scenarioId,
                "from" to from,
                "stage_id" to UserSession.stageId
            )
        )
    }

    fun logUserProfileClickImage(type: String, scenarioId: Int) {
        logEvent(
            "user_profile_click_image", bundleOf(
                "scenario_id" to scenarioId,
                "type" to type,
                "stage_id" to UserSession.stageId
            )
        )
    }

    fun logUserProfileClickEdit(type: String, scenarioId: Int) {
        logEvent(
            "user_profile_click_edit", bundleOf(
                "scenario_id" to scenarioId,
                "type" to type,
                "stage_id" to UserSession.stageId
            )
        )
    }

    /**
     * Only "ok", "cancel" and "default" are accepted. Any other buttonType returns before anything
     * is logged. The chosen word is appended to the event name, giving for example
     * "user_profile_edit_popup_ok".
     */
    fun logUserProfileEditPopupAction(buttonType: String, type: String, scenarioId: Int) {
        val action = when (buttonType) {
            "ok" -> "ok"
            "cancel" -> "cancel"
            "default" -> "default"
            else -> return
        }
        logEvent(
            "user_profile_edit_popup_$action", bundleOf(
                "scenario_id" to scenarioId,
                "type" to type,
                "stage_id" to UserSession.stageId
            )
        )
    }

    /**
     * Call failure carries no type, while the other call events below include one.
     */
    fun logPlayCallFail(scenarioId: Int, stageId: String) {
        logEvent(
            "play_call_fail", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * type is passed through as given, and the incoming, ok, cancel and end call events send the
     * same three keys.
     */
    fun logPlayCallMiss(scenarioId: Int, stageId: String, type: String) {
        logEvent(
            "play_call_miss", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type
            )
        )
    }

    fun logPlayWaitUnlockError(scenarioId: Int, stageId: String) {
        logEvent(
            "play_wait_unlock_error", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Logs the wait unlock and then a play_use_gold spend tagged with when "wait". Both events
     * carry past under remain_seconds.
     */
    fun logPlayWaitUnlock(scenarioId: Int, stageId: String, past: Int, unlockType: Int, gold: Int) {
        logEvent(
            "play_wait_unlock", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "remain_seconds" to past,
                "gold" to unlockType
            )
        )
        logPlayUseGold(
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to unlockType,
                "user_gold" to gold,
                "when" to "wait",
                "remain_seconds" to past
            )
        )
    }

    /**
     * Marks a wait that finished without any spend, so no play_use_gold follows.
     */
    fun logPlayWaitComplete(scenarioId: Int, stageId: String) {
        logEvent(
            "play_wait_complete", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * menuType is stored under the generic type key.
     */
    fun logPlaySidememuClick(scenarioId: Int, stageId: String, menuType: String) {
        logEvent(
            "play_sidememu_click", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to menuType
            )
        )
    }

    /**
     * Sent when the side menu is shown and has no menu type.
     */
    fun logPlaySidememuShow(scenarioId: Int, stageId: String) {
        logEvent(
            "play_sidememu_show", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayCallIncoming(scenarioId: Int, stageId: String, type: String) {
        logEvent(
            "play_call_incoming", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type
            )
        )
    }

    fun logPlayCallOk(scenarioId: Int, stageId: String, type: String) {
        logEvent(
            "play_call_ok", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type
            )
        )
    }

    fun logPlayCallCancel(scenarioId: Int, stageId: String, type: String) {
        logEvent(
            "play_call_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type
            )
        )
    }

    fun logPlayCallEnd(scenarioId: Int, stageId: String, type: String) {
        logEvent(
            "play_call_end", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type
            )
        )
    }

    /**
     * The entered code is sent under value.
     */
    fun logPlayCodeCode(scenarioId: Int, stageId: String, code: String) {
        logEvent(
            "play_code_code", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "value" to code
            )
        )
    }

    /**
     * The failure reason is sent verbatim under reason.
     */
    fun logPlayCodeFail(scenarioId: Int, stageId: String, reason: String) {
        logEvent(
            "play_code_fail", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "reason" to reason
            )
        )
    }

    /**
     * Records the gold cost and the user's gold as two separate Int values.
     */
    fun logPlayCodeGold(scenarioId: Int, stageId: String, gold: Int, userGold: Int) {
        logEvent(
            "play_code_gold", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to gold,
                "user_gold" to userGold
            )
        )
    }

    fun logPlayCodePass(scenarioId: Int, stageId: String) {
        logEvent(
            "play_code_pass", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayCodeUnlock(scenarioId: Int, stageId: String) {
        logEvent(
            "play_code_unlock", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Both ids may be null, for entry from outside a running story.
     */
    fun logMyInfoTimeleapEnter(scenarioId: Int?, stageId: String?) {
        logEvent(
            "my_info_timeleap_enter", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    /**
     * Logs only the popup event. Spending is recorded solely by logTimeleapPopupOk below.
     */
    fun logTimeleapPopupCancel(scenarioId: Int, stageId: String?, saveKey: String, goldPrice: Int, userGold: Int?) {
        logEvent(
            "timeleap_popup_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "save_key" to saveKey,
                "gold" to goldPrice,
                "user_gold" to userGold
            )
        )
    }

    /**
     * Logs the popup confirmation and then a play_use_gold spend with when "timeleap". The spend
     * event also carries the save key.
     */
    fun logTimeleapPopupOk(scenarioId: Int, stageId: String?, saveKey: String, goldPrice: Int, userGold: Int?) {
        logEvent(
            "timeleap_popup_ok", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "save_key" to saveKey,
                "gold" to goldPrice,
                "user_gold" to userGold
            )
        )

        logPlayUseGold(
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to goldPrice,
                "user_gold" to userGold,
                "when" to "timeleap",
                "save_key" to saveKey
            )
        )
    }

    /**
     * The boolean is sent as 1 or 0, because the value is stored as an Int.
     */
    fun logTimeleapDescriptionClick(scenarioId: Int, saveTitle: String, saveKey: String, isCurrent: Boolean) {
        logEvent(
            "timeleap_description_click", bundleOf(
                "scenario_id" to scenarioId,
                "save_title" to saveTitle,
                "save_key" to saveKey,
                "is_current" to if (isCurrent) 1 else 0
            )
        )
    }

    /**
     * Carries the save title and key but no is_current flag.
     */
    fun logTimeleapMoveClick(scenarioId: Int, saveTitle: String, saveKey: String) {
        logEvent(
            "timeleap_move_click", bundleOf(
                "scenario_id" to scenarioId,
                "save_title" to saveTitle,
                "save_key" to saveKey
            )
        )
    }

    fun logPlayMessageAction(
        scenarioId: Int,
        stageId: String,
        order: Int,
        text: String,
        isProgress: Boolean,
        type: String
    ) {
        // Only "say", "input" and "select" map to events, and any other type returns without
        // logging. order is sent under room_id, and isProgress becomes 1 or 0 under swipe.
        val event = when (type) {
            "say" -> "play_msg_say"
            "input" -> "play_msg_input"
            "select" -> "play_msg_select"
            else -> return
        }
        logEvent(
            event, bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "room_id" to order,
                "text" to text,
                "swipe" to if (isProgress) 1 else 0
            )
        )
    }

    /**
     * The type text is produced by TextStyler.prependDuration from the milliseconds with an empty
     * second argument. Its exact form therefore depends on that helper.
     */
    fun logPlayStoreAutopassClick(scenarioId: Int, stageId: String, autopassMillis: Int) {
        logEvent(
            "play_store_autopass_click", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to TextStyler.prependDuration(autopassMillis, "")
            )
        )
    }

    /**
     * All three values are read from the message, and none comes from the current session.
     */
    fun logPlayReceiveMessage(message: Message) {
        logEvent(
            "play_receive_message", bundleOf(
                "scenario_id" to message.scenarioId, // 현재 진행중인 scenario_id
                "stage_id" to message.stageId, // 현재 진행중인 stage_id
                "who" to message.who // 대화 호칭
            )
        )
    }

    /**
     * The room order and ids may be null, and the image value is sent as given.
     */
    fun logPlayClickImage(scenarioId: Int?, stageId: String?, order: Int?, image: String) {
        logEvent(
            "play_click_image", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "room_id" to order,
                "image" to image
            )
        )
    }

    /**
     * The ok and cancel review events accept nullable ids, while logPlayReviewPopup requires both.
     */
    fun logPlayReviewPopupOk(scenarioId: Int?, stageId: String?, position: String) {
        logEvent(
            "play_review_popup_ok", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "position" to position
            )
        )
    }

    fun logPlayReviewPopupCancel(scenarioId: Int?, stageId: String?, position: String) {
        logEvent(
            "play_review_popup_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "position" to position
            )
        )
    }

    fun logPlayReviewPopup(scenarioId: Int, stageId: String, position: String) {
        logEvent(
            "play_review_popup", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "position" to position
            )
        )
    }

    /**
     * The shared sink for gold-spending events. Callers in this object tag the Bundle with a when
     * value of "ending_book", "wait", "timeleap" or "autopass". The passed Bundle is changed in
     * place by logEvent.
     */
    fun logPlayUseGold(params: Bundle) {
        logEvent("play_use_gold", params)
    }

    /**
     * The caller builds the whole Bundle, and it gains user_id after the call.
     */
    fun logStoryRegistered(logParams: Bundle) {
        logEvent("story_registered", logParams)
    }

    /**
     * Records gold spent on autopass through the same play_use_gold event. Every value, including
     * type, may be null.
     */
    fun logPlayUseGoldAutopass(scenarioId: Int?, stageId: String?, gold: Int?, userGold: Int?, type: String?) {
        logPlayUseGold(
            bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "gold" to gold,
                "user_gold" to userGold,
                "when" to "autopass",
                "type" to type
            )
        )
    }

    /**
     * Sent when the autopass store is shown, before any click or spend.
     */
    fun logPlayStoreAutopassShow(scenarioId: Int, stageId: String) {
        logEvent(
            "play_store_autopass_show", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logPlayPromotionAction(
        scenarioId: Int,
        stageId: String?,
        type: ButtonType,
        value: String,
        description: String
    ) {
        // The when has no else and is used as a value, so adding a constant to ButtonType stops
        // this from compiling until a branch is added.
        val event = when (type) {
            ButtonType.SHARE -> "play_promotion_share"
            ButtonType.CODE_COPY -> "play_promotion_copy"
            ButtonType.LINK -> "play_promotion_link"
        }
        logEvent(
            event, bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "value" to value,
                "description" to description
            )
        )
    }

    // setting events

    fun logSettingEnter() {
        // The setting events without ids carry only the keys logEvent adds.
        logEvent("setting_enter", bundleOf())
    }

    fun logSettingClickPolicy() {
        logEvent("setting_click_policy", bundleOf())
    }

    fun logSettingClickTerms() {
        logEvent("setting_click_terms", bundleOf())
    }

    fun logSettingClickNotice() {
        logEvent("setting_click_notice", bundleOf())
    }

    /**
     * The setting events that take ids accept null for both, so they can be sent outside a story.
     */
    fun logSettingClickFaq(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_faq", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickPurchase(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_purchase", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickLeave(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_leave", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickEmail(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_email", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickEvent() {
        logEvent("setting_click_event", bundleOf())
    }

    /**
     * type is sent as the state after the click, under after_state.
     */
    fun logSettingClickVibration(scenarioId: Int?, stageId: String?, type: Int) {
        logEvent(
            "setting_click_vibration", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "after_state" to type
            )
        )
    }

    fun logSettingClickLeavePopupCancel(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_leave_popup_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickLeavePopupGo(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_leave_popup_go", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickLeaveConfirmOk(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_leave_confirm_ok", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    fun logSettingClickLeaveConfirmCancel(scenarioId: Int?, stageId: String?) {
        logEvent(
            "setting_click_leave_confirm_cancel", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId
            )
        )
    }

    // my info events
    fun logClickProfileImage(type: String) {
        // type is sent as given, with no scenario or stage context.
        logEvent("click_profile_image", bundleOf("type" to type))
    }

    /**
     * actor and from are stored as given, next to the optional ids.
     */
    fun logClickProfile(scenarioId: Int?, stageId: String?, actor: String, from: String) {
        logEvent(
            "click_profile", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "actor" to actor,
                "from" to from
            )
        )
    }

    fun logClickAssetIcon(scenarioId: Int?, stageId: String?, from: String) {
        logEvent(
            "click_asset_icon", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "from" to from
            )
        )
    }

    /**
     * type and status are both strings supplied by the caller.
     */
    fun logAssetItemClick(scenarioId: Int?, stageId: String?, type: String, status: String) {
        logEvent(
            "asset_item_click", bundleOf(
                "scenario_id" to scenarioId,
                "stage_id" to stageId,
                "type" to type,
                "status" to status
            )
        )
    }

    /**
     * Reads only the first two rewards, and any further entries are ignored. A list with fewer
     * than two entries throws IndexOutOfBoundsException. For example, gold 100 and battery 50 give
     * "gold_100 / battery_50". It returns the text and logs nothing itself.
     */
    fun getRewardSummary(rewardList: List<Reward>): String {
        return "${rewardList[0].type}_${rewardList[0].value} / ${rewardList[1].type}_${rewardList[1].value}"
    }

    fun logMainPopupEvent(event: Event) {
        // The event's event_id is sent under type.
        logEvent("main_popup_event", bundleOf("type" to event.event_id))
    }

    fun logMainPopupResult(event: Event, checkedStopShowing: Boolean, isOk: Boolean) {
        // The result picks the event name, main_popup_ok or main_popup_cancel. The checkbox state
        // is sent as 1 or 0.
        val result = if (isOk) "ok" else "cancel"
        logEvent(
            "main_popup_$result", bundleOf(
                "type" to event.event_id,
                "isCheckedStopShowing" to if (checkedStopShowing) 1 else 0
            )
        )
    }

    /**
     * The connection-reward popup events carry no parameters of their own.
     */
    fun logMainPopupGetConnReward() {
        logEvent("main_popup_get_conn_reward", bundleOf())
    }

    fun logMainPopupGetConnRewardOk() {
        logEvent("main_popup_get_conn_reward_ok", bundleOf())
    }

    fun logMainPopupGetConnRewardCancel() {
        logEvent("main_popup_get_conn_reward_cancel", bundleOf())
    }

    // my info menu click
    fun logMyInfoMenuClick(key: String?) {
        // A null key is kept as a null menu_name.
        logEvent("my_info_menu_click", bundleOf("menu_name" to key))
    }

    // user choice events
    fun logMyInfoHistorySelect(logParams: Bundle) {
        // The caller builds the Bundle, and it is changed in place by logEvent.
        logEvent("my_info_history_select", logParams)
    }

    fun logMyInfoHistoryDeleteClick() {
        logEvent("my_info_history_delete_click", bundleOf())
    }

    fun logMyInfoHistoryPopupCancel() {
        logEvent("my_info_history_popup_cancel", bundleOf())
    }

    /**
     * All ids travel as one string, formatted by the caller.
     */
    fun logMyInfoHistoryPopupDelete(ids: String) {
        logEvent("my_info_history_popup_delete", bundleOf("scenario_ids" to ids))
    }

    // login
    fun logLoginTry(vendor: String) {
        // Try and succeed take the vendor as a parameter.
        logEvent("login_try", bundleOf("vendor" to vendor))
    }

    fun logLoginSucceed(vendor: String) {
        logEvent("login_succeed", bundleOf("vendor" to vendor))
    }

    /**
     * The vendor comes from Account.vendor at call time, so it reflects whatever the account holds
     * then, not a value passed in.
     */
    fun logLoginFail(reason: String) {
        logEvent("login_fail", bundleOf("vendor" to Account.vendor, "reason" to reason))
    }

    fun logLoginBlocked() {
        logEvent("login_blocked", bundleOf("vendor" to Account.vendor))
    }

    fun logLoginLeaveCancel() {
        logEvent("login_leave_cancel", bundleOf("vendor" to Account.vendor))
    }

    // disconnect
    fun logConnectionRefused() {
        // Sent with no parameters beyond those that logEvent adds.
        logEvent("connection_refused", bundleOf())
    }
}
