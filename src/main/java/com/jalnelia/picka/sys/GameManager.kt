/*
 * Turns decrypted server text into parsed packets and routes each one by its command to a
 * dedicated handler. It also builds the login request. Incoming text enters through send(), which
 * posts a RawPacket on the EventBus. The subscription made by init() picks it up and hands it to
 * parsePacket, which calls routePacket. init() must run before any text arrives, because the bus
 * does not replay earlier events. The state field is shared with SocketClient, which resets it to
 * LOGIN when the socket closes or fails.
 */
package com.jalnelia.picka.sys

import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.data.protocol.Protocol
import com.jalnelia.picka.data.protocol.model.LoginInfo
import com.jalnelia.picka.data.protocol.model.Packet
import com.jalnelia.picka.data.protocol.model.RawPacket
import com.jalnelia.picka.sys.type.CommandType
import com.jalnelia.picka.sys.type.ConnectionState
import com.jalnelia.picka.sys.network.EventBus
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.packet.handler.AdHandler
import com.jalnelia.picka.sys.packet.handler.ComeOnInHandler
import com.jalnelia.picka.sys.packet.handler.CurrencyHandler
import com.jalnelia.picka.sys.packet.handler.EffectHandler
import com.jalnelia.picka.sys.packet.handler.FailBuyProductHandler
import com.jalnelia.picka.sys.packet.handler.FailLoginHandler
import com.jalnelia.picka.sys.packet.handler.GiftIconHandler
import com.jalnelia.picka.sys.packet.handler.OkBuyProductHandler
import com.jalnelia.picka.sys.packet.handler.PlayHandler
import com.jalnelia.picka.sys.packet.handler.SalaryInfoHandler
import com.jalnelia.picka.sys.packet.handler.SceneHandler
import com.jalnelia.picka.sys.packet.handler.ShopHandler
import com.jalnelia.picka.sys.packet.handler.SystemHandler
import com.jalnelia.picka.sys.packet.handler.UpdateGoldInfoHandler
import com.jalnelia.picka.sys.packet.handler.UserAccountPacketHandler
import com.jalnelia.picka.ui.feature.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object GameManager {
    /**
     * Starts at INIT; login() sets it to LOGIN, and SocketClient's close and failure callbacks set
     * it to LOGIN again.
     */
    var state: ConnectionState = ConnectionState.INIT

    /**
     * Nothing in this object assigns it except clearActivity(), which resets it to null on logout.
     */
    var activity: MainActivity? = null

    /**
     * There is one handler instance per command type, and each is reused for every packet of that
     * command.
     */
    private val sceneHandler = SceneHandler()
    private val playHandler = PlayHandler()
    private val effectHandler = EffectHandler()
    private val currencyHandler = CurrencyHandler()
    private val userHandler = UserAccountPacketHandler()
    private val shopHandler = ShopHandler()
    private val giftIconHandler = GiftIconHandler()
    private val adHandler = AdHandler()
    private val comeOnInHandler = ComeOnInHandler()
    private val failLoginHandler = FailLoginHandler()
    private val salaryInfoHandler = SalaryInfoHandler()
    private val okBuyProductHandler = OkBuyProductHandler()
    private val failBuyProductHandler = FailBuyProductHandler()
    private val updateGoldInfoHandler = UpdateGoldInfoHandler()
    private val systemHandler = SystemHandler()

    // a second init (a new Application in the same process, as under tests) replaces the subscription
    private var packetSubscription: Disposable? = null

    /**
     * Disposing the previous subscription first leaves only one subscriber, so each packet is
     * routed once rather than once per init() call.
     */
    fun init() {
        packetSubscription?.dispose()
        subscribeToPackets()
    }

    /**
     * Emits true on dismissEvents and then drops the activity reference; it neither closes the
     * socket nor changes state.
     */
    fun logout() {
        AppStateStore.dismissEvents.onNext(true)

        clearActivity()
    }

    /**
     * Fills LoginInfo from the Account fields plus two fixed platform and store strings. It passes
     * the result to AdManager.sendLogin and only then marks the state LOGIN. SocketClient.onOpen
     * calls this when it logs in again after a reconnect.
     */
    fun login() {
        val loginInfo = LoginInfo(
            Account.userId,
            Account.userToken,
            Account.vendor,
            Account.vendorToken,
            Account.email,
            Account.name,
            "android",
            "play_store"
        )
        AdManager.sendLogin(loginInfo)
        state = ConnectionState.LOGIN
    }

    /**
     * Despite its name, this does not reach the server. It posts the text locally as a RawPacket,
     * and SocketClient.onMessage uses it to hand over each decrypted frame.
     */
    fun send(rawText: String) {
        EventBus.post(RawPacket(rawText))
    }

    private fun onRawPacket(packet: RawPacket) {
        parsePacket(packet.text)
    }

    private fun clearActivity() {
        activity = null
    }

    /**
     * observeOn moves every packet onto the Android main thread, so every handler runs there
     * whatever thread called send().
     */
    private fun subscribeToPackets() {
        packetSubscription = EventBus.observe(RawPacket::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RawPacketConsumer.instance)
    }

    /**
     * Parse and handler errors are caught here so they never reach the Rx subscriber. An exception
     * thrown inside the consumer would end the subscription and stop all later packets.
     */
    private fun parsePacket(rawText: String) {
        try {
            val packet = Protocol.parse(rawText)
            routePacket(packet)
        } catch (e: Exception) {
            // packets that fail to parse are ignored
        }
    }

    /**
     * Null packets are dropped. A cmd that matches no listed CommandType value falls through the
     * when and does nothing. For example, a packet whose cmd equals CommandType.SHOP.value goes
     * only to shopHandler.
     */
    private fun routePacket(packet: Packet?) {
        if (packet == null) return

        when (packet.cmd) {
            CommandType.SCENARIO.value -> sceneHandler.handle(packet)
            CommandType.PLAY.value -> playHandler.handle(packet)
            CommandType.EFFECT.value -> effectHandler.handle(packet)
            CommandType.CURRENCY.value -> currencyHandler.handle(packet)
            CommandType.USER.value -> userHandler.handle(packet)
            CommandType.SHOP.value -> shopHandler.handle(packet)
            CommandType.GIFTICON.value -> giftIconHandler.handle(packet)
            CommandType.AD.value -> adHandler.handle(packet)
            CommandType.COME_ON_IN.value -> comeOnInHandler.handle(packet)
            CommandType.FAIL_LOGIN.value -> failLoginHandler.handle(packet)
            CommandType.SALARY_INFO.value -> salaryInfoHandler.handle(packet)
            CommandType.OK_BUY_PRODUCT.value -> okBuyProductHandler.handle(packet)
            CommandType.FAIL_BUY_PRODUCT.value -> failBuyProductHandler.handle(packet)
            CommandType.UPDATE_GOLD_INFO.value -> updateGoldInfoHandler.handle(packet)
            CommandType.SYSTEM.value -> systemHandler.handle(packet)
        }
    }

    /**
     * A stateless singleton consumer; instance is the object itself and is passed to subscribe().
     */
    private object RawPacketConsumer : Consumer<RawPacket> {
        val instance = RawPacketConsumer
        override fun accept(packet: RawPacket) = onRawPacket(packet)
    }
}
