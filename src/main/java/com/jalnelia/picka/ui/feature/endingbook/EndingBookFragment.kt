/*
 * Shows one scenario's ending-book slots as a list and runs the flows for saving, replacing,
 * renaming, loading and unlocking them through dialogs. Taps in the list reach
 * EndingBookViewModel, which sends events back here; each event logs analytics and opens a dialog,
 * and the dialog's confirm button calls the view model again. Results come back through LiveData
 * observers and PlayViewModel2.buyProduct. The fields replaceMode, pendingTitle and bookCount
 * carry choices from a dialog to a later emission, so they must be set before playEndingBook or a
 * purchase is started. All three view models are activity-scoped, so the host activity and its
 * other fragments get the same instances.
 */
package com.jalnelia.picka.ui.feature.endingbook

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBook
import com.jalnelia.picka.data.db.room.entity.endingbook.EndingBookWithMessage
import com.jalnelia.picka.data.protocol.model.EndingBookSlot
import com.jalnelia.picka.databinding.FragmentEndingBookBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.AnalyticsTracker.EntryPoint
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.livedata.EventObserver
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.base.BaseFragment
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.endingbook.playending.PlayEndingActivity
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.ui.feature.play.PlayViewModel2
import com.jalnelia.picka.ui.feature.shop.ShopActivity
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.TextStyler

class EndingBookFragment : BaseFragment<FragmentEndingBookBinding>() {

    /**
     * activityViewModels ties the instance to the activity, so it keeps its state when this
     * fragment's view is recreated.
     */
    private val endingBookViewModel: EndingBookViewModel by activityViewModels()
    private val mainViewModel: UserViewModel by activityViewModels()
    private val playViewModel: PlayViewModel2 by activityViewModels()
    /**
     * Built lazily, on first use in setupRecyclerView. editMode is read only once, when the
     * adapter is created.
     */
    private val adapter by lazy { EndingBookAdapter(endingBookViewModel, editMode) }

    /**
     * Set to true only by the replace dialog and to false by the save-confirm dialog. The
     * saveDataList observer reads it to choose between a paid replace and a plain save, and
     * saveCompleteEvent reads it to choose which completion is logged.
     */
    private var replaceMode: Boolean = false
    /**
     * Assigned in the endingBookSlot observer just before the nested endingBookList observer reads
     * it. Reading it before the first slot emission would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var userSlot: EndingBookSlot
    /**
     * Stays -1 until the first list emission. After that it holds the size of the local book list,
     * or the count sent by scrollEvent. It is passed unchanged to saveBook.
     */
    private var bookCount: Int = -1
    /**
     * Holds a title entered for a new save or a replace until saveBook runs, from saveDataList or
     * from a successful REPLACE purchase.
     */
    private var pendingTitle: String = ""

    /**
     * Read once from the fragment arguments. A missing key gives 0, an empty string or false, so a
     * fragment opened without arguments loads scenario 0.
     */
    private val scenarioId by lazy { arguments?.getInt("scenario_id") ?: 0 }
    private val scenarioTitle by lazy { arguments?.getString("scenario_title") ?: "" }
    private val image by lazy { arguments?.getString("image") ?: "" }
    private val roleName by lazy { arguments?.getString("role_name") ?: "" }
    private val editMode by lazy { arguments?.getBoolean("edit_mode") ?: false }

    /**
     * Used as the analytics entry point for the edit and load actions, because edit mode is the
     * chat-list path and the other mode is the my-info path.
     */
    private val menuName get() = if (editMode) EntryPoint.CHAT_LIST.value else EntryPoint.MY_INFO.value

    /**
     * Reloads on every resume, so slots and books refresh when the user comes back from
     * PlayEndingActivity or the shop.
     */
    override fun onResume() {
        super.onResume()
        endingBookViewModel.loadScenarioData(scenarioId)
    }

