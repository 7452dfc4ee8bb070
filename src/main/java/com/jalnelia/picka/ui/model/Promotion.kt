/*
 * Describes a promotion that Moshi reads from JSON: an image, a description and an optional list
 * of buttons taken from the promotion_button_list key. Each button keeps its raw integer type, and
 * buttonType turns that integer into an enum.
 */
package com.jalnelia.picka.ui.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Promotion(
    val image: String,
    val description: String,
    @Json(name = "promotion_button_list")
    val buttonList: List<PromotionButton>?
) {
    override fun toString(): String {
        return "Promotion(image=$image, description=$description, buttonList=$buttonList)"
    }

    @JsonClass(generateAdapter = true)
    data class PromotionButton(
        val title: String,
        val type: Int,
        val value: String
    ) {
        enum class ButtonType(val code: Int) {
            SHARE(0),
            CODE_COPY(1),
            LINK(2)
        }

        /**
         * Only codes 0 and 1 map to their own entries; any other code falls back to LINK, so both
         * 2 and an unknown value such as 7 give LINK.
         */
        val buttonType: ButtonType
            get() = when (this.type) {
                ButtonType.SHARE.code -> {
                    ButtonType.SHARE
                }
                ButtonType.CODE_COPY.code -> {
                    ButtonType.CODE_COPY
                }
                else -> ButtonType.LINK
            }
        override fun toString(): String {
            return "PromotionButton(title=$title, type=$type, value=$value)"
        }

    }
}
