/*
 * Single-method callback that passes the selected Gacha to its implementer.
 */
package com.jalnelia.picka.ui.feature.shop.gacha;

import com.jalnelia.picka.data.protocol.model.Gacha;

public interface GachaListener {

    void onGachaSelect(Gacha gacha);
}
