/*
 * Defines the callback pair through which AlertDialogHelper reports which dialog button was
 * pressed.
 */
package com.eltetec.offerwall.dialog.alert;

public interface DialogListener {

    void onPositive();

    void onNegative();

}
