/*
 * Single-method callback that hands the selected Event to its implementer.
 */
package com.jalnelia.picka.ui.feature.setting.event;

import com.jalnelia.picka.data.protocol.model.Event;

public interface EventItemListener {

    void onEventSelect(Event event);
}
