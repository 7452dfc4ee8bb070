/*
 * Holds app-wide shared state in one process-wide object, as RxJava subjects plus plain mutable
 * fields that screens and services read and write directly. BehaviorSubjects keep their latest
 * value and replay it to each new subscriber, so a subscriber always starts with the default or
 * the last posted value. PublishSubjects deliver only to observers already subscribed, so anything
 * posted before a subscription is lost to that observer. The plain var fields announce nothing
 * when they change. Under RxJava's rules, calls to onNext on any one subject must not overlap
 * across threads.
 */
package com.jalnelia.picka.sys.state

import android.os.Bundle

import com.jalnelia.picka.data.protocol.model.BundleBenefitInfo
import com.jalnelia.picka.data.protocol.model.BuyProduct
import com.jalnelia.picka.data.protocol.model.CallInfo
import com.jalnelia.picka.data.protocol.model.CodeInfo
import com.jalnelia.picka.data.protocol.model.EffectInfo
import com.jalnelia.picka.data.protocol.model.EndingBookSlot
import com.jalnelia.picka.data.protocol.model.Gacha
import com.jalnelia.picka.data.protocol.model.Genre
import com.jalnelia.picka.data.protocol.model.Gifticon
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.Notice
import com.jalnelia.picka.data.protocol.model.OpenScenario
import com.jalnelia.picka.data.protocol.model.PackageInfo
import com.jalnelia.picka.data.protocol.model.PlayDone
import com.jalnelia.picka.data.protocol.model.PowerInfo
import com.jalnelia.picka.data.protocol.model.Product
import com.jalnelia.picka.data.protocol.model.ProductInfo
import com.jalnelia.picka.data.protocol.model.Reward
import com.jalnelia.picka.data.protocol.model.SalaryInfo
import com.jalnelia.picka.data.protocol.model.SaveData
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.data.protocol.model.ScenarioAsset
import com.jalnelia.picka.data.protocol.model.SelectInfo
import com.jalnelia.picka.data.protocol.model.StoryTab
import com.jalnelia.picka.data.protocol.model.TermCurrency
import com.jalnelia.picka.data.protocol.model.TimerInfo
import com.jalnelia.picka.data.protocol.model.UserAsset
import com.jalnelia.picka.data.protocol.model.UserInfo
import com.jalnelia.picka.data.protocol.model.UserPurchase
import com.jalnelia.picka.data.protocol.model.VerifyResult
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.sys.billing.BillingConnectError
import com.jalnelia.picka.ui.feature.main.story.GenreItem
import com.jalnelia.picka.ui.feature.main.story.StoryItem
import com.jalnelia.picka.livedata.Event

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

object AppStateStore {
    // Sentinel held by dataState while nothing has been posted yet
    val emptyData: Any = Object()
    /**
     * Starts at 100, so a subscriber that arrives before any progress is posted receives 100 at
     * once.
     */
    val progressPercent = BehaviorSubject.createDefault(100)
    val loading = BehaviorSubject.createDefault(false)
    val loadedStateFlag = BehaviorSubject.createDefault(false)
    val elapsedTime = BehaviorSubject.createDefault(0L)
    /**
     * Consumers of this and the other PublishSubjects must subscribe before the matching post, or
     * they never see that value.
     */
    val scenarioEvents = PublishSubject.create<Scenario>()
    val saveDataList = PublishSubject.create<List<SaveData>>()
    val openScenarioEvents = PublishSubject.create<OpenScenario>()
    val playDoneEvents = PublishSubject.create<PlayDone>()
    val userAssetEvents = PublishSubject.create<UserAsset>()
    val optionEnabled = BehaviorSubject.createDefault(false)
    val effectEvents = PublishSubject.create<EffectInfo>()
    val refreshEvents = PublishSubject.create<Boolean>()
    val updateEvents = PublishSubject.create<Boolean>()
    /**
     * The empty-list default gives a new subscriber an immediate value rather than a wait until
     * the first purchase list is posted.
     */
    val userPurchases = BehaviorSubject.createDefault<List<UserPurchase>>(emptyList())

    val gachaList = PublishSubject.create<List<Gacha>>()
    val rewardList = PublishSubject.create<List<Reward>>()
    val gifticonList = PublishSubject.create<List<Gifticon>>()
    val countEvents = PublishSubject.create<Int>()

    val powerEvents = PublishSubject.create<PowerInfo>()

    val booleanEvents = PublishSubject.create<Event<Boolean>>()

    val statusEvents = PublishSubject.create<Boolean>()

    val salaryEvents = PublishSubject.create<SalaryInfo>()

    // true once login is done (and backup data restored), false when login failed
    val signalEvents = PublishSubject.create<Boolean>()

    // posted after login when the user id differs from the stored one
    val toggleEvents = PublishSubject.create<Boolean>()

    /**
     * Readable from anywhere but reassignable only inside AppStateStore; a subscriber stays bound
     * to the instance the property held when it subscribed.
     */
    var billingErrors = PublishSubject.create<BillingConnectError>()
        private set

