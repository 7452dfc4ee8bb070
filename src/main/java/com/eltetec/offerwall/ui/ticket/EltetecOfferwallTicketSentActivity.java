/*
 * Confirmation screen shown after an exchange. It reads the optional userInfo extra for the header
 * colour, sets a fixed title string and closes itself when the confirm text is tapped.
 */
package com.eltetec.offerwall.ui.ticket;

import android.os.Bundle;
import android.view.View;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;

/**
 * "Exchange sent": the product goes to the phone the user confirmed; the button closes.
 */
public class EltetecOfferwallTicketSentActivity extends StandardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        setContentView(getResources().getIdentifier("activity_eltetec_ticket_sent", "layout", getPackageName()));
        // Unlike the main screen, this one stays open when userInfo is missing and falls back to a
        // fixed opaque colour equal to ViewSdkRequester's default.
        setupTicketHeader(userInfo == null ? 0xFF3D7BF7 : userInfo.getThemeInfo().getMainColor(),
                getString(getResources().getIdentifier("eltetec_ticket_exchange_title", "string", getPackageName())));
        findViewById(getResources().getIdentifier("text_ticket_sent_confirm", "id", getPackageName())).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }
}
