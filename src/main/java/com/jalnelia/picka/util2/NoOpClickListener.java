/*
 * A click listener whose onClick does nothing.
 */
package com.jalnelia.picka.util2;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    /**
     * One shared instance suffices because the listener holds no state.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
    }
}
