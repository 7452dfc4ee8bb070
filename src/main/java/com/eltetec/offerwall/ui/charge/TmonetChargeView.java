/*
 * Builds and drives a point-charging screen. createView inflates the layout and bindViews wires
 * the views, which also starts the first point-info request through PointLoader. One shared
 * loadListener receives both the point info and the charge result. Point info lands in paymentInfo
 * and pointUnit, which the input watcher, the validation and the display formatting all read. A
 * charge goes from the confirm button, to a ChargePopupDialog, to getValidChargePoint, to
 * requestCharge, to onBarcodeLoaded. There the new balance is shown, and an https barcode URL is
 * opened. createView must run before refresh or any load result, because the result handlers write
 * into the bound views.
 */
package com.eltetec.offerwall.ui.charge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.dialog.alert.DialogListener;
import com.eltetec.offerwall.dialog.progress.ProgressHelper;
import com.eltetec.offerwall.model.point.BarcodeInfo;
import com.eltetec.offerwall.model.point.PointInfo;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.history.EltetecHistoryActivity;
import com.eltetec.offerwall.utils.loader.PointLoader;

import java.text.DecimalFormat;

public class TmonetChargeView {

    private static final String TAG = "b";

    private Context context;

    private TextView idView;
    private TextView pointView;
    private TextView totalPointView;
    private TextView firstWarningView;
    private TextView secondWarningView;
    private EditText chargeInput;

    /**
     * Starts as "P" and is replaced by the unit from the loaded PointInfo, so amounts formatted
     * before the first load use "P".
     */
    private String pointUnit;
    /**
     * Null until the first successful point-info load; the input watcher ignores typing until
     * then, and validation rejects every amount.
     */
    private PointInfo paymentInfo;

    private ProgressHelper loadingDialog;
    private UserInfo offerwallItem;

    public TmonetChargeView(Context context, UserInfo offerwallItem) {
        this.context = context;
        this.offerwallItem = offerwallItem;
        this.pointUnit = "P";
    }

    /**
     * Adds grouping separators from the default locale and appends the current unit, e.g. 12345
     * with unit "P" gives "12,345P" in a locale that groups with commas.
     */
    private String formatPoint(int point) {
        return new DecimalFormat("#,##0").format(point) + pointUnit;
    }

    private void updatePointState(int totalPoint, int chargePoint) {
        String totalValue = formatPoint(totalPoint);
        String chargeValue = formatPoint(chargePoint);
        Logger.info(TAG, "updatePointState : total=" + totalValue + ", use=" + chargeValue);
        // The format string receives the charge amount first and the total second.
        pointView.setText(String.format(context.getString(context.getResources().getIdentifier("eltetec_offerwall_tmonet_point", "string", context.getPackageName())), chargeValue, totalValue));
    }

