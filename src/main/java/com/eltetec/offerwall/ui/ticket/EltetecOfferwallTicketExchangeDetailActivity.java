/*
 * Shows one product's detail and lets the user exchange it after phone verification. onCreate
 * takes the user and product from saved state or the launching intent, initViews wires the form
 * and fetches the full product detail, and requestAuthCode then confirmAuthCode make the two
 * server calls. The authState field ties these steps together: a successful code request sets
 * STATE_SENT and starts a 180-second Timer, expiry sets STATE_EXPIRED, and the confirm button acts
 * only in STATE_SENT with the terms agreed. Agreement comes back from the terms web page through
 * onActivityResult, and a verified code opens the sent screen and closes this one with RESULT_OK.
 */
package com.eltetec.offerwall.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.ticket.Product;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.utils.loader.ApiRequest;
import com.eltetec.offerwall.utils.loader.DataLoader;
import com.android.volley.toolbox.ImageLoader;
import com.eltetec.offerwall.utils.view.imageview.EltetecCornerNetImageView;

import java.util.Timer;
import java.util.TimerTask;

public class EltetecOfferwallTicketExchangeDetailActivity
        extends StandardActivity {
    private static final String TAG = EltetecOfferwallTicketExchangeDetailActivity.class.getSimpleName();

    /**
     * Request code used when opening the terms page, so onActivityResult can recognise its reply.
     */
    private static final int AGREE_REQUEST_CODE = 88;
    /**
     * Values held by authState; updateAuthState maps each one to which inputs are enabled.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_SENT = 1;
    private static final int STATE_RESENT = 2;
    private static final int STATE_VERIFIED = 3;
    private static final int STATE_EXPIRED = 4;

    private UserInfo userInfo;
    private Product product;
    /**
     * Set to true only by an OK result from the terms page, and carried across recreation under
     * the "agree" key.
     */
    private boolean agreed;
    /**
     * Reset to STATE_INITIAL on every onCreate and not written to the saved bundle.
     */
    private int authState;

    private EltetecCornerNetImageView productImage;
    private TextView productNameText;
    private TextView brandText;
    private TextView priceText;
    private TextView warningText;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private TextView requestAuthButton;
    private TextView timerText;
    private TextView confirmButton;
    private ImageView agreeImage;

    /**
     * The Timer runs its task on its own background thread, so every view update from it goes
     * through runOnUiThread.
     */
    private Timer authTimer;
    /**
     * Seconds left before the sent code expires; decremented on the timer thread once per tick.
     */
    private int remainingSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        agreed = false;
        authState = STATE_INITIAL;

        // Saved state wins over the intent, so a recreated screen keeps the product it already
        // loaded and the agreement flag.
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            product = (Product) savedInstanceState.getSerializable("product");
            agreed = savedInstanceState.getBoolean("agree");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                product = (Product) intent.getSerializableExtra("product");
            }
        }

        // Without both objects nothing can be shown or sent, so the screen closes before
        // setContentView; initViews never runs and every view field stays null.
        if (userInfo == null || product == null) {
            showToast(
                    getString(
                            getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName())
                    ),
                    0
            );
            finish();
        } else {
            // Layouts, ids, strings, colors and drawables are all looked up by name through
            // getIdentifier, so each name used here must exist in the host package's resources.
            setContentView(getResources().getIdentifier("activity_eltetec_ticket_exchange_detail", "layout", getPackageName()));
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // If onCreate closed early, the edit fields are null, and hideKeyboard catches the
        // resulting exception.
        hideKeyboard();

        try {
            // Stops the countdown thread so it does not keep posting updates to a destroyed
            // screen.
            if (authTimer != null) {
                authTimer.cancel();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userInfo != null)
            outState.putSerializable("userInfo", userInfo);
        if (product != null)
            outState.putSerializable("product", product);

        outState.putBoolean("agree", agreed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug(TAG, "onActivityResult : req=" + requestCode + ", res=" + resultCode);

        // Only an OK reply from the terms page marks agreement; a cancelled or other reply leaves
        // the current value unchanged.
        if (requestCode == AGREE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                agreed = true;
                updateAgreeImage();
            }
        }
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Both fields are hidden because either one may hold input focus.
                imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(authCodeEdit.getWindowToken(), 0);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void initViews() {
        // The theme's main color from userInfo is used for the title bar and for buttons in their
        // active look.
        setTitleBar(userInfo.getThemeInfo().getMainColor(), getString(getResources()
                .getIdentifier("eltetec_ticket_exchange_title", "string", getPackageName())));

        productImage = findViewById(getResources().getIdentifier("image_product", "id", getPackageName()));
        productNameText = findViewById(getResources()
                .getIdentifier("text_product_name", "id", getPackageName()));
        brandText = findViewById(getResources().getIdentifier("text_brand", "id", getPackageName()));
        priceText = findViewById(getResources().getIdentifier("text_price", "id", getPackageName()));

        phoneEdit = findViewById(getResources()
                .getIdentifier("edit_phone", "id", getPackageName()));
        // This watcher only recolors the request button; requestAuthCode repeats the digit check
        // before it sends anything.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence patten, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence patten, int start, int before, int count) {
                if (patten.length() > 0) {
                    // Only digits are counted, so "(555) 123-4567" becomes "5551234567", which has
                    // 10 digits and gives the active look.
                    String phoneNumber = patten.toString().replaceAll("[^0-9]", "");

                    if (phoneNumber.length() >= 10) {
                        requestAuthButton.setTextColor(
                                getResources().getColor(getResources()
                                        .getIdentifier("eltetec_default_white", "color", getPackageName())));
                        requestAuthButton.setBackgroundColor(userInfo.getThemeInfo().getMainColor());

                        return;
                    }
                }

                // Reached for empty input or fewer than 10 digits, and resets the button to the
                // gray inactive look.
                requestAuthButton.setBackgroundColor(Color.parseColor("#E8E8E8"));
                requestAuthButton.setTextColor(getResources().getColor(getResources()
                        .getIdentifier("eltetec_ticket_before_confirm", "color", getPackageName())));
            }

            @Override
            public void afterTextChanged(Editable patten) {
            }
        });

        requestAuthButton = findViewById(getResources()
                .getIdentifier("text_request_auth_code", "id", getPackageName()));
        requestAuthButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                requestAuthCode();
            }
        });

        authCodeEdit = findViewById(getResources().getIdentifier("edit_auth_code", "id", getPackageName()));
        // Stays disabled until a code has been sent; updateAuthState enables it in STATE_SENT.
        authCodeEdit.setEnabled(false);
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence patten, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence patten, int start, int before, int count) {
                // Counts raw characters, separators included, and only affects colors; the confirm
                // click checks for at least 4 digits again.
                if (patten.length() >= 4) {
                    confirmButton.setBackgroundColor(userInfo.getThemeInfo().getMainColor());
                    confirmButton
                            .setTextColor(getResources().getColor(getResources()
                                    .getIdentifier("eltetec_default_white", "color", getPackageName())));
                } else {
                    confirmButton.setBackgroundColor(getResources().getColor(getResources()
                            .getIdentifier("eltetec_ticket_cancel_gray", "color", getPackageName())));
                    confirmButton
                            .setTextColor(getResources().getColor(getResources()
                                    .getIdentifier("eltetec_ticket_before_confirm", "color", getPackageName())));
                }
            }

            @Override
            public void afterTextChanged(Editable patten) {
            }
        });

        timerText = findViewById(getResources()
                .getIdentifier("text_confirm_auth_code", "id", getPackageName()));

        RelativeLayout agreeTermLayout = findViewById(getResources()
                .getIdentifier("layout_agree", "id", getPackageName()));
        // Opens the terms page for a result; the page address is built from the user's app key,
        // and the reply sets agreed.
        agreeTermLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                Logger.debug(TAG, "layout_agree click");
                Intent intent = new Intent(EltetecOfferwallTicketExchangeDetailActivity.this,
                        EltetecOfferwallTicketWebview.class);
                intent.putExtra("title", getString(getResources()
                        .getIdentifier("eltetec_ticket_auth_agree_title", "string", getPackageName())));
                intent.putExtra("url", String
                        .format("https://offerwall.provider.example/etc/%s/orderprivacy.html", userInfo.getAppKey()));
                intent.putExtra("userInfo", userInfo);

                startActivityForResult(intent, AGREE_REQUEST_CODE);
            }
        });

        agreeImage = findViewById(getResources().getIdentifier("image_agree", "id", getPackageName()));
        // Shows the agreed value as it stands after onCreate, which may have been restored from
        // saved state.
        updateAgreeImage();

        TextView cancelButton = findViewById(getResources()
                .getIdentifier("text_cancel", "id", getPackageName()));
        cancelButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        confirmButton = findViewById(getResources()
                .getIdentifier("text_confirm", "id", getPackageName()));
        confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Three checks apply in order: a code has been sent and has not expired, the terms
                // are agreed, and the code has at least 4 digits.
                if (authState == STATE_SENT) {
                    if (!agreed) {
                        showToast(
                                getString(getResources()
                                        .getIdentifier("eltetec_please_agree_term", "string", getPackageName())), 0
                        );
                    } else {
                        String authCode = authCodeEdit.getText().toString().replaceAll("[^0-9]", "");

                        if (TextUtils.isEmpty(authCode) || authCode.length() < 4) {
                            showToast(
                                    getString(getResources()
                                            .getIdentifier("eltetec_detail_req_auth", "string", getPackageName())), 0
                            );
                        } else {
                            confirmAuthCode();
                        }
                    }
                } else {
                    showToast(getString(getResources()
                            .getIdentifier("eltetec_detail_auth_not_complete", "string", getPackageName())), 0);
                }
            }
        });

        warningText = findViewById(getResources()
                .getIdentifier("text_warning", "id", getPackageName()));

        applyUserInfo(userInfo);

        // Called last because showProduct writes into views that are all found above.
        loadProduct();
    }

    private void showProduct(Product product) {
        // Replaces the product from the intent with the loaded detail, so later calls send this
        // object's product code.
        this.product = product;

        ImageLoader imageLoader = new ApiRequest(this, null).getImageLoader(this);

        // An image is loaded only for an http or https address; otherwise the view keeps its
        // layout content.
        if (!TextUtils.isEmpty(this.product.getImageUrl())
                && (this.product.getImageUrl().startsWith("https://") || this.product.getImageUrl().startsWith("http://"))) {
            productImage.setRound(0);
            productImage.setImageUrl(this.product.getImageUrl(), imageLoader);
        }

        productNameText.setText(this.product.getName());
        brandText.setText(this.product.getBrand());

        // The price is formatted by formatNumber and then inserted into the localized format
        // string.
        String price = String.format(getString(getResources()
                .getIdentifier("eltetec_ticket_main_count", "string", getPackageName())), formatNumber(this.product.getPrice()));
        priceText.setText(price);

        warningText.setText(this.product.getWarning());
    }

    private void requestAuthCode() {
        String phoneNumber = phoneEdit.getText().toString().replaceAll("[^0-9]", "");

        // The same rule as the phone watcher: at least 10 digits after removing every non-digit
        // character.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 10) {
            showToast(getString(getResources()
                    .getIdentifier("eltetec_detail_insert_phone", "string", getPackageName())), 0);
            return;
        }

        // A progress indicator is shown here, and both onSuccess and onError hide it.
        showProgress();

        new DataLoader(this, new DataLoader.LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress();

                // The state changes before the timer starts, so confirm clicks are accepted as
                // soon as the countdown begins.
                authState = STATE_SENT;
                updateAuthState();

                showToast(
                        getString(getResources()
                                .getIdentifier("eltetec_detail_auth_code_sent", "string", getPackageName())), 0
                );

                startAuthTimer();
            }

            @Override
            public void onProgress(Object data1, Object data2) {

            }

            @Override
            public void onError(int code, String desc) {
                hideProgress();
                // The error code and description are turned into a user-facing message and shown
                // as a toast.
                String errorMessage = new ErrorMessageFormatter(EltetecOfferwallTicketExchangeDetailActivity.this).getErrorMessage(code, desc);
                showToast(errorMessage, 0);
            }
        }).sendAuthCode(userInfo, phoneNumber, product.getProductCode());
    }

    private void confirmAuthCode() {
        String phoneNumber = phoneEdit.getText().toString().replaceAll("[^0-9]", "");
        String authCode = authCodeEdit.getText().toString().replaceAll("[^0-9]", "");

        // The confirm click has already required at least 4 digits, so this only guards against
        // empty values.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(authCode)) {
            showToast(
                    getString(getResources()
                            .getIdentifier("eltetec_detail_req_auth", "string", getPackageName())), 0
            );
            return;
        }

        showProgress();

        new DataLoader(this, new DataLoader.LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress();

                // A verified code ends the flow here; moveToSentScreen closes this screen.
                moveToSentScreen();
            }

            @Override
            public void onProgress(Object data1, Object data2) {

            }

            @Override
            public void onError(int code, String desc) {
                hideProgress();
                String errorMessage = new ErrorMessageFormatter(EltetecOfferwallTicketExchangeDetailActivity.this).getErrorMessage(code, desc);
                showToast(errorMessage, 0);
            }
        }).verifyAuthCode(userInfo, phoneNumber, product.getProductCode(), authCode);
    }

    private void loadProduct() {
        showProgress();

        new DataLoader(this, new DataLoader.LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                hideProgress();

                // Data of any other type is ignored, and the views keep their layout content.
                if (data instanceof Product) {
                    showProduct((Product) data);
                }
            }

            @Override
            public void onProgress(Object data1, Object data2) {

            }

            @Override
            public void onError(int code, String desc) {
                hideProgress();
                String errorMessage = new ErrorMessageFormatter(EltetecOfferwallTicketExchangeDetailActivity.this).getErrorMessage(code, desc);
                showToast(errorMessage, 0);
            }
        }).loadProductDetail(userInfo, product);
    }

    private void moveToSentScreen() {
        Intent intent = new Intent(this, EltetecOfferwallTicketSentActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);

        // The result is set before finish so that a caller which started this screen for a result
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void startAuthTimer() {
        // Cancelling any earlier timer means a repeat request restarts the countdown instead of
        // running two at once.
        if (authTimer != null)
            authTimer.cancel();

        remainingSeconds = 180;

        authTimer = new Timer();
        // With a zero delay and a 1000 ms period, the first tick runs at once and shows 02:59.
        authTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Logger.debug(TAG, "startAuthCodeCount : ");

                // Trace: 180 becomes 179 on the first tick, shown as 02:59; the tick that reaches
                // 0 shows 00:00, and the next one reaches -1 and expires the code.
                remainingSeconds--;

                if (remainingSeconds == -1) {
                    try {
                        // Cancels both the task and its Timer so that no further ticks run after
                        // expiry.
                        cancel();
                        authTimer.cancel();
                    } catch (Exception error) {
                        error.printStackTrace();
                    }

                    // Written on the timer thread; confirm clicks after this point fall through to
                    // the not-complete toast.
                    authState = STATE_EXPIRED;

                    // Views may only be touched on the main thread, so the state refresh is posted
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAuthState();
                        }
                    });
                } else {
                    final int minutes = remainingSeconds / 60;
                    final int seconds = remainingSeconds % 60;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // minutes is at most 2, so one leading "0" gives two digits; for 65
                            // seconds, minutes is 1 and seconds is 5, shown as "01:05".
                            String timeString = (seconds < 10) ? ("0" + minutes + ":0" + seconds)
                                    : ("0" + minutes + ":" + seconds);
                            timerText.setText(timeString);
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    private void updateAgreeImage() {
        if (agreed) {
            agreeImage.setImageResource(getResources()
                    .getIdentifier("ic_eltetec_ticket_check_on", "drawable", getPackageName()));
        } else {
            agreeImage.setImageResource(getResources()
                    .getIdentifier("ic_eltetec_ticket_check_off", "drawable", getPackageName()));
        }
    }

    private void updateAuthState() {
        switch (authState) {
            case STATE_INITIAL:
            case STATE_EXPIRED:
                phoneEdit.setEnabled(true);
                requestAuthButton.setEnabled(true);

                // The label is "try" before the first request and "retry" after expiry; it is
                // passed as a resource id.
                if (authState == STATE_INITIAL) {
                    requestAuthButton.setText(
                            getResources()
                                    .getIdentifier("eltetec_ticket_auth_try", "string", getPackageName())
                    );
                } else {
                    requestAuthButton.setText(
                            getResources()
                                    .getIdentifier("eltetec_ticket_auth_retry", "string", getPackageName())
                    );
                }

                requestAuthButton.setBackgroundColor(userInfo.getThemeInfo().getMainColor());
                authCodeEdit.setEnabled(false);
                // Clears any code typed for the expired request and sets the timer label back to
                // its initial text.
                authCodeEdit.setText("");
                timerText.setText(
                        getResources()
                                .getIdentifier("eltetec_detail_auth_init_value", "string", getPackageName())
                );
                return;
            case STATE_SENT:
            case STATE_RESENT:
                // Locks the phone number that the sent code belongs to while the code field is
                // open for input.
                phoneEdit.setEnabled(false);
                requestAuthButton.setEnabled(false);
                authCodeEdit.setEnabled(true);
                return;
            case STATE_VERIFIED:
                // All inputs are locked.
                phoneEdit.setEnabled(false);
                requestAuthButton.setEnabled(false);
                authCodeEdit.setEnabled(false);
        }
    }

}
