/*
 * Screen where a user fills in a contact question (type, optional related ad, name, phone, email,
 * question text and terms consent) and submits it through ContactLoader. onCreate restores
 * userInfo and csInfo from saved state or the launching intent, picks a layout from the config,
 * requests the user's ad list and then wires the views. Each check in validateInput writes its
 * field into the shared csInfo before moving on, so csInfo carries the form data to
 * submitQuestion. The shared loadCallback stores the ad list in csInfo. On submit success or on
 * any error it shows a toast and closes the screen. The history button opens a history screen
 * whose OK result also closes this one.
 */
package com.eltetec.offerwall.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.data.cs.CsAd;
import com.eltetec.offerwall.data.cs.CsInfo;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.ui.history.EltetecHistoryActivity;
import com.eltetec.offerwall.ui.history.EltetecHistoryLandScapeActivity;
import com.eltetec.offerwall.ui.ticket.EltetecOfferwallTicketHistoryActivity;
import com.eltetec.offerwall.utils.loader.ContactLoader;

import java.util.ArrayList;

public class EltetecContactActivity extends StandardActivity {

    private static final String TAG = EltetecContactActivity.class.getSimpleName();

    private UserInfo userInfo;
    private CsInfo csInfo;

    /**
     * Request code that onActivityResult matches to pick out the history screen's result.
     */
    private static final int REQUEST_HISTORY = 326;
    private TextView typeView, adView;
    /**
     * Id of the ad picked in the selection dialog; it stays null until an ad is picked, and
     * validateInput then sends it as the text "null".
     */
    private String adId;
    private EditText nameInput, phoneInput, emailInput, questionInput;
    private ImageView termCheck;
    /**
     * Terms consent, toggled by the term row. It is reset to false in onCreate and not written in
     * onSaveInstanceState, so it is unchecked again after recreation.
     */
    private boolean agreeTerm;

    /**
     * Shows the loading view and sends the filled csInfo; the result comes back through
     * loadCallback's onSuccess or onError.
     */
    private void submitQuestion(CsInfo csInfo) {
        showLoading();
        new ContactLoader(this, loadCallback).requestQuestion(userInfo, csInfo);
    }