    /**
     * The RecyclerView gets its adapter before the observers are registered, so the first
     * submitList goes to an adapter that is already attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeAll()
    }

    override fun setupRecyclerView() {
        binding.listEndingBook.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EndingBookFragment.adapter
            // With no item animator, whole-list resubmits and notifyDataSetChanged redraw rows
            // without change animations.
            itemAnimator = null
        }
        // The header is shown only outside edit mode.
        binding.layoutHeader.isVisible = !editMode
    }

    /**
     * Stores the inflated binding in the base class field that all later view access uses.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentEndingBookBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun observeAll() {
        observeEvents()
        observeBuyResult()
    }

    private fun observeEvents() {
        endingBookViewModel.apply {
            // Each slot emission stores the slot, asks for the book list and adds another
            // endingBookList observer bound to viewLifecycleOwner.
            endingBookSlot.observe(viewLifecycleOwner) {
                userSlot = it
                loadEndingBookList()
                endingBookList.observe(viewLifecycleOwner) { localList ->
                    // Unlocked slots show a saved book or an empty one; the remaining slots up to the maximum stay locked (null)
                    val openSlots = with(userSlot) { freeSlot + paidSlot }
                    // Example: maxSlot 5, freeSlot 1, paidSlot 2 gives openSlots 3. Rows 0 to 2
                    // show the stored book whose endingBook.id equals the row index, or a blank
                    // EndingBook with that id and an empty title. Rows 3 and 4 are null. Stored
                    // books whose id is 3 or more are not shown.
                    adapter.submitList((0 until userSlot.maxSlot).map { index ->
                        if (index < openSlots) {
                            localList.find { book -> book.endingBook?.id == index } ?: EndingBookWithMessage(
                                EndingBook(id = index, title = "")
                            )
                        } else {
                            null
                        }
                    })
                    // Counts every stored book, not the open slots.
                    bookCount = localList.size
                    setLoading(false)
                }
            }

            // The event count overwrites bookCount and is also passed as the bookId of the replace
            // dialog.
            scrollEvent.observe(viewLifecycleOwner, EventObserver { count ->
                bookCount = count
                AnalyticsTracker.logEndingbookAction(
                    logType = "replace",
                    scenarioId = UserSession.scenarioId,
                    stageId = UserSession.stageId
                )
                showReplaceDialog(count)
            })

            // The event carries the id of the slot to save into, and the save-confirm dialog
            // passes it on to the title dialog.
            bookPositionEvent.observe(viewLifecycleOwner, EventObserver { id ->
                AnalyticsTracker.logEndingbookAction(
                    logType = "save",
                    scenarioId = UserSession.scenarioId,
                    stageId = UserSession.stageId
                )
                showSaveConfirmDialog(id)
            })

            // The event's value is unused; every unlock sells the same next slot through
            // buyWithGold.
            slotPositionEvent.observe(viewLifecycleOwner, EventObserver {
                AnalyticsTracker.logEndingbookAction(
                    logType = "unlock",
                    scenarioId = UserSession.scenarioId,
                    stageId = UserSession.stageId
                )
                showBuyDialog()
            })

            // Opens the title dialog in rename mode. The !! throws if the selected entry has no
            // endingBook.
            selectedBookEvent.observe(viewLifecycleOwner, EventObserver {
                AnalyticsTracker.logEndingbookAction(
                    logType = "edit",
                    scenarioId = it.endingBook?.scenarioId,
                    stageId = it.stageId,
                    entryPoint = menuName
                )
                showTitleDialog(it.endingBook!!.id, true)
            })

            // Loading a book opens PlayEndingActivity with the book id and title. The extra
            // carries this fragment's scenarioId, while analytics uses the book's own scenarioId.
            bookEditEvent.observe(viewLifecycleOwner, EventObserver {
                AnalyticsTracker.logEndingbookAction(
                    logType = "load",
                    scenarioId = it.endingBook?.scenarioId,
                    stageId = it.stageId,
                    entryPoint = menuName
                )
                startActivity(
                    Intent(activity, PlayEndingActivity::class.java).putExtra(
                        "book_id",
                        it.endingBook!!.id
                    ).putExtra("title", it.endingBook!!.title)
                        .putExtra("scenario_id", scenarioId)
                )
            })

            // Emits after playEndingBook asks for the current save data. A replace charges gold
            // first through replaceWithGold, and the save itself runs later in observeBuyResult
            // when the REPLACE purchase succeeds. A plain save is written at once.
            saveDataList.observe(viewLifecycleOwner) { list ->
                if (!editMode) return@observe
                if (replaceMode) replaceWithGold() else saveBook(
                    list,
                    scenarioId,
                    bookCount,
                    pendingTitle,
                    scenarioTitle,
                    image,
                    roleName,
                )
            }

            // The progress bar follows the view model's loading flag.
            loading.observe(viewLifecycleOwner) { isLoading -> binding.progressBar.isVisible = isLoading }

            // The toasts are posted 100 ms later on the main looper instead of being shown at
            // once.
            saveCompleteEvent.observe(viewLifecycleOwner, EventObserver {
                if (it) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { AppHelper.showToastMessage(getString(R.string.toast_apply_success)) },
                        100L
                    )

                    // Takes the last save entry flagged as currently playing. It is null when the
                    // list is empty or has not loaded.
                    val saveKey =
                        saveDataList.value?.findLast { it.isCurrentPlaying }?.saveKey
                    if (replaceMode) {
                        AnalyticsTracker.logEndingbookReplaceComplete(
                            scenarioId = UserSession.scenarioId,
                            stageId = UserSession.stageId,
                            saveKey = saveKey,
                            gold = endingBookViewModel.replaceDiscountOrPrice,
                            userGold = mainViewModel.goldData1.value,
                        )
                    } else {
                        AnalyticsTracker.logEndingbookSaveComplete(
                            scenarioId = UserSession.scenarioId,
                            stageId = UserSession.stageId,
                            saveKey = saveKey
                        )
                    }
                    // Marks the adapter as replaced and then redraws every row, because the list
                    // itself is not resubmitted here.
                    adapter.markReplaced()
                    adapter.notifyDataSetChanged()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            AppHelper.showToastMessage(getString(R.string.toast_ending_book_save_fail))
                        },
                        100L
                    )
                }
            })
        }
    }

    /**
     * A successful purchase with a null productId does nothing. The REPLACE product finishes a
     * replace by saving with the stored pendingTitle and bookCount. Any other product counts as a
     * slot unlock. Loading is cleared on unlock and on failure, while a replace leaves it to the
     * save flow.
     */
    private fun observeBuyResult() {
        playViewModel.apply {
            buyProduct.observe(viewLifecycleOwner, EventObserver {
                if (it.result) {
                    when (it.productId) {
                        null -> Unit

                        // Falls back to an empty list if no save data has been emitted yet.
                        EndingBookViewModel.EndingBookProduct.REPLACE.productId2 ->
                            endingBookViewModel.saveBook(
                                endingBookViewModel.saveDataList.value ?: emptyList(),
                                scenarioId,
                                bookCount,
                                pendingTitle,
                                scenarioTitle,
                                image,
                                roleName,
                            )

                        else -> {
                            // No reload is started here. The unlocked slot appears on the next
                            // slot emission, for example on the next onResume.
                            endingBookViewModel.setLoading(false)
                            AnalyticsTracker.logEndingbookUnlockComplete(
                                scenarioId = UserSession.scenarioId,
                                stageId = UserSession.stageId,
                                gold = endingBookViewModel.buyDiscountOrPrice,
                                userGold = mainViewModel.goldData1.value,
                            )
                            AppHelper.showToastMessage(getString(R.string.toast_apply_success))
                        }
                    }
                } else {
                    endingBookViewModel.setLoading(false)
                    AppHelper.showToastMessage(getString(R.string.toast_ending_book_buy_fail))
                }
            })
        }
    }

