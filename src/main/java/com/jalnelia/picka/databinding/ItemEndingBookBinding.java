/*
 * Binds item_ending_book without data binding. bind looks up each required child by id on a root
 * view and keeps typed references, throwing if any child is missing. inflate always inflates
 * detached and adds the root to the parent itself when asked, so bind runs on the item root rather
 * than on the parent.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalnelia.picka.R;

public final class ItemEndingBookBinding {

    /**
     * The same object also served as layoutContent, because bind casts the root itself to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final ImageView btnEditTitle;

    public final TextView btnPlayEndingBook;

    public final TextView btnReplaceEndingBook;

    public final RoundedImageView imageScenario;

    public final TextView textRoleName;

    public final TextView textSaveTitle;

    public final TextView textScenarioTitle;

    /**
     * Called only from bind, after every lookup has succeeded, so none of the arguments is null.
     */
    private ItemEndingBookBinding(ConstraintLayout rootView
            , ImageView btnEditTitle
            , TextView btnPlayEndingBook
            , TextView btnReplaceEndingBook
            , RoundedImageView imageScenario
            , ConstraintLayout layoutContent
            , TextView textRoleName
            , TextView textSaveTitle
            , TextView textScenarioTitle
    ) {
        this.rootView = rootView;
        this.btnEditTitle = btnEditTitle;
        this.btnPlayEndingBook = btnPlayEndingBook;
        this.btnReplaceEndingBook = btnReplaceEndingBook;
        this.imageScenario = imageScenario;
        this.textRoleName = textRoleName;
        this.textSaveTitle = textSaveTitle;
        this.textScenarioTitle = textScenarioTitle;
    }

    public static ItemEndingBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned View as the item root, which bind
        // needs. With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_ending_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEndingBookBinding bind(View rootView) {
        // holds the id of the view that is checked last, for the error message
        int i;
        // i is updated before each lookup, so when a lookup returns null, i still holds that
        // view's id. For example, with text_role_name absent, the error names text_role_name.
        i = R.id.btn_edit_title;
        ImageView btnEditTitle = (ImageView) rootView.findViewById(R.id.btn_edit_title);
        if (btnEditTitle != null) {
            i = R.id.btn_play_ending_book;
            TextView btnPlayEndingBook = (TextView) rootView.findViewById(R.id.btn_play_ending_book);
            if (btnPlayEndingBook != null) {
                i = R.id.btn_replace_ending_book;
                TextView btnReplaceEndingBook = (TextView) rootView.findViewById(R.id.btn_replace_ending_book);
                if (btnReplaceEndingBook != null) {
                    i = R.id.image_scenario;
                    RoundedImageView imageScenario = (RoundedImageView) rootView.findViewById(R.id.image_scenario);
                    if (imageScenario != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // not the NullPointerException below.
                        ConstraintLayout layoutContent = (ConstraintLayout) rootView;
                        i = R.id.text_role_name;
                        TextView textRoleName = (TextView) rootView.findViewById(R.id.text_role_name);
                        if (textRoleName != null) {
                            i = R.id.text_save_title;
                            TextView textSaveTitle = (TextView) rootView.findViewById(R.id.text_save_title);
                            if (textSaveTitle != null) {
                                i = R.id.text_scenario_title;
                                TextView textScenarioTitle = (TextView) rootView.findViewById(R.id.text_scenario_title);
                                if (textScenarioTitle != null) {
                                    return new ItemEndingBookBinding(layoutContent, btnEditTitle,
                                            btnPlayEndingBook, btnReplaceEndingBook, imageScenario,
                                            layoutContent, textRoleName, textSaveTitle, textScenarioTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