    /**
     * Type 0 opens the list of question types; any other type opens the user's ads from csInfo. An
     * ad pick sets adId and the ad label, and it is ignored while csInfo is null.
     */
    private void showSelectionDialog(int type) {
        new ContactSelectDialog(EltetecContactActivity.this, new ContactSelectDialog.SelectionListener() {
            @Override
            public void onTypeSelected(String typeName) {
                // An empty label leaves the current type text unchanged.
                if (!TextUtils.isEmpty(typeName))
                    typeView.setText(typeName);
            }

            @Override
            public void onAdSelected(CsAd ad) {
                if (csInfo != null) {
                    adId = ad.getAdId();
                    adView.setText(ad.getAdName());
                }
            }
        }).show(type, type == 0 ? null : csInfo.getAdList());
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks the form top to bottom, stops at the first failure and stores each valid value into
     * csInfo as it goes; only a complete form with consent returns true. A type text still equal
     * to the type1 string means no type was picked. Example: type2 chosen while the user has no
     * ads fails with the joined-ad-not-found message; type2 with ads but the ad label still at its
     * default fails with please-select-ad; any other type skips the ad checks.
     */
    private boolean validateInput() {
        int showErrorToastId = -1;
        String type = typeView.getText().toString();
        if (type.equals(getString(getResources().getIdentifier("eltetec_offerwall_question_type1", "string", getPackageName())))) {
            showErrorToastId = getResources().getIdentifier("eltetec_please_select_type", "string", getPackageName());
        } else {
            csInfo.setType(type);
            if (type.equals(getString(getResources().getIdentifier("eltetec_offerwall_question_type2", "string", getPackageName()))) && (csInfo.getAdList() == null || csInfo.getAdList().size() <= 0)) {
                showErrorToastId = getResources().getIdentifier("eltetec_offerwall_question_joined_ad_not_found", "string", getPackageName());
            } else if (adView.getText().toString().equals(getString(getResources().getIdentifier("eltetec_offerwall_question_ad", "string", getPackageName()))) && (csInfo.getAdList() != null && csInfo.getAdList().size() > 0) && (type.equals(getString(getResources().getIdentifier("eltetec_offerwall_question_type2", "string", getPackageName()))))) {
                showErrorToastId = getResources().getIdentifier("eltetec_please_select_ad", "string", getPackageName());
            } else {
                // A missing ad selection is sent as the literal string "null".
                csInfo.setAdId(TextUtils.isEmpty(adId) ? "null" : adId);

                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name))
                    showErrorToastId = getResources().getIdentifier("eltetec_please_insert_name", "string", getPackageName());
                else {
                    csInfo.setName(name);
                    String phone = phoneInput.getText().toString();
                    if (TextUtils.isEmpty(phone))
                        showErrorToastId = getResources().getIdentifier("eltetec_please_insert_phone", "string", getPackageName());
                    else {
                        csInfo.setPhone(phone);
                        String email = emailInput.getText().toString();
                        if (TextUtils.isEmpty(email))
                            showErrorToastId = getResources().getIdentifier("eltetec_please_insert_email", "string", getPackageName());
                        else {
                            csInfo.setEmail(email);
                            String question = questionInput.getText().toString();
                            if (TextUtils.isEmpty(question))
                                showErrorToastId = getResources().getIdentifier("eltetec_please_insert_question", "string", getPackageName());
                            else {
                                csInfo.setQuestion(question);
                                Logger.debug(TAG, "agree_term=" + agreeTerm);
                                // Consent is checked last, so every field is already copied into
                                // csInfo even when this check fails.
                                if (agreeTerm) {
                                    return true;
                                } else {
                                    showErrorToastId = getResources().getIdentifier("eltetec_please_agree_term", "string", getPackageName());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only on a failure, so showErrorToastId always holds one of the message ids set
        // above.
        showToast(showErrorToastId, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Requests the ad list for userInfo; the reply arrives in loadCallback.onReceiveCsAdList and
     * is stored in csInfo.
     */
    private void loadCsInfo() {
        showLoading();
        new ContactLoader(this, loadCallback).requestCsAdList(userInfo);
    }

    /**
     * Shared by both ContactLoader requests, the ad-list request and the question submit, so
     * onError handles failures from either one.
     */
    private final ContactLoader.Callback loadCallback = new ContactLoader.Callback() {
        @Override
        public void onReceiveCsAdList(ArrayList<CsAd> ads) {
            dismissLoading();
            // A null list leaves csInfo's previous ad list in place; if none was set, tapping the
            // ad field keeps showing the not-found toast.
            if (ads != null) {
                Logger.debug(TAG, "onReceiveCSAdList : size=" + ads.size());
                csInfo.setAdList(ads);
            }
        }

        @Override
        public void onSuccess() {
            Logger.debug(TAG, "onSuccess");
            dismissLoading();
            showToast(getResources().getIdentifier("eltetec_offerwall_question_complete", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
        }

        // Any error closes the screen after showing the formatted message; when the formatter
        // returns null, the screen closes without a toast.
        @Override
        public void onError(int errorCode, String status) {
            Logger.error(TAG, "onError : code=" + errorCode + ", message=" + status);
            dismissLoading();
            String message = new ErrorMessageFormatter(EltetecContactActivity.this).getErrorMessage(errorCode, status);
            if (message != null)
                showToastMessage(message, Toast.LENGTH_SHORT);
            finish();
        }
    };

    /**
     * Hides the soft keyboard for the window of each of the four inputs; failures are printed, not
     * thrown.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(questionInput.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up views by resource name in the host package and tints them with the configured
     * primary color. Non-ticket layouts get a header colored here and a back row that closes the
     * screen; the ticket layout uses setHeader instead. Must run after setContentView, since every
     * lookup searches the current layout.
     */
    private void initViews() {
        if (!userInfo.getConfig().isTicketOfferwall()) {
            RelativeLayout headerLayout = findViewById(getResources().getIdentifier("layout_contact_header", "id", getPackageName()));
            headerLayout.setBackgroundColor(userInfo.getConfig().getPrimaryColor());

            LinearLayout backLayout = findViewById(getResources().getIdentifier("layout_contact_back", "id", getPackageName()));
            backLayout.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    hideKeyboard();
                    finish();
                }
            });
        } else {
            setHeader(userInfo.getConfig().getPrimaryColor(), getString(getResources().getIdentifier("eltetec_offerwall_question_title", "string", getPackageName())));
        }

        TextView contentTextView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_content", "id", getPackageName()));
        String content = getString(getResources().getIdentifier("eltetec_offerwall_question_content2", "string", getPackageName()));
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentTextView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            contentTextView.setText(Html.fromHtml(content));
        }

        ImageView checkImageView1 = findViewById(getResources().getIdentifier("eltetec_offerwall_question_check1", "id", getPackageName()));
        checkImageView1.setColorFilter(userInfo.getConfig().getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        ImageView checkImageView2 = findViewById(getResources().getIdentifier("eltetec_offerwall_question_check2", "id", getPackageName()));
        checkImageView2.setColorFilter(userInfo.getConfig().getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        ImageView checkImageView3 = findViewById(getResources().getIdentifier("eltetec_offerwall_question_check3", "id", getPackageName()));
        checkImageView3.setColorFilter(userInfo.getConfig().getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        TextView historyTextView = findViewById(getResources().getIdentifier("text_eltetec_question_history", "id", getPackageName()));
        // The cast requires the history button's background to be a GradientDrawable; its fill is
        // replaced with the primary color.
        GradientDrawable historyBgDrawable = ((GradientDrawable) historyTextView.getBackground());
        historyBgDrawable.setColor(userInfo.getConfig().getPrimaryColor());

        historyTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                openHistory();
            }
        });

        TextView warningTextView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_warning", "id", getPackageName()));
        String warning = getString(getResources().getIdentifier("eltetec_offerwall_question_warning", "string", getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            warningTextView.setText(Html.fromHtml(warning, Html.FROM_HTML_MODE_LEGACY));
        } else {
            warningTextView.setText(Html.fromHtml(warning));
        }

        typeView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_type", "id", getPackageName()));
        typeView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                showSelectionDialog(0);
            }
        });

        adView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_ad", "id", getPackageName()));
        adView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                // Without any ads, the dialog is not opened and a not-found toast is shown
                // instead.
                if (csInfo.getAdList() == null || csInfo.getAdList().size() == 0) {
                    showToast(getResources().getIdentifier("eltetec_not_found_question_ad", "string", getPackageName()), Toast.LENGTH_SHORT);
                    return;
                }

                showSelectionDialog(1);
            }
        });

        nameInput = findViewById(getResources().getIdentifier("edit_eltetec_offerwall_question_name", "id", getPackageName()));
        nameInput.addTextChangedListener(textWatcher);

        phoneInput = findViewById(getResources().getIdentifier("edit_eltetec_offerwall_question_phone", "id", getPackageName()));
        phoneInput.addTextChangedListener(textWatcher);

        emailInput = findViewById(getResources().getIdentifier("edit_eltetec_offerwall_question_email", "id", getPackageName()));
        emailInput.addTextChangedListener(textWatcher);

        questionInput = findViewById(getResources().getIdentifier("edit_eltetec_offerwall_question", "id", getPackageName()));
        questionInput.addTextChangedListener(textWatcher);

        termCheck = findViewById(getResources().getIdentifier("image_eltetec_offerwall_question_term", "id", getPackageName()));
        // The initial unchecked tint matches the off branch of the toggle below.
        termCheck.setColorFilter(getResources().getColor(getResources().getIdentifier("eltetec_default_line", "color", getPackageName())), PorterDuff.Mode.SRC_IN);

        LinearLayout termLayout = findViewById(getResources().getIdentifier("layout_eltetec_offerwall_question_term", "id", getPackageName()));
        termLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Each tap flips consent and swaps both the icon and its tint to match.
                agreeTerm = !agreeTerm;
                if (agreeTerm) {
                    termCheck.setImageResource(getResources().getIdentifier("ic_eltetec_check_on", "drawable", getPackageName()));
                    termCheck.setColorFilter(userInfo.getConfig().getPrimaryColor(), PorterDuff.Mode.SRC_IN);
                } else {
                    termCheck.setImageResource(getResources().getIdentifier("ic_eltetec_check_off", "drawable", getPackageName()));
                    termCheck.setColorFilter(getResources().getColor(getResources().getIdentifier("eltetec_default_line", "color", getPackageName())), PorterDuff.Mode.SRC_IN);
                }
            }
        });


        TextView cancelTextView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_cancel", "id", getPackageName()));
        cancelTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                finish();
            }
        });

        TextView confirmTextView = findViewById(getResources().getIdentifier("text_eltetec_offerwall_question_confirm", "id", getPackageName()));
        GradientDrawable confirmBgDrawable = ((GradientDrawable) confirmTextView.getBackground());
        confirmBgDrawable.setColor(userInfo.getConfig().getPrimaryColor());
        confirmTextView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                hideKeyboard();
                // Submits only when every field passes; otherwise validateInput has already shown
                // the reason.
                if (validateInput()) {
                    submitQuestion(csInfo);
                }
            }
        });
    }

    /**
     * Non-ticket configs open the portrait or landscape history screen for a result, so its
     * RESULT_OK can close this screen. Ticket configs start the ticket history without waiting for
     * a result. userInfo is passed under the same "userInfo" key that onCreate reads.
     */
    private void openHistory() {
        Logger.error(TAG, "isTicketOfferwall=" + userInfo.getConfig().isTicketOfferwall());
        if (!userInfo.getConfig().isTicketOfferwall()) {
            Intent intent = null;
            if (userInfo.getConfig().isPortrait())
                intent = new Intent(EltetecContactActivity.this, EltetecHistoryActivity.class);
            else {
                intent = new Intent(EltetecContactActivity.this, EltetecHistoryLandScapeActivity.class);
            }

            intent.putExtra("userInfo", userInfo);
            startActivityForResult(intent, REQUEST_HISTORY);
        } else {
            Intent intent = new Intent(EltetecContactActivity.this, EltetecOfferwallTicketHistoryActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the history screen closes this one; other results keep the form
        // open.
        if (requestCode == REQUEST_HISTORY && resultCode == RESULT_OK)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        agreeTerm = false;
        // Saved state takes precedence over the intent, so after recreation the form data already
        // in csInfo is kept; a fresh start begins with an empty CsInfo.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            csInfo = (CsInfo) savedInstanceState.getSerializable("csInfo");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
            csInfo = new CsInfo();
        }

        // Covers saved state that has no csInfo entry.
        if (csInfo == null)
            csInfo = new CsInfo();

        // Without userInfo nothing is set up; a toast is shown and the screen closes.
        if (userInfo == null) {
            showToast(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
        } else {

            // Window features must be requested before setContentView, which is why this step
            // comes first.
            if (userInfo.getConfig().isFullScreen()) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // Portrait chooses between the ticket and non-ticket layouts; landscape always uses
            // the single landscape layout.
            if (userInfo.getConfig().isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (!userInfo.getConfig().isTicketOfferwall())
                    setContentView(getResources().getIdentifier("activity_eltetec_contact", "layout", getPackageName()));
                else {
                    setContentView(getResources().getIdentifier("activity_eltetec_contact_ticket", "layout", getPackageName()));
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                setContentView(getResources().getIdentifier("activity_eltetec_contact_landscape", "layout", getPackageName()));
            }

            // The ad-list request starts before the views are wired, and its reply lands in csInfo
            // later.
            loadCsInfo();
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves userInfo and csInfo under the same keys that onCreate reads back.
        super.onSaveInstanceState(outState);

        if (userInfo != null)
            outState.putSerializable("userInfo", userInfo);

        if (csInfo != null)
            outState.putSerializable("csInfo", csInfo);
    }
}
