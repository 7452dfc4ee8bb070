/*
 * Drives a RecyclerView chat transcript from one mixed list of Message and WaitInfo items, picking
 * a view type for each item from its message type, its body type and, for received text, the row
 * before it. The owner appends items with addMessage, addMessages or addWaitInfo and trims them
 * with removeLastMessages, removeWaitInfo or removeCallbackMessage; the appending methods and
 * removeLastMessages do not notify RecyclerView, while the callback and wait removals and
 * updateWaitInfo call notifyDataSetChanged. A parallel imageUrls list keeps non-emoji image bodies
 * in transcript order, so an image tap can open a viewer at that image's index. Sound rows never
 * play audio themselves: they send the URL and START or STOP to PlayViewModel. The adapter
 * remembers at most one active received sound binding and one active sent sound binding, and
 * updateSoundProgress and stopSoundPlayers drive those two.
 */
package com.jalnelia.picka.ui.feature.play

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.data.protocol.model.Message
import com.jalnelia.picka.data.protocol.model.WaitInfo
import com.jalnelia.picka.databinding.MsgInfoBinding
import com.jalnelia.picka.databinding.ItemMsgLineBinding
import com.jalnelia.picka.databinding.ItemMsgLinkBinding
import com.jalnelia.picka.databinding.ItemMsgNarrBinding
import com.jalnelia.picka.databinding.ItemMsgPromotionBinding
import com.jalnelia.picka.databinding.ItemMsgRecvCallCompleteBinding
import com.jalnelia.picka.databinding.ItemMsgRecvCallPassBinding
import com.jalnelia.picka.databinding.ItemMsgRecvCallbackBinding
import com.jalnelia.picka.databinding.ItemMsgRecvImageBinding
import com.jalnelia.picka.databinding.ItemMsgRecvLinkBinding
import com.jalnelia.picka.databinding.PlayFriendPromotionBinding
import com.jalnelia.picka.databinding.ItemMsgRecvSoundBinding
import com.jalnelia.picka.databinding.ReceivedTextBeginBinding
import com.jalnelia.picka.databinding.ItemMsgRecvTextBodyBinding
import com.jalnelia.picka.databinding.ItemMsgRecvVideoBinding
import com.jalnelia.picka.databinding.ItemMsgSaveBinding
import com.jalnelia.picka.databinding.ItemMsgSentBinding
import com.jalnelia.picka.databinding.ItemMsgSoundBinding
import com.jalnelia.picka.databinding.ItemMsgVideoBinding
import com.jalnelia.picka.databinding.ItemMsgWaitBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.PlayFriendList
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.link.LinkActivity
import com.jalnelia.picka.ui.feature.media.VideoActivity
import com.jalnelia.picka.ui.feature.play.PlayViewModel.PlayState
import com.jalnelia.picka.ui.feature.play.benefit.BenefitTimerViewModel
import com.jalnelia.picka.ui.feature.profile.ProfileActivity
import com.jalnelia.picka.ui.model.Promotion
import com.jalnelia.picka.ui.model.ViewAction
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper
import com.jalnelia.picka.util.NoticeJsonCodec
import com.jalnelia.picka.util.TextStyler
import com.jalnelia.picka.util.toString
import com.jalnelia.picka.util.toStringFormatAHHMM
import com.jalnelia.picka.util2.applyMergedClicks
import com.jalnelia.picka.util2.applyNextLine
import com.jalnelia.picka.util2.getFileExtension
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import android.content.Context
import android.view.MotionEvent
import java.util.Date

/**
 * roomId and playId go to the view holders and to analytics calls. imageWidth reaches the image
 * and sent holders only as the size value in logPlayClickImage. The two view models are shared by
 * every sound row and wait row this adapter creates, so a status change from one row is seen by
 * all of them.
 */
