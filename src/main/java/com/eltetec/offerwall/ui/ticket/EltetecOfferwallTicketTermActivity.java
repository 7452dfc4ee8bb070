/*
 * Shows a terms screen where the user must agree to two sets of terms before reaching the ticket
 * main screen. onCreate restores the UserInfo from saved state or the launching intent, and
 * finishes with a toast when none is found; otherwise it inflates the layout and initViews wires
 * every row. Three flags record agreement to everything, to the offerwall terms and to the
 * personal terms. Each tap changes a flag, and then refreshChecks reconciles the flags and
 * repaints the check images and the confirm button. Confirming records agreement in CacheStore and
 * replaces this screen with the main activity, while each row's _next view opens its terms page in
 * EltetecOfferwallTicketWebview.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.storage.CacheStore;

public class EltetecOfferwallTicketTermActivity extends StandardActivity {
    private static final String logTag = EltetecOfferwallTicketTermActivity.class.getSimpleName();
    /**
     * Needed for theming and passed to every activity started from here; onCreate calls initViews
     * only when it is non-null.
     */
    private UserInfo userInfo;
    private ImageView allCheck;
    private ImageView offerwallCheck;
    private ImageView personalCheck;
    /**
     * The agreement flags live only in fields: onSaveInstanceState keeps just userInfo, so a
     * recreated screen starts with all three false.
     */
    private boolean allAgreed;
    private boolean offerwallAgreed;
    private boolean personalAgreed;
    private TextView confirmButton;

    // textId and termsKey may be null when the row keeps the text from its layout
    private void setupAgreementRow(String layoutId, String textId, String termsKey, String termsUrl, String dialogTitle,
                                   boolean isAgree) {
        (findViewById(getResources().getIdentifier(layoutId, "id", getPackageName())))
                .setOnClickListener(new ClickListener() {
                    public void onSingleClick(View view) {
                        // isAgree picks the flag this row toggles: true for the offerwall row,
                        // false for the personal row. Clearing either flag also clears allAgreed,
                        // because refreshChecks would otherwise set both back on. Example: with
                        // all three on, tapping the offerwall row leaves only personal on, and the
                        // confirm button turns gray.
                        if (isAgree) {
                            offerwallAgreed = !offerwallAgreed;
                            if (!offerwallAgreed) {
                                allAgreed = false;
                            }
                        } else {
                            personalAgreed = !personalAgreed;
                            if (!personalAgreed) {
                                allAgreed = false;
                            }
                        }

                        refreshChecks();
                    }
                });
        if (textId != null) {
            ((TextView) (findViewById(getResources().getIdentifier(textId, "id", getPackageName())))).setText(
                    getResources().getIdentifier(termsKey, "string", getPackageName()));
        }
        (findViewById(getResources().getIdentifier(layoutId + "_next", "id", getPackageName())))
                .setOnClickListener(new ClickListener() {
                    public void onSingleClick(View view) {
                        // Opens this row's terms page; the single %s in termsUrl is filled with
                        // the app key by String.format, and the title string is resolved here so
                        // the web screen gets plain text.
                        Intent intent = new Intent(EltetecOfferwallTicketTermActivity.this,
                                EltetecOfferwallTicketWebview.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("title", getString(getResources().getIdentifier(dialogTitle, "string", getPackageName())));
                        intent.putExtra("url", String.format(termsUrl, userInfo.getAppKey()));
                        startActivity(intent);
                    }
                });
    }

    private void initViews() {
        // Every view, string, color and drawable is looked up by name at run time through
        // getIdentifier, so these names must match resources in the host package.
        setupTicketHeader(userInfo.getThemeInfo().getMainColor(), getString(getResources().getIdentifier("eltetec_ticket_term_title", "string", getPackageName())));
        ((TextView) (findViewById(getResources().getIdentifier("text_ticket_term_header", "id", getPackageName())))).setText(getResources().getIdentifier("eltetec_ticket_term_please_agree", "string", getPackageName()));
        // The agree-all row only sets allAgreed; tapping it again leaves everything checked, and
        // unchecking is done only through the individual rows.
        findViewById(getResources().getIdentifier("layout_ticket_agree_all", "id", getPackageName())).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                allAgreed = true;
                refreshChecks();
            }
        });
        // The image fields are assigned after their rows get listeners, which works because clicks
        // arrive only after initViews returns; refreshChecks needs all four view fields set.
        allCheck = (ImageView) (findViewById(getResources().getIdentifier("image_ticket_agree_all", "id", getPackageName())));
        ((TextView) (findViewById(getResources().getIdentifier("text_ticket_agree_all", "id", getPackageName())))).setTextColor(userInfo.getThemeInfo().getMainColor());

        setupAgreementRow("layout_ticket_agree_offerwall",
                "text_ticket_agree_offerwall",
                "eltetec_ticket_term_offerwall",
                "https://offerwall.eltetec.com/etc/%s/agree.html",
                "eltetec_ticket_term_offerwall_non_header",
                true);
        offerwallCheck = (ImageView) (findViewById(getResources().getIdentifier("image_ticket_agree_offerwall", "id", getPackageName())));
        setupAgreementRow("layout_ticket_agree_personal",
                null,
                null,
                "https://offerwall.eltetec.com/etc/%s/privacy.html",
                "eltetec_ticker_term_personal_non_header",
                false);
        personalCheck = (ImageView) (findViewById(getResources().getIdentifier("image_ticket_agree_personal", "id", getPackageName())));

        (findViewById(getResources().getIdentifier("text_ticket_term_cancel", "id", getPackageName()))).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        confirmButton = (TextView) (findViewById(getResources().getIdentifier("text_ticket_term_confirm", "id", getPackageName())));
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Confirm proceeds only when allAgreed is set: it stores the consent flag under
                // ticket_offerwall_terms_agree_key, and finish removes this screen so Back does
                // not return to it.
                if (allAgreed) {
                    Logger.logInfo(logTag, "onSingleClick:");
                    CacheStore.getInstance().putBoolean(EltetecOfferwallTicketTermActivity.this, "ticket_offerwall_terms_agree_key", true);
                    Intent intent = new Intent(EltetecOfferwallTicketTermActivity.this, EltetecOfferwallTicketMainActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivity(intent);
                    finish();
                    Logger.logInfo(logTag, "onSingleClick:2");
                } else {
                    showToastResource(getResources().getIdentifier("eltetec_please_agree_term", "string", getPackageName()), 0);
                }
            }
        });
    }

    /**
     * Nothing calls this during setup, so until the first tap the check images and confirm colors
     * are the ones the layout defines.
     */
    private void refreshChecks() {
        // agreeing to all checks both terms, and checking both terms agrees to all
        if (allAgreed) {
            offerwallAgreed = true;
            personalAgreed = true;
        } else if (offerwallAgreed && personalAgreed) {
            allAgreed = true;
        }
        // Each image shows the on or off drawable for its flag, read after the flags are
        // reconciled above.
        allCheck.setImageResource(allAgreed ? getResources().getIdentifier("ic_eltetec_ticket_check_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_eltetec_ticket_check_off", "drawable", getPackageName()));
        offerwallCheck.setImageResource(offerwallAgreed ? getResources().getIdentifier("ic_eltetec_ticket_check_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_eltetec_ticket_check_off", "drawable", getPackageName()));
        personalCheck.setImageResource(personalAgreed ? getResources().getIdentifier("ic_eltetec_ticket_check_on", "drawable", getPackageName()) : getResources().getIdentifier("ic_eltetec_ticket_check_off", "drawable", getPackageName()));
        // The confirm button gets the theme main color with white text only when allAgreed, the
        // same condition its click listener checks.
        if (allAgreed) {
            confirmButton.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_default_white", "color", getPackageName())));
            confirmButton.setBackgroundColor(userInfo.getThemeInfo().getMainColor());
        } else {
            confirmButton.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_ticket_before_confirm", "color", getPackageName())));
            confirmButton.setBackgroundColor(getResources().getColor(getResources().getIdentifier("eltetec_ticket_cancel_gray", "color", getPackageName())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting every field first means a missing UserInfo leads straight to the
        // toast-and-finish path.
        this.userInfo = null;
        this.allAgreed = false;
        this.offerwallAgreed = false;
        this.personalAgreed = false;
        // Saved state takes priority over the intent, so a recreated activity uses the UserInfo
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            this.userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                this.userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }

        if (this.userInfo == null) {
            this.showToastResource(getResources().getIdentifier("eltetec_user_info_null", "string", this.getPackageName()), 0);
            this.finish();
        } else {
            this.setContentView(getResources().getIdentifier("activity_eltetec_ticket_term", "layout", getPackageName()));
            this.initViews();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipping a null userInfo leaves the key absent, which onCreate then treats as missing.
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
    }
}
