package com.jalnelia.picka.util2

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * TextView에 클릭 가능한 텍스트를 추가합니다.
 *
 * 이 함수는 주어진 문자열을 클릭 가능한 형태로 만들어 TextView에 설정합니다.
 * 클릭 시 전달된 onClick 콜백이 실행됩니다.
 *
 * @param showText 클릭 가능하게 만들 문자열
 * @param onClick 클릭 시 실행될 콜백 함수
 */
fun TextView.toHtmlString(
    showText: String,
    onClick: () -> Unit
) {
    val spannableString = SpannableString(showText)

    // The span covers the whole string, from 0 to its length.
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }
    }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // The SPANNABLE buffer type keeps the span attached to the text.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
    // Without LinkMovementMethod, ClickableSpan never receives the touch.
    this.movementMethod = LinkMovementMethod.getInstance()
}