    private void bindViews(View view) {
        idView = view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_id", "id", context.getPackageName()));
        totalPointView = view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_total_point", "id", context.getPackageName()));
        pointView = view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_point", "id", context.getPackageName()));
        pointView.setTextColor(context.getResources().getColor(context.getResources().getIdentifier("tmonet_color", "color", context.getPackageName())));
        firstWarningView = view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_warning1", "id", context.getPackageName()));
        secondWarningView = view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_warning2", "id", context.getPackageName()));
        chargeInput = view.findViewById(context.getResources().getIdentifier("edit_eltetec_charge", "id", context.getPackageName()));

        chargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before point info arrives there is no balance to show, so typing is not
                // reflected.
                if (paymentInfo == null) {
                    return;
                }

                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    int inputPoint = 0;
                    try {
                        // Text that does not parse, such as a number too large for int, leaves
                        // inputPoint at 0, which passes the cap below and shows 0 without clearing
                        // the field.
                        inputPoint = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Caps typed amounts at 90000, e.g. 90000 is shown, while 90100 shows the
                    // maximum-error toast and falls through to the clear below.
                    if (inputPoint <= 90000) {
                        updatePointState(paymentInfo.getPoint(), inputPoint);
                        return;
                    } else {
                        Toast.makeText(context, context.getString(context.getResources()
                                        .getIdentifier("eltetec_offerwall_tmonet_charge_maximum_error", "string", context.getPackageName())),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached for empty text and for amounts over the cap; the field is emptied and
                // the displayed charge reset to 0.
                chargeInput.getText().clear();
                updatePointState(paymentInfo.getPoint(), 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //포인트 충전 내역
        ((TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_point_history", "id", context.getPackageName())))
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        //액티비티 실행
                        Intent intent = new Intent(context, EltetecHistoryActivity.class);
                        // Passes the user info held by the EltetecOfferwall singleton, not
                        // offerwallItem; the isPoint flag set to true here and to false below
                        // selects which history the activity shows.
                        intent.putExtra("userInfo", EltetecOfferwall.getInstance().getUserInfo());
                        intent.putExtra("isPoint", true);
                        context.startActivity(intent);
                    }
                });


        //송금 내역
        ((TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_history", "id", context.getPackageName())))
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        //액티비티 실행
                        Intent intent = new Intent(context, EltetecHistoryActivity.class);
                        intent.putExtra("userInfo", EltetecOfferwall.getInstance().getUserInfo());
                        intent.putExtra("isPoint", false);
                        context.startActivity(intent);
                    }
                });

        ((TextView) view.findViewById(context.getResources().getIdentifier("text_eltetec_charge_confirm", "id", context.getPackageName())))
                .setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Logger.info(TAG, "charge confirm");
                        // The keyboard is hidden before the popup appears, so it does not cover
                        // the popup.
                        hideKeyboard();

                        ChargePopupDialog dialog = new ChargePopupDialog(context,
                                new DialogListener() {
                                    @Override
                                    public void onPositive() {
                                        Logger.info(TAG, "onPositive");
                                        // Validation runs only after the user confirms, so an
                                        // invalid amount produces its toast after the popup
                                        // closes; -1 means a toast was already shown and no
                                        // request is sent.
                                        int point = getValidChargePoint();
                                        if (point > -1) {
                                            requestCharge(point);
                                        }
                                    }

                                    @Override
                                    public void onNegative() {
                                        Logger.info(TAG, "onNegative");
                                    }
                                });
                        dialog.show();
                    }
                });

