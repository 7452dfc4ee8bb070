/*
 * Single-method callback that tells its implementer which SettingItem was selected.
 */
package com.jalnelia.picka.ui.feature.setting;

public interface SettingListener {

    void onSelect(SettingItem settingItem);
}
