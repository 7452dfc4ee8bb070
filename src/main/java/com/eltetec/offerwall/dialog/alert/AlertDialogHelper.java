/*
 * Builds and shows alert dialogs with one or two buttons, from string resource ids or from plain
 * strings, and reports the pressed button to the DialogListener given at construction. Every show
 * method starts from createBuilder, which picks a theme by API level, then sets the title, message
 * and buttons. Each button first dismisses the dialog and then calls the listener.
 * setCancelable(false) blocks closing by the back key or by an outside touch, so the user can
 * close a dialog only through a button, and that button reaches the listener.
 */
package com.eltetec.offerwall.dialog.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

public class AlertDialogHelper {
    public static final String TAG = "a";

    private Context context;
    private DialogListener listener;

    public AlertDialogHelper(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Chooses the builder constructor by API level. Level 23 and up uses the light device-default
     * alert theme, levels 14 to 22 pass a numeric theme value, and older versions keep the
     * context's own theme.
     */
    private AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 23) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else if (Build.VERSION.SDK_INT >= 14) {
            builder = new AlertDialog.Builder(context, 5);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        return builder;
    }

    /**
     * A title id of 0 means no title. The message and button texts are resource ids that the
     * builder resolves.
     */
    public void showMessageDialog(int title, int message, int positive) {
        AlertDialog.Builder builder = createBuilder();
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onPositive();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Works like showMessageDialog and adds a negative button that dismisses the dialog and calls
     * onNegative. Here the negative id is always applied, with no check like the null check in
     * showTextDialogWithNegative.
     */
    public void showMessageDialogWithNegative(int title, int message, int positive, int negative) {
        AlertDialog.Builder builder = createBuilder();
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onPositive();
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onNegative();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * String variant: a null title is skipped, and the other texts are passed as given.
     */
    public void showTextDialog(String title, String message, String positive) {
        AlertDialog.Builder builder = createBuilder();
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onPositive();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showTextDialogWithNegative(String title, String message, String positive, String negative) {
        AlertDialog.Builder builder = createBuilder();
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                listener.onPositive();
            }
        });
        // A null negative text leaves only the positive button, so onNegative cannot be reached
        // from this dialog.
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    listener.onNegative();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
