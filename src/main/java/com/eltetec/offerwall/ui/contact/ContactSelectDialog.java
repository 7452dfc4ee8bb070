/*
 * Shows a title-less, non-cancelable list dialog where the user picks either one of five question
 * types, read from string resources, or one of the supplied ads, and reports the pick through a
 * SelectionListener. show() first dismisses any dialog it already holds. It then fills typeNames
 * from the resources when the ad list is null, or from the ads' names otherwise, and binds those
 * labels to a StringListAdapter. A row click sends either the label or the ad at the same
 * position, depending on the type argument, and then closes the dialog. The label and ad lists are
 * shared state between show() and the click handler.
 */
package com.eltetec.offerwall.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.data.cs.CsAd;

import java.util.ArrayList;

public class ContactSelectDialog {
    private static final String TAG = "a";

    private Context context;
    private Dialog dialog;
    private ArrayList<String> typeNames;
    private ArrayList<CsAd> ads;
    private SelectionListener listener;

    public interface SelectionListener {
        void onTypeSelected(String typeName);

        void onAdSelected(CsAd ad);
    }

    public ContactSelectDialog(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Closes the current dialog if it is showing; the field is cleared only in that case, so a
     * dialog that exists but is not showing keeps its reference until show() replaces it.
     * Exceptions from dismissing are printed rather than thrown.
     */
    private void dismissDialog() {
        try {
            if (dialog == null) {
                return;
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels are the ad names in list order, so list position i maps straight back to
     * csAdList.get(i) in the click handler.
     */
    private void buildAdNames(ArrayList<CsAd> csAdList) {
        typeNames = new ArrayList<>();
        for (int i = 0; i < csAdList.size(); i++) {
            typeNames.add(csAdList.get(i).getAdName());
        }
    }

    /**
     * Resources are looked up by name in the host package at runtime, so each of the five string
     * names must exist there; the order of these calls sets the row order, with type1 first.
     */
    private void buildTypeNames() {
        typeNames = new ArrayList<>();
        typeNames.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_question_type1", "string", context.getPackageName())));
        typeNames.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_question_type2", "string", context.getPackageName())));
        typeNames.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_question_type3", "string", context.getPackageName())));
        typeNames.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_question_type4", "string", context.getPackageName())));
        typeNames.add(context.getString(context.getResources().getIdentifier("eltetec_offerwall_question_type5", "string", context.getPackageName())));
    }

    /**
     * Type 0 reports labels through onTypeSelected, and any other value reports ads through
     * onAdSelected; a null csAdList selects the fixed type labels. Example: show(1, a list of 3
     * ads) lists 3 names, and tapping row 2 passes list.get(2).
     */
    public void show(final int type, ArrayList<CsAd> csAdList) {
        dismissDialog();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(context.getResources().getIdentifier("layout_eltetec_list", "layout", context.getPackageName()));
        final ListView listView = dialog.findViewById(context.getResources().getIdentifier("listview_eltetec", "id", context.getPackageName()));

        // ads is replaced only when a list is given, so a type-list call keeps any ads set by an
        // earlier call.
        if (csAdList == null)
            buildTypeNames();
        else {
            this.ads = csAdList;
            buildAdNames(csAdList);
        }

        listView.setAdapter(new StringListAdapter(context, typeNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug(TAG, "onItemClick : position=" + position);

                // A position outside the labels still closes the dialog but calls no listener.
                if (typeNames == null || typeNames.size() <= position) {
                    dismissDialog();
                    return;
                }

                if (type == 0) {
                    listener.onTypeSelected(typeNames.get(position));
                } else {
                    // If type is non-zero but show() got no ad list, ads can be null or shorter
                    // than the labels; in that case the dialog closes without a callback.
                    if (ads == null || position >= ads.size()) {
                        dismissDialog();
                        return;
                    }

                    listener.onAdSelected(ads.get(position));
                }

                dismissDialog();
            }
        });

        // Not cancelable, so the back key does not close it; only a row click does.
        dialog.setCancelable(false);
        dialog.show();
    }
}
