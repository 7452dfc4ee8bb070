/*
 * Pairs a row's display text with the SettingType that selects its action.
 */
package com.jalnelia.picka.ui.feature.setting

data class SettingItem(val content: String, val type: SettingType)