class MessageAdapter(
    private val roomId: Int,
    private val playId: String,
    private val imageWidth: Int,
    private val mediaPlayerViewModel: PlayViewModel,
    private val bundleViewModel: BenefitTimerViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used to look up each row's sender by msg.who. It stays null until setFriendResolver gets a
     * non-null list; until then names and avatars are bound as null and profile taps do nothing.
     */
    private var friendResolver: PlayFriendList? = null
    /**
     * Index into messageList of the WaitInfo added last by addWaitInfo, or null when no wait row
     * is tracked. updateWaitInfo changes the row only while the item at this index is still a
     * WaitInfo, and removeWaitInfo sets it back to null.
     */
    private var waitIndex: Int? = null
    /**
     * Must be set through setWaitClickListener before RecyclerView creates the first wait row,
     * because onCreateViewHolder reads it, and reading a lateinit property before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var waitClickListener: WaitClickListener
    /**
     * Holds Message and WaitInfo objects in display order, so an index here is the adapter
     * position. It is typed Any so both kinds can share one list, and every read casts the item
     * back by its kind.
     */
    private val messageList = ArrayList<Any>()
    /**
     * Bodies of non-emoji image messages in the order they were added. Image taps open the viewer
     * at indexOf(body), so two rows with the same URL both open at the first match.
     */
    private val imageUrls = ArrayList<String>()
    /**
     * Shared by every MediaPlayer that a sound row creates just to read a clip's duration.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    /**
     * View type ids returned by getItemViewType. They are only compared with each other.
     * NARR_PROMOTION and SENT_PROMOTION both use PromotionViewHolder and differ only in its dimmed
     * flag.
     */
    companion object {
        // 수신 메시지 타입
        private const val VIEW_TYPE_RECV_TEXT_BEGIN = 1
        private const val VIEW_TYPE_RECV_TEXT_BODY = 2
        private const val VIEW_TYPE_RECV_IMAGE = 5
        private const val VIEW_TYPE_RECV_VIDEO = 6
        private const val VIEW_TYPE_RECV_SOUND = 7
        private const val VIEW_TYPE_RECV_LINK = 8
        private const val VIEW_TYPE_RECV_PROMOTION = 9
        private const val VIEW_TYPE_RECV_CALLBACK = 10
        private const val VIEW_TYPE_RECV_CALL_COMPLETE = 11
        private const val VIEW_TYPE_RECV_CALL_PASS = 12

        // 발신 메시지 타입
        private const val VIEW_TYPE_SENT = 100

        // 공지 메시지 타입
        private const val VIEW_TYPE_NARR = 200
        private const val VIEW_TYPE_INFO = 210
        private const val VIEW_TYPE_NARR_PROMOTION = 220

        // 기타 타입
        private const val VIEW_TYPE_WAIT = 300
        private const val VIEW_TYPE_SAVE = 500
        private const val VIEW_TYPE_SENT_SOUND = 600
        private const val VIEW_TYPE_LINE = 700
        private const val VIEW_TYPE_SENT_VIDEO = 800
        private const val VIEW_TYPE_SENT_LINK = 900
        private const val VIEW_TYPE_SENT_PROMOTION = 1000
    }

    // 메시지 타입 결정
    private fun getViewType(msg: Message, position: Int): Int {
        // Chooses by message type first and body type second. Example: a received TEXT whose
        // previous row is from the same sender and formats to the same time becomes TEXT_BODY,
        // with no name or avatar; a received INFO maps to INFO just like a narration INFO. Unknown
        // message types and unlisted body types fall back to NARR.
        return when (msg.type) {
            Message.MSG_TYPE_RECV -> when (msg.bodyType) {
                Message.BODY_TYPE_TEXT -> {
                    // The result depends on the previous item, so a row's view type can change
                    // when the row before it is added, removed or replaced.
                    if (isSameDayAsPrevious(msg, position)) VIEW_TYPE_RECV_TEXT_BODY
                    else VIEW_TYPE_RECV_TEXT_BEGIN
                }

                Message.BODY_TYPE_IMAGE -> VIEW_TYPE_RECV_IMAGE
                Message.BODY_TYPE_INFO -> VIEW_TYPE_INFO
                Message.BODY_TYPE_SOUND -> VIEW_TYPE_RECV_SOUND
                Message.BODY_TYPE_VIDEO -> VIEW_TYPE_RECV_VIDEO
                Message.BODY_TYPE_LINE -> VIEW_TYPE_LINE
                Message.BODY_TYPE_LINK -> VIEW_TYPE_RECV_LINK
                Message.BODY_TYPE_PROMOTION -> VIEW_TYPE_RECV_PROMOTION
                Message.BODY_TYPE_CALLBACK -> VIEW_TYPE_RECV_CALLBACK
                Message.BODY_TYPE_CALL_COMPLETE -> VIEW_TYPE_RECV_CALL_COMPLETE
                Message.BODY_TYPE_CALL_PASS -> VIEW_TYPE_RECV_CALL_PASS
                else -> VIEW_TYPE_NARR
            }

            Message.MSG_TYPE_SENT -> when (msg.bodyType) {
                Message.BODY_TYPE_SOUND -> VIEW_TYPE_SENT_SOUND
                Message.BODY_TYPE_VIDEO -> VIEW_TYPE_SENT_VIDEO
                Message.BODY_TYPE_LINK -> VIEW_TYPE_SENT_LINK
                Message.BODY_TYPE_PROMOTION -> VIEW_TYPE_SENT_PROMOTION
                else -> VIEW_TYPE_SENT
            }

            // Save messages map to SAVE whatever their body type.
            Message.MSG_TYPE_SAVE -> VIEW_TYPE_SAVE
            Message.MSG_TYPE_NARR -> when (msg.bodyType) {
                Message.BODY_TYPE_INFO -> VIEW_TYPE_INFO
                Message.BODY_TYPE_LINE -> VIEW_TYPE_LINE
                Message.BODY_TYPE_PROMOTION -> VIEW_TYPE_NARR_PROMOTION
                else -> VIEW_TYPE_NARR
            }

            else -> VIEW_TYPE_NARR
        }
    }

    /**
     * True only when the previous item exists, is a Message, is not a LINE divider, has the same
     * who value, and both timestamps give the same string from toStringFormatAHHMM. Position 0
     * makes getOrNull return null, and a WaitInfo above fails the as? cast; both give false. So
     * the first message of a run, or the first one after a divider or a wait row, always starts a
     * new run with name and avatar.
     */
    private fun isSameDayAsPrevious(message: Message, position: Int): Boolean {
        val previousMessage = messageList.getOrNull(position - 1) as? Message
        return previousMessage?.let {
            it.bodyType != Message.BODY_TYPE_LINE && it.who == message.who &&
                    Date(it.timestamp).toStringFormatAHHMM() == Date(message.timestamp).toStringFormatAHHMM()
        } ?: false
    }

    /**
     * Throws ClassCastException for a WaitInfo row; it is called only for view types that come
     * from a Message.
     */
    private fun messageAt(position: Int): Message {
        return messageList[position] as Message
    }

    /**
     * Null for the last row, or when the next row is a WaitInfo. The text holders then always show
     * this row's time.
     */
    private fun nextMessageAt(position: Int): Message? {
        return messageList.getOrNull(position + 1) as? Message
    }

    // 메시지 추가
    fun addMessage(message: Message) {
        // Takes the adapter's lock so the item list and imageUrls are appended together, and emoji
        // images stay out of imageUrls. RecyclerView is not notified here, so the caller must
        // report the insertion.
        synchronized(this) {
            messageList.add(message)
            if (message.bodyType == Message.BODY_TYPE_IMAGE && !ImageHelper.isEmojiPath(message.body)) {
                imageUrls.add(message.body)
            }
        }
    }

    // 메시지 다건 추가
    fun addMessages(messageList: List<Message>) {
        // The parameter has the same name as the field, so this.messageList is the adapter's list
        // and the loop walks only the new batch. Image bodies from the batch are appended after
        // the earlier ones, which keeps imageUrls in transcript order. There is no lock and no
        // notify.
        this.messageList.addAll(messageList)
        for (item in messageList) {
            if (item is Message && item.bodyType == Message.BODY_TYPE_IMAGE && !ImageHelper.isEmojiPath(item.body)) {
                imageUrls.add(item.body)
            }
        }
    }

    // 대기 정보 추가
    fun addWaitInfo(waitInfo: WaitInfo) {
        // The index is recorded right after the append and under the same lock, so waitIndex
        // points at this WaitInfo even if other adds are waiting on the lock.
        synchronized(this) {
            messageList.add(waitInfo)
            waitIndex = messageList.size - 1
        }
    }

    /**
     * The received and sent sound rows that are currently shown as playing, at most one of each.
     * The bubble click listeners set them, and stopSoundPlayers clears them. The background and
     * stop-icon listeners act only on the row whose binding matches.
     */
    private var recvSoundBinding: ItemMsgRecvSoundBinding? = null
    private var sentSoundBinding: ItemMsgSoundBinding? = null

    /**
     * Chooses a side from PlayViewModel.playing: true moves the received row's seek bar and label,
     * false moves the sent row's. Progress is in milliseconds, the same unit as the seek bar max
     * taken from MediaPlayer.duration. playing must already hold a value, because of the !! read.
     * Nothing happens if the chosen side has no active binding.
     */
    fun updateSoundProgress(progress: Int) {
        if (mediaPlayerViewModel.playing.value!!) {
            recvSoundBinding?.apply {
                seekBarSound.progress = progress
                textTime.text = AppHelper.formatMillis(progress)
            }
        } else {
            sentSoundBinding?.apply {
                seekBar.progress = progress
                textDuration.text = AppHelper.formatMillis(progress)
            }
        }
    }

    /**
     * Empties the items and image URLs only. waitIndex, the sound bindings and the resolver keep
     * their values, and RecyclerView is not notified.
     */
    fun clear() {
        messageList.clear()
        imageUrls.clear()
    }

    // 사운드 플레이어 정지
    fun stopSoundPlayers() {
        // Resets only the side chosen by playing. The seek bar goes to 0, the label to 00:00, the
        // bubble is shown and the background hidden, and the icon is tinted grey80. Then that
        // binding is forgotten. Both bubble listeners call this before starting a new clip, so the
        // row that was active returns to its idle look.
        if (mediaPlayerViewModel.playing.value == true) {
            recvSoundBinding?.apply {
                seekBarSound.progress = 0
                textTime.text = "00:00"
                imageBubble.visibility = View.VISIBLE
                imageBackground.visibility = View.INVISIBLE
                imageIcon.colorFilter =
                    PorterDuffColorFilter(
                        AppHelper.getColor(R.color.grey80),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            // With the reference cleared, that row's background and stop-icon taps are ignored
            // until its bubble is tapped again.
            recvSoundBinding = null
        } else {
            sentSoundBinding?.apply {
                seekBar.progress = 0
                textDuration.text = "00:00"
                imageTwo.visibility = View.VISIBLE
                imageOne.visibility = View.INVISIBLE
                imageThree.colorFilter =
                    PorterDuffColorFilter(
                        AppHelper.getColor(R.color.grey80),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            sentSoundBinding = null
        }
    }

    // 마지막 메시지 제거
    fun removeLastMessages(count: Int) {
        // Removes up to count trailing items and stops once the list is empty; for example, count
        // 3 on a 2-item list removes both. imageUrls is then rebuilt from the items that are left,
        // so removed images disappear from the viewer list. waitIndex is not changed and no notify
        // is sent.
        synchronized(this) {
            repeat(count) {
                if (messageList.size > 0) {
                    messageList.removeAt(messageList.size - 1)
                }
            }
            imageUrls.clear()
            for (item in messageList) {
                if (item is Message && item.bodyType == Message.BODY_TYPE_IMAGE && !ImageHelper.isEmojiPath(
                        item.body
                    )
                ) {
                    imageUrls.add(item.body)
                }
            }
        }
    }

    // 콜백 메시지 제거
    fun removeCallbackMessage() {
        // Only the last CALLBACK message is removed, and the whole list is then redrawn. If there
        // is no such message, nothing changes and nothing is redrawn.
        messageList.findLast { it is Message && it.bodyType == Message.BODY_TYPE_CALLBACK }
            ?.let { message ->
                messageList.remove(message)
                notifyDataSetChanged()
            }
    }

    // 특정 메시지의 room_id 반환
    fun getRoomIdAt(position: Int): Int {
        // Throws if the position is out of range or holds a WaitInfo.
        val item = messageList[position]
        val msg = item as Message
        return msg.roomId
    }

    // 현재 Adapter의 room_id 반환
    fun getRoomId(): Int {
        // Returns the room id given to the constructor, not the room of any single message.
        return roomId
    }

    // 현재 Adapter의 play_id 반환
    fun getPlayId(): String {
        return playId
    }

    // 대기 정보 제거
    fun removeWaitInfo() {
        // Returns early when no wait row is tracked or waitIndex is past the end. Otherwise
        // waitIndex is cleared first and rows are removed by type, not by index. With one
        // WaitInfo, that row is removed. With several, all of them are removed. With zero, nothing
        // changes. Each branch that removes a row redraws the whole list.
        if (waitIndex == null || messageList.size <= waitIndex!!) return

        waitIndex = null
        val waitCount = messageList.count { it is WaitInfo }

        when (waitCount) {
            0 -> return

            1 -> {
                messageList.findLast { it is WaitInfo }?.let {
                    messageList.remove(it)
                    notifyDataSetChanged()
                }
            }

            else -> {
                messageList.removeAll { it is WaitInfo }
                notifyDataSetChanged()
            }
        }
    }

    // 친구 정보 리졸버 설정
    fun setFriendResolver(friendResolver: PlayFriendList?) {
        // A null argument is ignored, so a resolver that is already set can be replaced but never
        // cleared.
        friendResolver?.let { this.friendResolver = it }
    }

    // 대기 클릭 리스너 설정
    fun setWaitClickListener(listener: WaitClickListener) {
        waitClickListener = listener
    }

    // 대기 정보 업데이트
    fun updateWaitInfo(waitInfo: WaitInfo, remainSec: Int) {
        // Does nothing when waitIndex is missing, negative or past the end, or when the row there
        // is no longer a WaitInfo. From the argument only gold is copied; remainSec is passed
        // separately. The stored object is changed in place and then every row is redrawn, which
        // rebinds the wait row.
        if (waitIndex == null || waitIndex!! < 0 || messageList.size <= waitIndex!!) return
        (messageList[waitIndex!!] as? WaitInfo)?.apply {
            gold = waitInfo.gold
            this.remainSec = remainSec
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * The item's timestamp serves as its id, so two items with the same timestamp share an id.
     * Items other than Message or WaitInfo would throw on the cast. RecyclerView uses these ids
     * only when stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        val item = messageList[position]
        val time = if (item is Message) {
            item.timestamp
        } else {
            (item as WaitInfo).timestamp
        }
        return time
    }

    /**
     * A WaitInfo always maps to WAIT, and any other item that is not a Message maps to NARR.
     */
    override fun getItemViewType(position: Int): Int {
        val item = messageList[position]
        return when (item) {
            is Message -> {
                getViewType(item, position)
            }

            is WaitInfo -> {
                VIEW_TYPE_WAIT
            }

            else -> {
                VIEW_TYPE_NARR
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again here, so each cast matches the holder class that
        // onCreateViewHolder made for that type. The SAVE and LINE holders bind nothing. The text
        // rows get the next message so they can hide repeated times, the image and sent rows get
        // imageUrls, and the promotion rows get handleButton to fill their buttons.
        when (getItemViewType(position)) {
            VIEW_TYPE_RECV_TEXT_BEGIN -> (holder as RecvTextBeginViewHolder).bind(
                messageAt(position),
                nextMessageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_TEXT_BODY -> (holder as RecvTextBodyViewHolder).bind(
                messageAt(position),
                nextMessageAt(position)
            )
            VIEW_TYPE_SENT -> (holder as SentMessageViewHolder).bind(
                messageAt(position),
                nextMessageAt(position),
                imageUrls
            )
            VIEW_TYPE_NARR -> (holder as NarrViewHolder).bind(messageAt(position))
            VIEW_TYPE_INFO -> (holder as InfoViewHolder).bind(messageAt(position))
            VIEW_TYPE_WAIT -> (holder as WaitViewHolder).bind(messageList[position] as WaitInfo)
            VIEW_TYPE_SAVE -> (holder as SaveViewHolder).bind(messageAt(position))
            VIEW_TYPE_LINE -> (holder as LineViewHolder).bind(messageAt(position))
            VIEW_TYPE_SENT_SOUND -> (holder as SentSoundViewHolder).bind(messageAt(position))
            VIEW_TYPE_SENT_LINK -> (holder as SentLinkViewHolder).bind(messageAt(position))
            VIEW_TYPE_SENT_VIDEO -> (holder as SentVideoViewHolder).bind(messageAt(position))
            VIEW_TYPE_RECV_IMAGE -> (holder as RecvImageViewHolder).bind(
                messageAt(position),
                imageUrls,
                friendResolver
            )
            VIEW_TYPE_RECV_LINK -> (holder as RecvLinkViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_VIDEO -> (holder as RecvVideoViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_SOUND -> (holder as RecvSoundViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_PROMOTION -> (holder as RecvPromotionViewHolder).bind(
                messageAt(position),
                handleButton,
                friendResolver
            )
            VIEW_TYPE_RECV_CALLBACK -> (holder as RecvCallbackViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_CALL_COMPLETE -> (holder as RecvCallCompleteViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_RECV_CALL_PASS -> (holder as RecvCallPassViewHolder).bind(
                messageAt(position),
                friendResolver
            )
            VIEW_TYPE_NARR_PROMOTION, VIEW_TYPE_SENT_PROMOTION -> (holder as PromotionViewHolder).bind(
                messageAt(position),
                handleButton
            )
        }
    }

    /**
     * Creates one holder class per view type, with the layout inflated without being attached to
     * the parent. The two promotion types share one layout and pass true to the dimmed flag for
     * narration and false for sent. The else branch is reached only by a view type not listed
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_RECV_TEXT_BEGIN -> {
                val binding = ReceivedTextBeginBinding.inflate(layoutInflater, parent, false)
                RecvTextBeginViewHolder(binding, roomId, playId)
            }
            VIEW_TYPE_RECV_TEXT_BODY -> {
                val binding = ItemMsgRecvTextBodyBinding.inflate(layoutInflater, parent, false)
                RecvTextBodyViewHolder(binding)
            }
            VIEW_TYPE_RECV_IMAGE -> {
                val binding = ItemMsgRecvImageBinding.inflate(layoutInflater, parent, false)
                RecvImageViewHolder(binding, roomId, playId, imageWidth)
            }
            VIEW_TYPE_RECV_LINK -> {
                val binding = ItemMsgRecvLinkBinding.inflate(layoutInflater, parent, false)
                RecvLinkViewHolder(binding)
            }
            VIEW_TYPE_RECV_VIDEO -> {
                val binding = ItemMsgRecvVideoBinding.inflate(layoutInflater, parent, false)
                RecvVideoViewHolder(binding)
            }
            VIEW_TYPE_RECV_SOUND -> {
                val binding = ItemMsgRecvSoundBinding.inflate(layoutInflater, parent, false)
                RecvSoundViewHolder(binding, mediaPlayerViewModel)
            }
            VIEW_TYPE_RECV_PROMOTION -> {
                val binding = PlayFriendPromotionBinding.inflate(layoutInflater, parent, false)
                RecvPromotionViewHolder(binding)
            }
            VIEW_TYPE_RECV_CALLBACK -> {
                val binding = ItemMsgRecvCallbackBinding.inflate(layoutInflater, parent, false)
                RecvCallbackViewHolder(binding)
            }
            VIEW_TYPE_RECV_CALL_COMPLETE -> {
                val binding = ItemMsgRecvCallCompleteBinding.inflate(layoutInflater, parent, false)
                RecvCallCompleteViewHolder(binding)
            }
            VIEW_TYPE_RECV_CALL_PASS -> {
                val binding = ItemMsgRecvCallPassBinding.inflate(layoutInflater, parent, false)
                RecvCallPassViewHolder(binding)
            }
            VIEW_TYPE_SENT -> {
                val binding = ItemMsgSentBinding.inflate(layoutInflater, parent, false)
                SentMessageViewHolder(binding, roomId, playId, imageWidth)
            }
            VIEW_TYPE_NARR -> {
                val binding = ItemMsgNarrBinding.inflate(layoutInflater, parent, false)
                NarrViewHolder(binding)
            }
            VIEW_TYPE_NARR_PROMOTION -> {
                val binding = ItemMsgPromotionBinding.inflate(layoutInflater, parent, false)
                PromotionViewHolder(binding, true)
            }
            VIEW_TYPE_INFO -> {
                val binding = MsgInfoBinding.inflate(layoutInflater, parent, false)
                InfoViewHolder(binding)
            }
            VIEW_TYPE_WAIT -> {
                val binding = ItemMsgWaitBinding.inflate(layoutInflater, parent, false)
                // Reads the lateinit waitClickListener, so setWaitClickListener must already have
                // run when the first wait row is created.
                return WaitViewHolder(binding, waitClickListener, bundleViewModel)
            }
            VIEW_TYPE_SAVE -> {
                val binding = ItemMsgSaveBinding.inflate(layoutInflater, parent, false)
                SaveViewHolder(binding)
            }
            VIEW_TYPE_SENT_SOUND -> {
                val binding = ItemMsgSoundBinding.inflate(layoutInflater, parent, false)
                SentSoundViewHolder(binding, mediaPlayerViewModel)
            }
            VIEW_TYPE_LINE -> {
                val binding = ItemMsgLineBinding.inflate(layoutInflater, parent, false)
                LineViewHolder(binding)
            }
            VIEW_TYPE_SENT_VIDEO -> {
                val binding = ItemMsgVideoBinding.inflate(layoutInflater, parent, false)
                SentVideoViewHolder(binding)
            }
            VIEW_TYPE_SENT_LINK -> {
                val binding = ItemMsgLinkBinding.inflate(layoutInflater, parent, false)
                SentLinkViewHolder(binding)
            }
            VIEW_TYPE_SENT_PROMOTION -> {
                val binding = ItemMsgPromotionBinding.inflate(layoutInflater, parent, false)
                PromotionViewHolder(binding, false)
            }
            else -> {
                val binding = ReceivedTextBeginBinding.inflate(layoutInflater, parent, false)
                RecvTextBeginViewHolder(binding, roomId, playId)
            }
        }
    }

    /**
     * First received text of a run. It shows the sender's name and avatar, and a tap on the avatar
     * opens the profile and logs the click with the PLAY entry point.
     */
    class RecvTextBeginViewHolder(
        private val binding: ReceivedTextBeginBinding,
        private val roomId: Int,
        private val playId: String
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(msg: Message, nextMsg: Message?, friendResolver: PlayFriendList?) {
            // Only received text passes true here; the sent and narration text rows call
            // setMessageText without the flag.
            TextStyler.setMessageText(msg.body, binding.textMessage, true)

            val context = itemView.context
            val playFriend = friendResolver?.findFriend(msg.who)
            val name = playFriend?.getActorName()
            val image = playFriend?.getActorImage()

            binding.textName.text = name
            ImageHelper.loadStoredImage(context, image, binding.profileImage)
            // The listener is set even when no friend was found; a tap then does nothing and logs
            // nothing.
            binding.profileImage.setOnClickListener {
                playFriend?.let {
                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("scenario_id", msg.scenarioId)
                    intent.putExtra("name", name)
                    intent.putExtra("image", image)
                    intent.putExtra("message", it.getActorMessage())
                    intent.putExtra("background", it.getActorBackground1())
                    context.startActivity(intent)
                    AnalyticsTracker.logClickProfile(
                        roomId,
                        playId,
                        playFriend.actor,
                        AnalyticsTracker.EntryPoint.PLAY.value
                    )
                }
            }

            // set time
            val sendTime = Date(msg.timestamp).toStringFormatAHHMM()
            // The time is hidden when the next row is from the same sender and formats to the same
            // time string, so a run shows its time only once, under its last bubble. Example:
            // three messages from one sender within one formatted minute show the time only under
            // the third.
            if (nextMsg != null && nextMsg.who == msg.who && sendTime == Date(nextMsg.timestamp).toStringFormatAHHMM()
            ) {
                binding.textTime.text = ""
            } else {
                binding.textTime.text = sendTime
            }
        }
    }

    /**
     * Follow-on bubble of a run, without name or avatar. It hides its time under the same
     * next-message rule as the first bubble.
     */
    class RecvTextBodyViewHolder(
        private val binding: ItemMsgRecvTextBodyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message, nextMsg: Message?) {
            TextStyler.setMessageText(msg.body, binding.messageText, true)

            val sendTime = Date(msg.timestamp).toStringFormatAHHMM()
            if (nextMsg != null && nextMsg.who == msg.who && sendTime == Date(nextMsg.timestamp).toStringFormatAHHMM()
            ) {
                binding.timeText.text = ""
            } else {
                binding.timeText.text = sendTime
            }
        }
    }

    class RecvImageViewHolder(
        private val binding: ItemMsgRecvImageBinding,
        private val roomId: Int,
        private val playId: String,
        private val imageSize: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The avatar listener keeps the friend, context, name and image found at bind time, so a
         * resolver set later does not change a row until it is bound again.
         */
        fun bind(msg: Message, imageList: ArrayList<String>, friendResolver: PlayFriendList?) {
            val context = itemView.context
            val playFriend = friendResolver?.findFriend(msg.who)
            val name = playFriend?.getActorName()
            val image = playFriend?.getActorImage()

            binding.textActorName.text = name
            ImageHelper.loadStoredImage(context, image, binding.imageProfile)
            binding.imageProfile.setOnClickListener(
                RecvImageProfileClickListener(playFriend, context, msg, name, image)
            )
            // Both media views start hidden because holders are reused, and the branch below shows
            // only the one this body needs.
            binding.lottieMessageRecv.visibility = View.GONE
            binding.imageMessageRecv.visibility = View.GONE

            // 이미지 또는 snap animation 설정
            val fileExtension = msg.body.getFileExtension()
            // A body with a json extension is treated as a Lottie animation loaded from the URL;
            // it plays once loaded and again on each tap. Any other body is loaded as an image
            // fitted to the view's width.
            when (fileExtension) {
                "json" -> {
                    binding.lottieMessageRecv.visibility = View.VISIBLE
                    binding.lottieMessageRecv.setAnimationFromUrl(msg.body)
                    binding.lottieMessageRecv.addLottieOnCompositionLoadedListener(
                        RecvLottieCompleteListener(binding.lottieMessageRecv)
                    )
                    binding.lottieMessageRecv.setOnClickListener(
                        RecvLottieClickListener(binding.lottieMessageRecv)
                    )
                }
                else -> {
                    binding.imageMessageRecv.visibility = View.VISIBLE

                    ImageHelper.loadImageFittedToWidth(
                        context,
                        msg.body,
                        binding.imageMessageRecv
                    )
                    // Emoji images get square corners and other images get an 8 dp corner radius.
                    binding.cardImage.radius = if (ImageHelper.isEmojiPath(msg.body)) {
                        0f // no rounded corner for emoji
                    } else {
                        AppHelper.dpToPx(8).toFloat()
                    }
                    // A tap on a non-emoji image opens the viewer over every transcript image,
                    // starting at this one's index. A tap on an emoji only restarts a GIF
                    // animation. Both kinds of tap are logged with the room, play, size and body.
                    binding.imageMessageRecv.setOnClickListener {
                        if (!ImageHelper.isEmojiPath(msg.body)) {
                            AppHelper.openImageViewer(context, imageList, imageList.indexOf(msg.body))
                        } else {
                            val imageView = it as ImageView
                            if (ImageHelper.isGifDrawable(imageView)) {
                                ImageHelper.resumeGifAnimation(imageView)
                            }
                        }
                        AnalyticsTracker.logPlayClickImage(roomId, playId, imageSize, msg.body)
                    }
                }
            }
        }
    }

    class RecvVideoViewHolder(
        private val binding: ItemMsgRecvVideoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var playFriend: PlayFriend? = null
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            val playFriend = friendResolver?.findFriend(msg.who)
            // Kept in a field so the avatar listener reads the friend from this holder's latest
            // bind.
            this.playFriend = playFriend
            binding.setPlayFriend(playFriend)

            binding.profileImage.setOnClickListener {
                this.playFriend?.let { friend ->
                    val context = itemView.context
                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("scenario_id", msg.scenarioId)
                    // This passes the friend's name and image fields, while the listener classes
                    // and the first text bubble pass getActorName and getActorImage.
                    intent.putExtra("name", friend.name)
                    intent.putExtra("image", friend.image)
                    intent.putExtra("message", friend.getActorMessage())
                    intent.putExtra("background", friend.getActorBackground1())
                    itemView.context.startActivity(intent)
                }
            }

            // 썸네일 설정
            val context = itemView.context
            // The body URL is used as the thumbnail source too.
            ImageHelper.loadStoredImage(context, msg.body, binding.videoThumbnail)

            // video 재생 intent
            binding.rootLayout.setOnClickListener {
                // First asks the system for any app that can view video at the URL. If no activity
                // can handle it, ActivityNotFoundException leads to the in-app VideoActivity with
                // the URL in the url extra.
                val uri: Uri = Uri.parse(msg.body)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val mimeType = "video/*"
                intent.setDataAndType(Uri.parse(msg.body), mimeType)
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val internalIntent =
                        Intent(itemView.context, VideoActivity::class.java)
                    internalIntent.putExtra("url", msg.body)
                    itemView.context.startActivity(internalIntent)
                }
            }
        }
    }

    class RecvLinkViewHolder(
        private val binding: ItemMsgRecvLinkBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private var playFriend: PlayFriend? = null
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            val playFriend = friendResolver?.findFriend(msg.who)
            this.playFriend = playFriend
            binding.setFriend(playFriend)

            binding.profileImage.setOnClickListener {
                this.playFriend?.let { friend ->
                    val context = itemView.context
                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("scenario_id", msg.scenarioId)
                    intent.putExtra("name", friend.name)
                    intent.putExtra("image", friend.image)
                    intent.putExtra("message", friend.getActorMessage())
                    intent.putExtra("background", friend.getActorBackground1())
                    itemView.context.startActivity(intent)
                }
            }

            // 썸네일 설정
            val context = itemView.context
            // The body is shown as the badge image and is also passed to LinkActivity as the image
            // extra.
            ImageHelper.loadStoredImage(context, msg.body, binding.badgeIcon)

            // The title extra is always the fixed text LINK.
            binding.linkCard.setOnClickListener {
                val intent = Intent(itemView.context, LinkActivity::class.java)
                intent.putExtra("image", msg.body)
                intent.putExtra("title", "LINK")
                itemView.context.startActivity(intent)
            }
        }
    }

    class SentMessageViewHolder(
        private val binding: ItemMsgSentBinding,
        private val roomId: Int,
        private val playId: String,
        private val imageSize: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The checks run in this order: a TEXT body type wins, then a json extension means a
         * Lottie animation, and any other body is shown as an image.
         */
        fun bind(msg: Message, nextMsg: Message?, imageList: ArrayList<String>) {
            // All three content views start hidden because holders are reused, and the branch
            // below shows only one.
            binding.textMessage.visibility = View.GONE
            binding.animationView.visibility = View.GONE
            binding.imageIcon.visibility = View.GONE

            // 텍스트, 이미지, 스냅 설정
            if (msg.bodyType == Message.BODY_TYPE_TEXT) {
                binding.textMessage.visibility = View.VISIBLE
                TextStyler.setMessageText(msg.body, binding.textMessage)
            } else if (msg.body.getFileExtension() == "json") {
                binding.animationView.visibility = View.VISIBLE
                binding.animationView.setAnimationFromUrl(msg.body)
                binding.animationView.addLottieOnCompositionLoadedListener(SentLottieCompleteListener(binding.animationView))
                binding.animationView.setOnClickListener(SentLottieClickListener(binding.animationView))
            } else {
                binding.imageIcon.visibility = View.VISIBLE

                val context = itemView.context
                ImageHelper.loadImageFittedToWidth(context, msg.body, binding.imageIcon)

                // Emoji images get square corners and other images an 8 dp corner radius, as in
                // received images.
                binding.cardRoot.radius = if (ImageHelper.isEmojiPath(msg.body)) {
                    0f
                } else {
                    AppHelper.dpToPx(8).toFloat()
                }

                // Non-emoji taps open the shared image list at this body's index, and emoji taps
                // only restart a GIF; both are logged.
                binding.imageIcon.setOnClickListener {
                    if (!ImageHelper.isEmojiPath(msg.body)) {
                        val index = imageList.indexOf(msg.body)
                        AppHelper.openImageViewer(itemView.context, imageList, index)
                    } else {
                        val imageView = it as ImageView
                        if (ImageHelper.isGifDrawable(imageView)) {
                            ImageHelper.resumeGifAnimation(imageView)
                        }
                    }
                    AnalyticsTracker.logPlayClickImage(roomId, playId, imageSize, msg.body)
                }
            }
        }
    }

    /**
     * An inner class so its listeners can read and set the adapter's recvSoundBinding and call
     * stopSoundPlayers.
     */
    inner class RecvSoundViewHolder(
        private val binding: ItemMsgRecvSoundBinding,
        private val mediaPlayerViewModel: PlayViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        private var playFriend: PlayFriend? = null
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            val playFriend = friendResolver?.findFriend(msg.who)
            this.playFriend = playFriend
            // The layout binding is given the friend object directly, so name and avatar come from
            // the layout's own bindings.
            binding.setPlayFriend(playFriend)

            // set profile image click listener
            binding.imageAvatar.setOnClickListener {
                this.playFriend?.let { friend ->
                    val context = itemView.context
                    val intent = Intent(context, ProfileActivity::class.java)
                    intent.putExtra("scenario_id", msg.scenarioId)
                    intent.putExtra("name", friend.name)
                    intent.putExtra("image", friend.image)
                    intent.putExtra("message", friend.getActorMessage())
                    intent.putExtra("background", friend.getActorBackground1())
                    itemView.context.startActivity(intent)
                }
            }

            // set sound seekbar touch listener
            binding.seekBarSound.setOnTouchListener(SoundTouchListener)

            // set sound seekbar info
            val mediaPlayer = MediaPlayer()
            // A new player is made on every bind only to read the duration; SoundPreparedListener
            // releases it once it is prepared.
            mediaPlayer.setAudioAttributes(audioAttributes)
            mediaPlayer.setDataSource(msg.body)
            mediaPlayer.setOnPreparedListener(SoundPreparedListener(binding, this@RecvSoundViewHolder, msg))
            mediaPlayer.prepareAsync()

            // set sound icon click listener
            binding.imageBubble.setOnClickListener(SoundBubbleClickListener(binding, this@RecvSoundViewHolder, msg))
            // The bubble above starts this clip. The background stops it only while this row is
            // the active received one. The icon below also stops it, but it ignores taps while
            // PlayViewModel status is NONE.
            binding.imageBackground.setOnClickListener(SoundBackgroundClickListener(binding, this@RecvSoundViewHolder, msg))
            binding.imageIcon.setOnClickListener {
                // mediaPlayerViewModel.state가 NONE이면 아무 것도 하지 않음
                if (mediaPlayerViewModel.status.value == PlayState.NONE) return@setOnClickListener

                // mediaPlayerViewModel.playing이 true일 때 사운드를 멈춤
                if (mediaPlayerViewModel.playing.value == true && recvSoundBinding == binding) {
                    mediaPlayerViewModel.setStatus(PlayState.STOP)
                }
            }
        }
    }

    /**
     * An inner class because its image taps read the adapter's imageUrls directly instead of
     * getting the list in bind. Taps on narration images are not logged.
     */
    inner class NarrViewHolder(
        private val binding: ItemMsgNarrBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {

            // 텍스트나 그림 구분
            binding.textMessage.visibility = View.GONE
            binding.animationView.visibility = View.GONE
            binding.imageIcon.visibility = View.GONE

            // 텍스트, 이미지, 스냅 설정
            if (msg.bodyType == Message.BODY_TYPE_TEXT) {
                binding.textMessage.visibility = View.VISIBLE
                TextStyler.setMessageText(msg.body, binding.textMessage)
            } else {
                // Narration bodies that are not text are split by extension in the same way as
                // received images: json means Lottie, and anything else is an image.
                val fileExtension = msg.body.getFileExtension()
                when (fileExtension) {
                    "json" -> {
                        binding.animationView.visibility = View.VISIBLE
                        binding.animationView.setAnimationFromUrl(msg.body)
                        binding.animationView.addLottieOnCompositionLoadedListener(NarrLottieCompleteListener(binding.animationView))
                        binding.animationView.setOnClickListener(NarrLottieClickListener(binding.animationView))
                    }
                    else -> {
                        binding.imageIcon.visibility = View.VISIBLE

                        val context = itemView.context
                        ImageHelper.loadImageFittedToWidth(context, msg.body, binding.imageIcon)

                        binding.cardRoot.radius = if (ImageHelper.isEmojiPath(msg.body)) {
                            0f
                        } else {
                            AppHelper.dpToPx(8).toFloat()
                        }

                        // A non-emoji image opens the viewer at indexOf(body) in the shared list,
                        // and an emoji restarts its GIF.
                        binding.imageIcon.setOnClickListener {
                            if (!ImageHelper.isEmojiPath(msg.body)) {
                                val index = imageUrls.indexOf(msg.body)
                                AppHelper.openImageViewer(itemView.context, imageUrls, index)
                            } else {
                                val imageView = it as ImageView
                                if (ImageHelper.isGifDrawable(imageView)) {
                                    ImageHelper.resumeGifAnimation(imageView)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the body text only when the body type is INFO. getViewType gives the INFO type only to
     * INFO bodies, so for rows created through it this check always passes.
     */
    class InfoViewHolder(
        private val binding: MsgInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
            if (msg.bodyType == Message.BODY_TYPE_INFO) {
                TextStyler.setMessageText(msg.body, binding.textInfo)
            }
        }
    }

    /**
     * Draws a wait row in one of two layouts and passes taps to the WaitClickListener together
     * with the WaitInfo from the latest bind.
     */
    class WaitViewHolder(
        private val binding: ItemMsgWaitBinding,
        private val waitClickListener: WaitClickListener,
        private val bundleViewModel: BenefitTimerViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Added to endDate before the opening time is formatted, in milliseconds: 60 * 60 * 1000 =
         * 3,600,000. For example, an endDate of 10:00 is shown as 11:00.
         */
        private val oneHourMillis = 60 * 60 * 1000
        private lateinit var waitInfo: WaitInfo
        /**
         * Made once per holder, it reads the waitInfo field when clicked, so a reused holder
         * reports the row it shows now.
         */
        private val clickListener = View.OnClickListener {
            waitClickListener.onWaitClick(waitInfo)
        }

        fun bind(waitInfo: WaitInfo) {
            // For free waits gold is set to 0 on the WaitInfo object itself, and the adapter's
            // list holds that same object.
            if (waitInfo.isFree) { waitInfo.gold = 0 }
            this.waitInfo = waitInfo
            // STATIC shows the bubble with the opening time and the price. DYNAMIC shows the
            // message layout with a countdown built from remainSec, which updateWaitInfo
            // refreshes.
            when (waitInfo.waitStatus) {
                WaitStatus.STATIC -> {
                    binding.layoutBubble.visibility = View.VISIBLE
                    binding.layoutMessage.visibility = View.INVISIBLE

                    val endDate = Date(waitInfo.endDate + oneHourMillis).toString("MM월 dd일 a h시")
                    binding.textWaitName.text = "다음 에피소드 열리는 시간\n$endDate"

                    // The benefit value is read at bind time. A later change to it shows up only
                    // when the row is bound again, for example through updateWaitInfo's
                    // notifyDataSetChanged.
                    val benefitInfo = bundleViewModel.benefitInfo.value
                    if (benefitInfo != null && benefitInfo.waitFree) {
                        binding.imageProfile.setImageResource(R.drawable.ic_ticket_white)
                        binding.textWaitCount.text = AppHelper.getString(R.string.bundle_mode_text_free)
                    } else {
                        binding.textWaitCount.text = waitInfo.gold.toString()
                    }
                }
                WaitStatus.DYNAMIC -> {
                    binding.layoutBubble.visibility = View.INVISIBLE
                    binding.layoutMessage.visibility = View.VISIBLE

                    // remainSec is widened to Long for formatMinutesSeconds.
                    binding.textWaitTime.text = AppHelper.formatMinutesSeconds(waitInfo.remainSec.toLong())

                    val benefitInfo = bundleViewModel.benefitInfo.value
                    if (benefitInfo != null && benefitInfo.waitFree) {
                        binding.imageWaitIcon.setImageResource(R.drawable.ic_ticket_white)
                        binding.textWaitMessage.text = AppHelper.getString(R.string.bundle_mode_text_free)
                    } else {
                        binding.textWaitMessage.text = waitInfo.gold.toString()
                    }
                }
            }
            // Set again on every bind; the listener object is the same one each time.
            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * Save rows only show their layout; bind sets nothing.
     */
    class SaveViewHolder(
        binding: ItemMsgSaveBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
        }
    }

    /**
     * The sent mirror of the received sound row. It is an inner class so it can use
     * sentSoundBinding and stopSoundPlayers.
     */
    inner class SentSoundViewHolder(
        val binding: ItemMsgSoundBinding,
        private val mediaPlayerViewModel: PlayViewModel
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
            // set sound seekbar touch listener
            binding.seekBar.setOnTouchListener(SentSoundTouchListener)

            // set sound seekbar
            val mediaPlayer = MediaPlayer()
            // The same duration probe as on the received side, released by
            // SentSoundPreparedListener.
            mediaPlayer.setAudioAttributes(audioAttributes)
            mediaPlayer.setDataSource(msg.body)
            mediaPlayer.setOnPreparedListener(SentSoundPreparedListener(binding, this@SentSoundViewHolder, msg))
            mediaPlayer.prepareAsync()

            // set icon click listener
            binding.imageTwo.setOnClickListener(SentSoundBubbleClickListener(binding, this@SentSoundViewHolder, msg))
            // The bubble above starts this clip. The background stops it only while this row is
            // the active sent one.
            binding.imageOne.setOnClickListener(SentSoundBackgroundClickListener(binding, this@SentSoundViewHolder, msg))
            binding.imageThree.setOnClickListener {
                // mediaPlayerViewModel.state가 NONE이면 아무 것도 하지 않음
                if (mediaPlayerViewModel.status.value == PlayState.NONE) return@setOnClickListener

                // mediaPlayerViewModel.playing이 false일 때 사운드를 멈춤
                if (mediaPlayerViewModel.playing.value == false && sentSoundBinding == binding) {
                    // Unlike the received icon, STOP here requires playing to be false;
                    // updateSoundProgress and stopSoundPlayers also treat false as the sent side.
                    mediaPlayerViewModel.setStatus(PlayState.STOP)
                }
            }
        }
    }

    /**
     * A divider row with nothing to bind. A LINE item just above also makes the next received text
     * start a new run with name and avatar.
     */
    class LineViewHolder
    (
        binding: ItemMsgLineBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
        }
    }

    class SentLinkViewHolder(
        private val binding: ItemMsgLinkBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
            val context = itemView.context
            // The body is shown as the icon and is also passed as the image extra when the card is
            // tapped.
            ImageHelper.loadStoredImage(context, msg.body, binding.imageIcon)
            binding.cardView.setOnClickListener {
                val intent = Intent(itemView.context, LinkActivity::class.java)
                intent.putExtra("image", msg.body)
                intent.putExtra("title", "LINK")
                itemView.context.startActivity(intent)
            }
        }
    }

    class SentVideoViewHolder(
        private val binding: ItemMsgVideoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message) {
            val context = itemView.context
            ImageHelper.loadStoredImage(context, msg.body, binding.imageThumbnail)
            // The same flow as the received video: an outside video viewer first, then
            // VideoActivity when none is found.
            binding.layoutRoot.setOnClickListener {
                val uri: Uri = Uri.parse(msg.body)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val mimeType = "video/*"
                intent.setDataAndType(Uri.parse(msg.body), mimeType)
                try {
                    itemView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val internalIntent =
                        Intent(itemView.context, VideoActivity::class.java)
                    internalIntent.putExtra("url", msg.body)
                    itemView.context.startActivity(internalIntent)
                }
            }
        }
    }

    // 프로모션 버튼은 최대 3개까지 바인딩
    private val handleButton: (Any, List<Promotion.PromotionButton>?, String) -> Unit =
        { binding, buttons, description ->
            val includedLayoutBinding = when (binding) {
                is PlayFriendPromotionBinding -> binding.profileLayout
                else -> (binding as ItemMsgPromotionBinding).layoutScriptPromotion
            }
            val buttonLayouts = listOf(
                includedLayoutBinding.firstButton,
                includedLayoutBinding.secondButton,
                includedLayoutBinding.thirdButton
            )

            buttonLayouts.forEach { it.visibility = View.GONE }
            buttons?.forEachIndexed { index, button ->
                if (index < buttonLayouts.size) {
                    // Buttons after the third are dropped. All three slots are hidden first, so a
                    // reused row shows only this message's buttons. Example: a list of two buttons
                    // fills the first and second slots and leaves the third hidden.
                    bindPromotionButton(buttonLayouts[index], button, description)
                }
            }
        }

    /**
     * Each tap is logged with the room, play, button type, value and promotion description. The
     * action itself runs only when the button value is not empty, and then
     * AppHelper.handlePromotionButton gets the button type and the value.
     */
    private fun bindPromotionButton(
        button: TextView,
        buttonData: Promotion.PromotionButton,
        description: String
    ) {
        button.visibility = View.VISIBLE
        button.text = buttonData.title
        button.setOnClickListener {
            AnalyticsTracker.logPlayPromotionAction(roomId, playId, buttonData.buttonType, buttonData.value, description)
            if (buttonData.value.isNotEmpty()) {
                val linkUri = buttonData.value
                val context = button.context
                AppHelper.handlePromotionButton(context, buttonData.buttonType, linkUri)
            }
        }
    }

    /**
     * The callback prompt row. It shows the sender and has OK and pass buttons, whose actions are
     * passed to applyMergedClicks.
     */
    class RecvCallbackViewHolder(
        private val binding: ItemMsgRecvCallbackBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            binding.setFriend(friendResolver?.findFriend(msg.who))

            binding.imageProfile.setOnClickListener(
                CallbackProfileClickListener(binding, this@RecvCallbackViewHolder, friendResolver, msg)
            )

            // 콜백, 콜 미스 콜백 텍스트 처리
            binding.textDescription.text = AppHelper.getString(
                if (msg.body == AppHelper.getString(R.string.message_body_type_callback_miss)) {
                    // A body equal to the callback-miss string gets the miss description, and any
                    // other body gets the cancel description.
                    R.string.call_callback_miss
                } else {
                    R.string.call_callback_cancel
                }
            )

            // OK sends only the message's scenario id to AdManager.sendOkCallback.
            val okListener = ViewAction(binding.btnOk) {
                AdManager.sendOkCallback(msg.scenarioId)
            }

            val passListener = ViewAction(binding.btnPass) {
                // Declining clears the session first, then sends a CALL_PASS message for the same
                // room and sender with an empty body and the original timestamp. The room and play
                // ids logged afterwards are read from UserSession after onCallback().
                UserSession.apply {
                    onCallback()
                    sendMessage(
                        Message(msg.ackId,
                        msg.scenarioId,
                        msg.stageId,
                        Message.MSG_TYPE_RECV,
                        msg.roomId,
                        msg.who,
                        Message.BODY_TYPE_CALL_PASS,
                        "",
                        msg.timestamp))
                    AdManager.sendPassCallback(UserSession.scenarioId)
                    AnalyticsTracker.logPlayCallFail(UserSession.scenarioId, UserSession.stageId)
                }
            }
            // Both actions are passed to applyMergedClicks together with 4000L, instead of each
            // button getting its own listener.
            applyMergedClicks(4000L, okListener, passListener)
        }
    }

    /**
     * The row for a finished call. Its body text is shown as-is in the time label.
     */
    class RecvCallCompleteViewHolder(
        private val binding: ItemMsgRecvCallCompleteBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            binding.setPlayFriend(friendResolver?.findFriend(msg.who))
            binding.imageAvatar.setOnClickListener(
                CallCompleteClickListener(binding, this@RecvCallCompleteViewHolder, friendResolver, msg)
            )
            // The body is not parsed or formatted.
            binding.textTime.text = msg.body
        }
    }

    /**
     * The row for a passed call, for example the one sent with an empty body from the callback
     * row's pass action. A tap on the call image opens the sender's profile.
     */
    class RecvCallPassViewHolder(
        private val binding: ItemMsgRecvCallPassBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message, friendResolver: PlayFriendList?) {
            binding.setPlayFriend(friendResolver?.findFriend(msg.who))
            binding.imageCall.setOnClickListener(
                CallPassClickListener(binding, this@RecvCallPassViewHolder, friendResolver, msg)
            )
        }
    }

    /**
     * A nested class with no access to the adapter, so handleButton comes in as a parameter and is
     * passed on with this binding.
     */
    class RecvPromotionViewHolder(
        private val binding: PlayFriendPromotionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(msg: Message,
                 handleButton: (Any, List<Promotion.PromotionButton>?, String) -> Unit,
                 friendResolver: PlayFriendList?) {
            binding.setPlayFriend(friendResolver?.findFriend(msg.who))

            binding.profileImage.setOnClickListener(
                PromotionProfileClickListener(binding, this@RecvPromotionViewHolder, friendResolver, msg, handleButton)
            )

            // When parsePromotion returns null, the image, description and buttons keep whatever
            // the holder's previous bind left in them.
            NoticeJsonCodec.parsePromotion(msg.body)?.let { promotion ->
                ImageHelper.loadStoredImage(
                    itemView.context,
                    promotion.image,
                    binding.profileLayout.imagePromotion
                )
                binding.profileLayout.textDescription.text = promotion.description.applyNextLine()
                handleButton(binding, promotion.buttonList, promotion.description)
            }
        }
    }

    /**
     * isDimmed is fixed when the holder is created: true for narration promotions and false for
     * sent ones.
     */
    class PromotionViewHolder(
        private val binding: ItemMsgPromotionBinding, private val isDimmed: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun applyLayout() {
            // Dimmed gives alpha 0.5 and a 0 dp end margin; otherwise alpha is 1 and the end
            // margin 8 dp.
            val (alpha, endMargin) = if (isDimmed) Pair(0.5f, 0) else Pair(1f, 8)
            setAlpha(alpha)
            setMarginEnd(endMargin)
        }

        /**
         * The alpha is applied through a ConstraintSet cloned from the current layout, so applyTo
         * writes back the existing constraints together with the new alpha for the included
         * promotion view.
         */
        private fun setAlpha(alpha: Float) {
            val constraintSet = ConstraintSet().apply {
                clone(binding.layoutPromotion)
                setAlpha(binding.layoutScriptPromotion.root.id, alpha)
            }
            constraintSet.applyTo(binding.layoutPromotion)
        }

        private fun setMarginEnd(marginEnd: Int) {
            (binding.layoutPromotion.layoutParams as RecyclerView.LayoutParams).apply {
                // The row root's layout params must be RecyclerView.LayoutParams for the cast to
                // work; reassigning them asks for a new layout with the margin converted to
                // pixels.
                this.marginEnd = AppHelper.dpToPx(marginEnd)
                binding.layoutPromotion.layoutParams = this
            }
        }

        fun bind(msg: Message, handleButton: (Any, List<Promotion.PromotionButton>?, String) -> Unit) {
            // The layout is applied on every bind, before any content, so a reused holder keeps
            // the style of its type.
            applyLayout()
            NoticeJsonCodec.parsePromotion(msg.body)?.let { promotion ->
                ImageHelper.loadStoredImage(itemView.context, promotion.image, binding.layoutScriptPromotion.imagePromotion)
                binding.layoutScriptPromotion.textDescription.text = promotion.description.applyNextLine()
                handleButton(binding, promotion.buttonList, promotion.description)
            }
        }
    }

    // 프로필 클릭: 친구가 있으면 ProfileActivity를 연다 (행의 인라인 프로필 클릭과 같은 일)
    private open class ProfileClickListener(
        private val friendResolver: PlayFriendList?,
        private val msg: Message
    ) : View.OnClickListener {
        /**
         * Looks the friend up when the tap happens, not at bind time, so a resolver set later
         * takes effect. When there is no resolver or no matching friend, the tap does nothing.
         */
        override fun onClick(view: View) {
            friendResolver?.findFriend(msg.who)?.let { openProfile(view.context, msg, it, it.getActorName(), it.getActorImage()) }
        }
    }

    /**
     * Keeps the friend, context, name and image from bind time. A null friend makes the tap do
     * nothing.
     */
    private class RecvImageProfileClickListener(
        private val playFriend: PlayFriend?,
        private val context: Context,
        private val msg: Message,
        private val name: String?,
        private val image: String?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            playFriend?.let { openProfile(context, msg, it, name, image) }
        }
    }

    /**
     * Behaves exactly like ProfileClickListener for the callback row's avatar.
     */
    private class CallbackProfileClickListener(
        binding: ItemMsgRecvCallbackBinding, holder: RecvCallbackViewHolder, friendResolver: PlayFriendList?, msg: Message
    ) : ProfileClickListener(friendResolver, msg)

    private class CallCompleteClickListener(
        binding: ItemMsgRecvCallCompleteBinding, holder: RecvCallCompleteViewHolder, friendResolver: PlayFriendList?, msg: Message
    ) : ProfileClickListener(friendResolver, msg)

    private class CallPassClickListener(
        binding: ItemMsgRecvCallPassBinding, holder: RecvCallPassViewHolder, friendResolver: PlayFriendList?, msg: Message
    ) : ProfileClickListener(friendResolver, msg)

    /**
     * Behaves exactly like ProfileClickListener for the promotion row's avatar.
     */
    private class PromotionProfileClickListener(
        binding: PlayFriendPromotionBinding, holder: RecvPromotionViewHolder, friendResolver: PlayFriendList?, msg: Message,
        handleButton: (Any, List<Promotion.PromotionButton>?, String) -> Unit
    ) : ProfileClickListener(friendResolver, msg)

    // 로티: 컴포지션이 로드되면 재생하고, 클릭하면 다시 재생한다
    private open class LottieCompleteListener(private val view: LottieAnimationView) : LottieOnCompositionLoadedListener {
        /**
         * Starts playback once the composition from setAnimationFromUrl has loaded.
         */
        override fun onCompositionLoaded(composition: LottieComposition?) {
            view.playAnimation()
        }
    }

    /**
     * Plays the animation again on each tap.
     */
    private open class LottieClickListener(private val view: LottieAnimationView) : View.OnClickListener {
        override fun onClick(v: View) {
            view.playAnimation()
        }
    }

    /**
     * These subclasses add nothing to their base classes; each row kind just gets its own named
     * type.
     */
    private class RecvLottieCompleteListener(view: LottieAnimationView) : LottieCompleteListener(view)
    private class SentLottieCompleteListener(view: LottieAnimationView) : LottieCompleteListener(view)
    private class NarrLottieCompleteListener(view: LottieAnimationView) : LottieCompleteListener(view)
    private class RecvLottieClickListener(view: LottieAnimationView) : LottieClickListener(view)
    private class SentLottieClickListener(view: LottieAnimationView) : LottieClickListener(view)
    private class NarrLottieClickListener(view: LottieAnimationView) : LottieClickListener(view)

    // 사운드 탐색바는 터치로 움직이지 않는다
    private object SoundTouchListener : View.OnTouchListener {
        /**
         * Returning true uses up every touch, so the user cannot drag the seek bar; its progress
         * moves only through updateSoundProgress and stopSoundPlayers.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean = true
    }

    /**
     * Uses up touches on the sent seek bar in the same way.
     */
    private object SentSoundTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean = true
    }

    // 준비되면 길이를 탐색바와 시간에 쓰고, 재생은 PlayActivity의 플레이어가 맡는다
    private inner class SoundPreparedListener(
        private val binding: ItemMsgRecvSoundBinding, holder: RecvSoundViewHolder, msg: Message
    ) : MediaPlayer.OnPreparedListener {
        /**
         * Sets the seek bar range and the label to the clip length in milliseconds, then releases
         * the probe player. A status of NONE becomes STOP, which makes the icon listeners stop
         * ignoring taps.
         */
        override fun onPrepared(mp: MediaPlayer) {
            binding.seekBarSound.max = mp.duration
            binding.textTime.text = AppHelper.formatMillis(mp.duration)
            mp.release()
            if (mediaPlayerViewModel.status.value == PlayState.NONE) mediaPlayerViewModel.setStatus(PlayState.STOP)
        }
    }

    private inner class SentSoundPreparedListener(
        private val binding: ItemMsgSoundBinding, holder: SentSoundViewHolder, msg: Message
    ) : MediaPlayer.OnPreparedListener {
        /**
         * The sent-side version: it sets the range and label from the duration, releases the
         * player and moves NONE to STOP.
         */
        override fun onPrepared(mp: MediaPlayer) {
            binding.seekBar.max = mp.duration
            binding.textDuration.text = AppHelper.formatMillis(mp.duration)
            mp.release()
            if (mediaPlayerViewModel.status.value == PlayState.NONE) mediaPlayerViewModel.setStatus(PlayState.STOP)
        }
    }

    // 말풍선을 누르면 이 행의 소리를 재생한다
    private inner class SoundBubbleClickListener(
        private val binding: ItemMsgRecvSoundBinding, holder: RecvSoundViewHolder, private val msg: Message
    ) : View.OnClickListener {
        /**
         * The order matters here. stopSoundPlayers first resets whichever row the playing flag
         * points at, then this binding becomes the active received row and is shown with the
         * background and a coral icon. The actor flag true, the URL and START then go to
         * PlayViewModel in that order.
         */
        override fun onClick(v: View) {
            stopSoundPlayers()
            recvSoundBinding = binding
            binding.imageBubble.visibility = View.INVISIBLE
            binding.imageBackground.visibility = View.VISIBLE
            binding.imageIcon.colorFilter = PorterDuffColorFilter(AppHelper.getColor(R.color.colorCoral), PorterDuff.Mode.SRC_IN)
            mediaPlayerViewModel.setActorFlag(true)
            mediaPlayerViewModel.setPlayUrl(msg.body)
            mediaPlayerViewModel.setStatus(PlayState.START)
        }
    }

    // 재생 중인 배경을 누르면 멈춘다
    private inner class SoundBackgroundClickListener(
        private val binding: ItemMsgRecvSoundBinding, holder: RecvSoundViewHolder, msg: Message
    ) : View.OnClickListener {
        /**
         * Sends STOP only if this row is the active received one; taps on other rows' backgrounds
         * are ignored.
         */
        override fun onClick(v: View) {
            if (recvSoundBinding == binding) mediaPlayerViewModel.setStatus(PlayState.STOP)
        }
    }

    private inner class SentSoundBubbleClickListener(
        private val binding: ItemMsgSoundBinding, holder: SentSoundViewHolder, private val msg: Message
    ) : View.OnClickListener {
        /**
         * The same sequence as the received bubble, but with the sent binding, the sent views and
         * an actor flag of false.
         */
        override fun onClick(v: View) {
            stopSoundPlayers()
            sentSoundBinding = binding
            binding.imageTwo.visibility = View.INVISIBLE
            binding.imageOne.visibility = View.VISIBLE
            binding.imageThree.colorFilter = PorterDuffColorFilter(AppHelper.getColor(R.color.colorCoral), PorterDuff.Mode.SRC_IN)
            mediaPlayerViewModel.setActorFlag(false)
            mediaPlayerViewModel.setPlayUrl(msg.body)
            mediaPlayerViewModel.setStatus(PlayState.START)
        }
    }

    private inner class SentSoundBackgroundClickListener(
        private val binding: ItemMsgSoundBinding, holder: SentSoundViewHolder, msg: Message
    ) : View.OnClickListener {
        /**
         * Sends STOP only if this row is the active sent one.
         */
        override fun onClick(v: View) {
            if (sentSoundBinding == binding) mediaPlayerViewModel.setStatus(PlayState.STOP)
        }
    }
}

/**
 * A top-level helper used by the profile listener classes. Name and image come from the caller,
 * while the actor message and first background are read from the friend.
 */
private fun openProfile(context: Context, msg: Message, friend: PlayFriend, name: String?, image: String?) {
    val intent = Intent(context, ProfileActivity::class.java)
    intent.putExtra("scenario_id", msg.scenarioId)
    intent.putExtra("name", name)
    intent.putExtra("image", image)
    intent.putExtra("message", friend.getActorMessage())
    intent.putExtra("background", friend.getActorBackground1())
    context.startActivity(intent)
}
