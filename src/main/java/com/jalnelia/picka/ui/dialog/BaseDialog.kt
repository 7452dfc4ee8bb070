package com.jalnelia.picka.ui.dialog

import android.app.Dialog
import android.content.Context

/**
 * 모든 다이얼로그가 상속받는 기본 클래스 (T: 뷰 바인딩 타입)
 */
abstract class BaseDialog<T>(context: Context) : Dialog(context)
