package com.jalnelia.picka.ui.feature.splash

import io.reactivex.functions.Action

/** DBControl.clearDatabase() 완료 후 아무 작업 없이 종료용 */
object NoOpAction : Action {
    /**
     * One stateless instance serves every subscription.
     */
    override fun run() {}
}