    /**
     * With buyDiscount 0, the text shows buyPrice alone in coral. Otherwise buyPrice is grey and
     * in the cancel list, and buyDiscount is coral. For example, buyPrice 300 and buyDiscount 200
     * show "300G" grey and "200G" coral.
     */
    private fun showBuyDialog() {
        context?.let { ctx ->
            AlertDialogBuilder(ctx).run {
                setIconResource(R.drawable.ic_dialog_gold)
                setTitle(getString(R.string.dialog_title_ending_book_buy))
                endingBookViewModel.apply {
                    setSpannedContents(
                        when (buyDiscount) {
                            0 -> TextStyler.colorizeWord(
                                getString(
                                    R.string.dialog_contents_ending_book_buy,
                                    buyPrice
                                ),
                                "${buyPrice}G",
                                R.color.colorCoral
                            )

                            else -> TextStyler.colorizeAndCancelWords(
                                getString(
                                    R.string.dialog_contents_ending_book_buy_discount,
                                    buyPrice,
                                    buyDiscount
                                ),
                                listOf(
                                    Pair("${buyPrice}G", R.color.grey99),
                                    Pair("${buyDiscount}G", R.color.colorCoral)
                                ),
                                listOf("${buyPrice}G")
                            )
                        }
                    )
                }
                setConfirmButton(getString(R.string.dialog_button_buy)) {
                    // Checks gold against buyDiscountOrPrice, the amount actually charged, not
                    // against the list price. The dialog closes in both branches.
                    if (mainViewModel.hasEnoughGold(endingBookViewModel.buyDiscountOrPrice)) {
                        endingBookViewModel.buyWithGold()
                    } else {
                        showGoldNotEnoughDialog()
                    }
                    dismiss()
                }
                addButton(getString(R.string.dialog_button_cancel)) { dismiss() }
                show()
            }
        }
    }