        // The first load shows no progress dialog; only refresh and requestCharge call
        // showLoading.
        loadUserInfo();
    }

    /**
     * Shared by the point-info request and the charge request; every callback dismisses the
     * loading dialog first.
     */
    private PointLoader.PointListener loadListener = new PointLoader.PointListener() {
        @Override
        public void onPointInfoLoaded(PointInfo paymentInfo) {
            dismissLoading();
            updateUserInfo(paymentInfo);
        }

        @Override
        public void onBarcodeLoaded(BarcodeInfo paymentBarcode) {
            dismissLoading();
            updateChargeResult(paymentBarcode);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            dismissLoading();
            // The formatter turns the code and raw message into the text shown in the toast.
            errorMessage = new ErrorMessageFormatter(context).getErrorMessage(errorCode, errorMessage);
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A null result is ignored and the previous display stays. The unit is stored before
     * formatting, so the total and the charge line use the loaded unit.
     */
    private void updateUserInfo(PointInfo paymentInfo) {
        if (paymentInfo != null) {
            this.paymentInfo = paymentInfo;
            this.pointUnit = paymentInfo.getPointUnit();
            idView.setText(String.format(context.getString(context.getResources()
                    .getIdentifier("eltetec_offerwall_tmonet_charge_username", "string", context.getPackageName())), paymentInfo.getUserName()));
            String totalValue = formatPoint(paymentInfo.getPoint());
            totalPointView.setText(totalValue);
            // Resets the charge line to 0, but does not clear any text already in the input field.
            updatePointState(paymentInfo.getPoint(), 0);
            firstWarningView.setText(paymentInfo.getFirstWarning());
            secondWarningView.setText(paymentInfo.getSecondWarning());
        }
    }

    private void updateChargeResult(BarcodeInfo paymentBarcode) {
        if (paymentBarcode != null) {
            if (!TextUtils.isEmpty(paymentBarcode.getBarcodeUrl())) {
                Logger.debug(TAG, "updateChargeResult : barcode=" + paymentBarcode.getBarcodeUrl());
                // paymentInfo is non-null here because requestCharge is reached only after
                // getValidChargePoint, which rejects every amount while paymentInfo is null. The
                // balance returned with the barcode replaces the stored one.
                paymentInfo.setPoint(paymentBarcode.getPoint());
                chargeInput.getText().clear();
                updatePointState(paymentInfo.getPoint(), 0);
                // Only https URLs are opened in an external viewer; any other non-empty URL still
                // updates the balance but opens nothing.
                if (paymentBarcode.getBarcodeUrl().startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentBarcode.getBarcodeUrl()));
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns the amount, or -1 after showing a toast. Rules are checked in order: non-empty,
     * parses as int, at least 1000, a multiple of 100, then loaded and not above the balance. With
     * a balance of 5000, 1050 fails the unit rule (1050 % 100 = 50), 6000 is over the balance, and
     * 2000 is returned.
     */
    private int getValidChargePoint() {
        String number = chargeInput.getText().toString();
        if (!TextUtils.isEmpty(number)) {
            int point = 0;
            try {
                point = Integer.parseInt(number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(context.getResources()
                        .getIdentifier("eltetec_offerwall_tmonet_charge_invalide_point_error", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
                return -1;
            }
            if (point < 1000) {
                Toast.makeText(context, context.getString(context.getResources()
                        .getIdentifier("eltetec_offerwall_tmonet_charge_minimum_error", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
            } else if (point % 100 > 0) {
                Toast.makeText(context, context.getString(context.getResources()
                        .getIdentifier("eltetec_offerwall_tmonet_charge_invalide_unit", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
            } else if (paymentInfo == null || point > paymentInfo.getPoint()) {
                Toast.makeText(context, context.getString(context.getResources()
                        .getIdentifier("eltetec_offerwall_tmonet_charge_point_over", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
            } else {
                return point;
            }
        } else {
            Toast.makeText(context, context.getString(context.getResources()
                    .getIdentifier("eltetec_offerwall_tmonet_charge_invalide_point_error", "string", context.getPackageName())), Toast.LENGTH_SHORT).show();
        }
        return -1;
    }

    private void requestCharge(int validPoint) {
        showLoading();
        // The result arrives in loadListener.onBarcodeLoaded, or in onError.
        new PointLoader(context, loadListener).requestUsePoint(offerwallItem, validPoint);

    }

    private void dismissLoading() {
        // Loading is skipped only when an option exists and turns it off; with no user info or no
        // option the loading dialog is used.
        if (offerwallItem != null && offerwallItem.getOfferwallOption() != null && !offerwallItem.getOfferwallOption().isShowLoading()) {
            return;
        }

        try {
            // Null until showLoading first runs, so the initial load's callback has nothing to
            // dismiss.
            if (loadingDialog != null) {
                loadingDialog.dismissProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUserInfo() {
        new PointLoader(context, loadListener).requestPointMainInfo(offerwallItem);
    }

    private void showLoading() {
        if (offerwallItem != null && offerwallItem.getOfferwallOption() != null && !offerwallItem.getOfferwallOption().isShowLoading()) {
            return;
        }

        try {
            // The context must be an Activity; any other context throws ClassCastException, which
            // the catch below absorbs, so no loading dialog is shown.
            if (!((Activity) context).isFinishing()) {
                // A single ProgressHelper is created lazily and reused for every request.
                if (loadingDialog == null) {
                    loadingDialog = new ProgressHelper(context);
                }
                loadingDialog.showDefaultProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View createView() {
        // With a null root, the layout_* attributes on the layout's root element are not applied;
        // the caller gets a detached view to add itself.
        View view = LayoutInflater.from(context)
                .inflate(context.getResources()
                        .getIdentifier("layout_eltetec_offerwall_charge_for_tmonet", "layout", context.getPackageName()), null, false);
        bindViews(view);
        return view;
    }

    public void hideKeyboard() {
        InputMethodManager imm;
        // Does nothing before createView has bound chargeInput.
        if (chargeInput != null && context != null) {
            try {
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(chargeInput.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the point info with the loading dialog shown; the result flows through loadListener
     * to updateUserInfo.
     */
    public void refresh() {
        showLoading();
        loadUserInfo();
    }
}
