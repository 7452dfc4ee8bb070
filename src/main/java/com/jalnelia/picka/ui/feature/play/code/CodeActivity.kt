package com.jalnelia.picka.ui.feature.play.code

import android.os.Bundle
import androidx.activity.viewModels
import com.jalnelia.picka.R
import com.jalnelia.picka.databinding.ActivityCodeBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.roster.UserSession
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.util.AppHelper

/**
 * Code stage screen: hosts CodeButtonFragment (enter the code, unlock with gold, or pass) and tells
 * the server how the stage was cleared.
 */
class CodeActivity : BaseActivity() {
    private val binding by lazy { ActivityCodeBinding.inflate(layoutInflater, null, false) }
    private val codeViewModel: CodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        codeViewModel.codeInfo()
        replaceFragment(R.id.layout_fragment, CodeButtonFragment())
    }

    fun showImagePopup(url: String) {
        AppHelper.openImage(this, url)
    }

    // type is "code" (right code) or "gold" (paid unlock)
    fun onUnlocked(type: String) {
        AdManager.sendOkCode(UserSession.scenarioId, type)
        AnalyticsTracker.logPlayCodeUnlock(UserSession.scenarioId, UserSession.stageId)
        finish()
    }

    // The pass itself was already sent by CodeButtonFragment.
    fun onPassUnlocked() {
        finish()
    }
}