    /**
     * The price text follows the same discount rule as the buy dialog. The emphasized replace word
     * is coral in both cases.
     */
    private fun showReplaceDialog(bookId: Int) {
        context?.let { ctx ->
            AlertDialogBuilder(ctx).run {
                setIconResource(R.drawable.ic_dialog_gold)
                setTitle(getString(R.string.dialog_title_ending_book_replace))
                endingBookViewModel.apply {
                    setSpannedContents(
                        when (replaceDiscount) {
                            0 -> TextStyler.colorizeWords(
                                getString(
                                    R.string.dialog_contents_ending_book_replace,
                                    replacePrice
                                ),
                                listOf(
                                    "${replacePrice}G",
                                    getString(R.string.dialog_contents_ending_book_replace_emphasize_word)
                                ),
                                R.color.colorCoral
                            )

                            else -> TextStyler.colorizeAndCancelWords(
                                getString(
                                    R.string.dialog_contents_ending_book_replace_discount,
                                    replacePrice,
                                    replaceDiscount
                                ),
                                listOf(
                                    Pair("${replacePrice}G", R.color.grey99),
                                    Pair("${replaceDiscount}G", R.color.colorCoral),
                                    Pair(
                                        getString(R.string.dialog_contents_ending_book_replace_emphasize_word),
                                        R.color.colorCoral
                                    )
                                ),
                                listOf("${replacePrice}G")
                            )
                        }
                    )
                }
                setConfirmButton(getString(R.string.ending_book_replace)) {
                    // The backup check comes first, then gold. Only when both pass is replaceMode
                    // set and the title dialog opened. The gold is charged later, after a title is
                    // entered and saveDataList emits.
                    if (!endingBookViewModel.hasMessageBackup) {
                        AppHelper.showToastMessage(getString(R.string.toast_ending_book_unavailable_save))
                    } else if (!mainViewModel.hasEnoughGold(endingBookViewModel.replaceDiscountOrPrice)) {
                        showGoldNotEnoughDialog()
                    } else {
                        replaceMode = true
                        showTitleDialog(bookId)
                    }
                    dismiss()
                }
                addButton(getString(R.string.dialog_button_cancel)) { dismiss() }
                show()
            }
        }
    }

