/*
 * Looks up the views of a play-store layout by id and keeps six of them: two dividers, the root
 * and two inner ConstraintLayouts, and the RecyclerView list. bind checks each required view in a
 * fixed order. At the first missing view it throws with that view's resource name, and it builds
 * the binding only when all are present. The class holds no observers or dirty state, so binding
 * is a single lookup over an existing view tree.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelia.picka.R;

public final class PlayStoreBinding {
    public final View divider4;
    public final View divider5;
    public final ConstraintLayout layoutPlayStore;
    public final ConstraintLayout transparentLayout;
    public final ConstraintLayout playStoreViewLayout;
    public final RecyclerView playStoreList;

    /**
     * Receives every looked-up view but stores only the six public fields; the root is passed both
     * as rootView and as layoutPlayStore.
     */
    private PlayStoreBinding(ConstraintLayout rootView, View divider4, View divider5, ImageView imagePlayStoreDescriptionIcon1, ImageView imagePlayStoreDescriptionIcon2, ConstraintLayout layoutPlayStore, ConstraintLayout transparentLayout, ConstraintLayout playStoreViewLayout, ConstraintLayout layoutPlayStoreWarning, RecyclerView playStoreList, TextView textPlayStoreDescription1, TextView textPlayStoreDescription2, TextView textPlayStoreTitle, TextView textPlayStoreWarn1, TextView textPlayStoreWarn2, TextView textPlayStoreWarn3) {
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.layoutPlayStore = layoutPlayStore;
        this.transparentLayout = transparentLayout;
        this.playStoreViewLayout = playStoreViewLayout;
        this.playStoreList = playStoreList;
    }

    /**
     * rootView must be the layout's root ConstraintLayout because it is cast to that type
     * directly; a root of another type throws ClassCastException.
     */
    public static PlayStoreBinding bind(View rootView) {
        // id is reassigned before every lookup, so when a check fails it still holds the id of the
        // view that was missing.
        int id = R.id.divider_4;
        View divider4 = rootView.findViewById(id);
        // Each nested check must pass for control to reach the constructor; the first null view
        // falls out of all the blocks to the error below.
        if (divider4 != null) {
            id = R.id.divider_5;
            View divider5 = rootView.findViewById(id);
            if (divider5 != null) {
                id = R.id.image_play_store_description_icon_1;
                ImageView imagePlayStoreDescriptionIcon1 = rootView.findViewById(id);
                if (imagePlayStoreDescriptionIcon1 != null) {
                    id = R.id.image_play_store_description_icon_2;
                    ImageView imagePlayStoreDescriptionIcon2 = rootView.findViewById(id);
                    if (imagePlayStoreDescriptionIcon2 != null) {
                        // The root itself serves as layoutPlayStore without a lookup, so no id is
                        // recorded for it.
                        ConstraintLayout layoutPlayStore = (ConstraintLayout) rootView;
                        id = R.id.layout_play_store_transparent;
                        ConstraintLayout transparentLayout = rootView.findViewById(id);
                        if (transparentLayout != null) {
                            id = R.id.layout_play_store_view;
                            ConstraintLayout playStoreViewLayout = rootView.findViewById(id);
                            if (playStoreViewLayout != null) {
                                id = R.id.layout_play_store_warning;
                                ConstraintLayout layoutPlayStoreWarning = rootView.findViewById(id);
                                if (layoutPlayStoreWarning != null) {
                                    id = R.id.list_play_store;
                                    RecyclerView playStoreList = rootView.findViewById(id);
                                    if (playStoreList != null) {
                                        id = R.id.text_play_store_description_1;
                                        TextView textPlayStoreDescription1 = rootView.findViewById(id);
                                        if (textPlayStoreDescription1 != null) {
                                            id = R.id.text_play_store_description_2;
                                            TextView textPlayStoreDescription2 = rootView.findViewById(id);
                                            if (textPlayStoreDescription2 != null) {
                                                id = R.id.text_play_store_title;
                                                TextView textPlayStoreTitle = rootView.findViewById(id);
                                                if (textPlayStoreTitle != null) {
                                                    id = R.id.text_play_store_warn_1;
                                                    TextView textPlayStoreWarn1 = rootView.findViewById(id);
                                                    if (textPlayStoreWarn1 != null) {
                                                        id = R.id.text_play_store_warn_2;
                                                        TextView textPlayStoreWarn2 = rootView.findViewById(id);
                                                        if (textPlayStoreWarn2 != null) {
                                                            id = R.id.text_play_store_warn_3;
                                                            TextView textPlayStoreWarn3 = rootView.findViewById(id);
                                                            if (textPlayStoreWarn3 != null) {
                                                                // Reached only when all fourteen lookups returned a
                                                                // view; layoutPlayStore fills both the rootView and
                                                                // layoutPlayStore parameters.
                                                                return new PlayStoreBinding(layoutPlayStore, divider4, divider5
                                                                        , imagePlayStoreDescriptionIcon1, imagePlayStoreDescriptionIcon2
                                                                        , layoutPlayStore
                                                                        , transparentLayout, playStoreViewLayout, layoutPlayStoreWarning
                                                                        , playStoreList, textPlayStoreDescription1, textPlayStoreDescription2
                                                                        , textPlayStoreTitle, textPlayStoreWarn1, textPlayStoreWarn2
                                                                        , textPlayStoreWarn3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full resource name for the message; for
        // example, if only text_play_store_warn_3 is absent, the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller never receives a binding with absent
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