    // response codes of purchase updates that were neither OK, USER_CANCELED nor ITEM_ALREADY_OWNED
    // with purchases (a cancelled flow, which carries none, ends here too); the shop shows them
    val quantityEvents = PublishSubject.create<Int>()

    /**
     * Same access rule as billingErrors: only this object may swap the subject instance.
     */
    var positionEvents = PublishSubject.create<Int>()
        private set

    val buyProductEvents = PublishSubject.create<BuyProduct>()

    val messageEvents = PublishSubject.create<Message>()

    val selectEvents = PublishSubject.create<SelectInfo>()

    val waitEvents = PublishSubject.create<WaitInfo>()

    val waitCompleteEvents = PublishSubject.create<WaitInfo>()

    val waitTimeoutEvents = PublishSubject.create<WaitInfo>()

    val textEvents = PublishSubject.create<String>()

    val secondaryMessageEvents = PublishSubject.create<Message>()
    val closeEvents = PublishSubject.create<Boolean>()
    val timerEvents = PublishSubject.create<TimerInfo>()
    /**
     * Replays false until something posts, like the other Boolean BehaviorSubjects here.
     */
    val flagStates = BehaviorSubject.createDefault(false)
    val scenarioAssets = BehaviorSubject.createDefault<List<ScenarioAsset>>(emptyList())

    /**
     * Keyed by String; starts as an empty map, so a lookup on the first emitted value finds
     * nothing until a real map is posted.
     */
    val userAssetMap = BehaviorSubject.createDefault<Map<String, UserAsset>>(emptyMap())

    val unlockEvents = PublishSubject.create<Boolean>()

    val completeEvents = PublishSubject.create<Boolean>()

    val lockEvents = PublishSubject.create<Boolean>()

    val dismissEvents = PublishSubject.create<Boolean>()

    val resumeEvents = PublishSubject.create<Boolean>()
    val pauseState = BehaviorSubject.createDefault(false)
    val noticeEvents = PublishSubject.create<Notice>()
    val newAppEvents = PublishSubject.create<Boolean>()
    /**
     * Each value carries a String together with an android.os.Bundle, both delivered in one
     * emission.
     */
    val routeEvents = PublishSubject.create<Pair<String, Bundle>>()

    val endingSlotEvents = PublishSubject.create<EndingBookSlot>()
    val resultEvents = PublishSubject.create<Boolean>()
    val verifyEvents = PublishSubject.create<VerifyResult>()
    /**
     * Seeded with a CodeInfo built by its no-argument constructor, which new subscribers receive
     * until another value is posted.
     */
    val codeState = BehaviorSubject.createDefault(CodeInfo())

    val flagEvents = PublishSubject.create<Event<Boolean>>()

    val messageTextEvents = PublishSubject.create<Event<String>>()
    val confirmEvents = PublishSubject.create<Event<Boolean>>()
    val callEvents = PublishSubject.create<CallInfo>()

    val cancelEvents = PublishSubject.create<Boolean>()

    val dialogEvents = PublishSubject.create<Event<Boolean>>()
    val loadedState = BehaviorSubject.createDefault(false)

    /**
     * Typed as BehaviorSubject<Any> because its seed is the Any-typed sentinel, so objects of any
     * type can be posted here.
     */
    var dataState = BehaviorSubject.createDefault(emptyData)
        private set

    // Posted values of dataState narrowed to BundleBenefitInfo, skipping the empty sentinel
    var benefitInfoStream = dataState.filter(EmptyDataFilter).ofType(BundleBenefitInfo::class.java)
        /**
         * Because dataState replays its latest value, a new subscriber here gets it only when it
         * is a BundleBenefitInfo. While the latest value is the sentinel or another type, nothing
         * arrives until a BundleBenefitInfo is posted.
         */
        private set
    /**
     * LinkedHashSet keeps insertion order and ignores duplicates, so adding 3, 1, 3 iterates as 3,
     * 1.
     */
    var selectedIds: MutableSet<Int> = LinkedHashSet()
    /**
     * Both product subjects start empty, so subscribers see an empty list before any products are
     * posted.
     */
    val productListState = BehaviorSubject.createDefault<List<Product>>(emptyList())
    val pendingProducts = BehaviorSubject.createDefault<List<Product>>(emptyList())

    /**
     * These cached fields are plain vars; readers see only the value present when they read, with
     * no notification when it changes.
     */
    var genres: List<Genre> = emptyList()
    var storyTabs: List<StoryTab> = emptyList()
    var storyGroups: List<Pair<List<StoryItem>, String>> = emptyList()
    var storyCategories: List<Pair<List<StoryItem>, String>> = emptyList()
    var storyItems: List<GenreItem> = emptyList()
    /**
     * Stays null until assigned; every reader of the nullable fields below must handle null.
     */
    var userInfo: UserInfo? = null
    var playDone: PlayDone? = null
    /**
     * Defaults to index 0 and an empty title until set.
     */
    var selectedIndex: Int = 0
    var title: String = ""
    var openScenario: OpenScenario? = null
    var rewards: List<Reward>? = null
    var packageInfo: PackageInfo? = null
    var termCurrency: TermCurrency? = null
    var productInfo: ProductInfo? = null
}