    /**
     * The confirm text shows replacePrice, the price of a later replace, not a cost for this save.
     */
    private fun showSaveConfirmDialog(bookId: Int) {
        context?.let { ctx ->
            AlertDialogBuilder(ctx).run {
                setIconResource(R.drawable.ic_dialog_check)
                setTitle(getString(R.string.dialog_title_ending_book_save_confirm))
                setSpannedContents(
                    TextStyler.colorizeWord(
                        getString(
                            R.string.dialog_contents_ending_book_confirm,
                            endingBookViewModel.replacePrice
                        ),
                        getString(
                            R.string.dialog_contents_ending_book_confirm_emphasize_word,
                            endingBookViewModel.replacePrice
                        ),
                        R.color.colorCoral
                    )
                )
                setConfirmButton(getString(R.string.dialog_button_save)) {
                    if (endingBookViewModel.hasMessageBackup) {
                        // Clearing replaceMode keeps an unfinished earlier replace from sending
                        // this free save through the gold purchase.
                        replaceMode = false
                        showTitleDialog(bookId)
                    } else {
                        AppHelper.showToastMessage(getString(R.string.toast_ending_book_unavailable_save))
                    }
                    dismiss()
                }
                addButton(getString(R.string.dialog_button_cancel)) { dismiss() }
                show()
            }
        }
    }

    /**
     * The length filter stops typing past 10 characters. After removeWhitespace, an empty result
     * or one over 10 shows the warning and keeps the dialog open. A rename calls updateBookTitle
     * directly. A new save stores the title in pendingTitle and calls playEndingBook, which leads
     * to the saveDataList observer.
     */
    private fun showTitleDialog(bookId: Int, isTitleEdit: Boolean = false) {
        context?.let { ctx ->
            InputDialogBuilder(ctx).apply {
                binding.editName.filters = arrayOf(
                    InputFilter.LengthFilter(
                        10
                    )
                )
                setIconResource(R.drawable.ic_dialog_flag)
                setTitle(
                    getString(
                        R.string.dialog_title_ending_book_save
                    )
                )
                setContents(
                    getString(
                        R.string.dialog_contents_ending_book_save
                    )
                )
                setConfirmButton(
                    getString(
                        if (isTitleEdit) R.string.dialog_button_change else R.string.dialog_button_save
                    )
                ) {
                    AppHelper.removeWhitespace(binding.editName.text.toString()).also {
                        when {
                            it.isEmpty() || it.length > 10 -> {
                                with(binding.textWarning) {
                                    text = getString(R.string.ending_book_warning_title_limit)
                                    isVisible = true
                                }
                            }

                            else -> {
                                when (isTitleEdit) {
                                    true -> endingBookViewModel.updateBookTitle(bookId, it)
                                    false -> {
                                        pendingTitle = it
                                        endingBookViewModel.playEndingBook(scenarioId)
                                    }
                                }
                                dismiss()
                            }
                        }
                    }
                }
                addButton(getString(R.string.dialog_button_cancel)) { dismiss() }
                show()
            }
        }
    }

    /**
     * Opens the shop on its gold tab with the ending-book entry point. The host activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    private fun showGoldNotEnoughDialog() {
        context?.let { ctx ->
            AlertDialogBuilder(ctx).run {
                setIconResource(R.drawable.ic_dialog_warning)
                setContents(getString(R.string.dialog_contents_gold_not_enough))
                // Button labels here come from AppHelper.getString instead of the fragment's
                // getString.
                setConfirmButton(AppHelper.getString(R.string.dialog_button_go_shop)) {
                    (activity as BaseActivity).startShopActivity(
                        EntryPoint.ENDING_BOOK.value,
                        ShopActivity.getGoldTab()
                    )
                    dismiss()
                }
                addButton(AppHelper.getString(R.string.dialog_button_cancel)) { dismiss() }
                show()
            }
        }
    }
}
