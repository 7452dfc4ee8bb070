/*
 * Shows a fixed ticket help layout under a title bar in the user's theme color. Its only state is
 * the UserInfo, which is read from saved state or the launching intent and saved again for
 * recreation.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.os.Bundle;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;

public class EltetecOfferwallTicketHelpActivity extends StandardActivity {
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = null;
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }
        // The theme color comes from userInfo, so without it the screen shows a toast and closes
        // before any layout is set.
        if (userInfo == null) {
            showToastById(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), 0);
            finish();
        } else {
            setContentView(getResources().getIdentifier("activity_eltetec_ticket_main_help", "layout", getPackageName()));
            setTitleBar(userInfo.getThemeInfo().getMainColor(),
                    getString(
                            getResources().getIdentifier("eltetec_ticket_help_title",
                                    "string", getPackageName())
                    )
            );
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored again so that a recreated screen finds userInfo in savedInstanceState.
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
    }
}
