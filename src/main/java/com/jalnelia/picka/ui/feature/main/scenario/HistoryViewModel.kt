/*
 * Loads the played-scenario history, filters and sorts it for display, and tracks which rows the
 * user has ticked. The init block subscribes to every stored scenario. ScenarioListConsumer drops
 * tutorials and two fixed IDs, sorts newest first, builds a fresh HistoryItems wired to a toggle
 * callback, and resets selectedMap with every shown ID unticked. Ticks flow back through that
 * callback into selectedMap. removeSelected reads it to publish the chosen scenarios through
 * scenarioFilter, and saveHiddenScenarios reads it to store their IDs as hidden.
 */
package com.jalnelia.picka.ui.feature.main.scenario

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnelia.picka.data.db.room.entity.PlayScenario
import com.jalnelia.picka.data.db.room.repository.PlayScenarioRepository
import com.jalnelia.picka.data.protocol.model.Scenario
import com.jalnelia.picka.livedata.Event
import com.jalnelia.picka.livedata.PlayScenarioListEvent
import com.jalnelia.picka.ui.base.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HistoryViewModel(application: Application) : BaseViewModel(application) {
    private val scenarioRepository = PlayScenarioRepository(application)
    /**
     * Starts as an empty HistoryItems so observers have a value before the first load. Each load
     * replaces it with a new instance.
     */
    private val scenarioState = MutableLiveData(HistoryItems(this))
    private val _countText = MutableLiveData<String>()
    private val _selectionMode = MutableLiveData<Boolean>()
    /**
     * Holds the filtered, sorted scenarios last shown. removeSelected uses it to turn ticked IDs
     * back into entities.
     */
    private var scenarioList = ArrayList<PlayScenario>()
    val scenarioFilter = PlayScenarioListEvent()
    private val _resultEvent = MutableLiveData<Event<Boolean>>()

    // ══════════════════════════════════════════════════════════════
    // 상태
    // ══════════════════════════════════════════════════════════════

    private var selectedMap: MutableMap<Int, Boolean> = LinkedHashMap()

    // ══════════════════════════════════════════════════════════════
    // 초기화
    // ══════════════════════════════════════════════════════════════

    init {
        loadScenarios()
    }

    // ══════════════════════════════════════════════════════════════
    // Getters
    // ══════════════════════════════════════════════════════════════

    val scenarios: LiveData<HistoryItems>
        get() = scenarioState

    val countText: LiveData<String>
        get() = _countText

    val selectionMode: LiveData<Boolean>
        get() = _selectionMode

    val resultEvent: LiveData<Event<Boolean>>
        get() = _resultEvent

    // ══════════════════════════════════════════════════════════════
    // Functions
    // ══════════════════════════════════════════════════════════════

    /**
     * 시나리오 목록을 로드합니다.
     */
    private fun loadScenarios() {
        // The consumer runs on the io scheduler, which is why it publishes through postValue.
        val disposable = scenarioRepository.getAll()
            .map { it.filterNotNull() }
            .observeOn(Schedulers.io())
            .subscribe(ScenarioListConsumer())
        addDisposable(disposable)
    }

    fun removeSelected() {
        // 선택된 항목들의 scenario ID 목록 생성
        val deleteList = selectedMap
            .filterValues { it }
            .map { it.key }

        // When nothing is ticked, no event is emitted at all.
        if (deleteList.isNotEmpty()) {
            // 삭제할 시나리오 필터링
            val scenariosToDelete = scenarioList
                .filter { deleteList.contains(it.scenarioId) }

            // The result follows scenarioList order, which is newest first, not the order in which
            // rows were ticked.
            scenarioFilter.setValue(scenariosToDelete)
        }
    }

    /**
     * 시나리오 숨기기 상태를 저장합니다.
     */
    fun saveHiddenScenarios() {
        val hiddenList = selectedMap
            .filterValues { it }
            .map { it.key }
        // Unlike removeSelected, this passes the list on even when nothing is ticked, and then
        // leaves selection mode.
        scenarioRepository.setHiddenScenarios(hiddenList.toMutableList())
        applySelectionMode(false)
    }

    fun postResult(isUpdated: Boolean) {
        // Uses setValue, so this must be called on the main thread.
        _resultEvent.value = Event(isUpdated)
    }

    fun applySelectionMode(mode: Boolean) {
        // LiveData 값 변경
        _selectionMode.postValue(mode)
        // 어댑터에 선택 모드 상태 전달
        scenarioState.value?.setSelectionMode(mode)
    }

    // ══════════════════════════════════════════════════════════════
    // Inner Classes
    // ══════════════════════════════════════════════════════════════

    /**
     * 시나리오 목록 처리를 위한 Consumer 클래스
     */
    private inner class ScenarioListConsumer : Consumer<List<PlayScenario>> {
        override fun accept(scenarios: List<PlayScenario>) {
            // An empty emission returns early and leaves the previous list, count and selections
            // untouched.
            if (scenarios.isEmpty()) return

            // 튜토리얼 및 161, 162번 시나리오를 제외하고 최신순으로 정렬
            val filteredScenarios = scenarios
                .filter { scenario ->
                    scenario.scenarioType != Scenario.TYPE_TUTORIAL &&
                            scenario.scenarioId != 161 &&
                            scenario.scenarioId != 162
                }
                .sortedWith(ScenarioTimestampComparator())

            // When every scenario is filtered out, the list is cleared and the count reads zero,
            // while selectedMap keeps its earlier entries.
            if (filteredScenarios.isEmpty()) {
                scenarioList.clear()
                scenarioState.postValue(HistoryItems(this@HistoryViewModel))
                _countText.postValue("총 0건")
            } else {
                // 새로운 HistoryItems 생성
                val newHistoryItems = HistoryItems(this@HistoryViewModel)

                // 시나리오 데이터 업데이트
                scenarioList = ArrayList(filteredScenarios)
                newHistoryItems.setItems(filteredScenarios)

                // 선택 상태 맵 초기화
                selectedMap.clear()
                // Every reload unticks all rows. Because selectedMap is insertion-ordered, its
                // keys follow the newest-first order.
                selectedMap.putAll(filteredScenarios.map { it.scenarioId to false })

                // 선택 상태 설정
                newHistoryItems.setSelected(selectedMap)
                newHistoryItems.setOnToggle { scenarioId, checked, position ->
                    // 선택 상태를 기록한 뒤 항목 갱신을 알림
                    selectedMap[scenarioId] = checked
                    // selectedMap is updated first, and then HistoryItems is told about the change
                    // for that row position.
                    newHistoryItems.notifyItemToggled(scenarioId, checked, position)
                }

                // LiveData 업데이트
                scenarioState.postValue(newHistoryItems)
                // For example, 12 stored scenarios of which 2 are excluded give the text "총 10건".
                _countText.postValue("총 ${filteredScenarios.size}건")
            }
        }

        /**
         * 시나리오를 타임스탬프 내림차순으로 정렬하는 Comparator
         */
        private inner class ScenarioTimestampComparator : Comparator<PlayScenario> {
            override fun compare(s1: PlayScenario, s2: PlayScenario): Int {
                // The arguments are swapped to sort in descending order: timestamps 5 and 9 put
                // the 9 first.
                return compareValues(s2.timestamp, s1.timestamp)
            }
        }
    }
}
