/*
 * Wraps a view tree that callers inflate themselves, since no inflate method is given. It checks
 * that the card_effect_open_scenario, image_open_sceanrio_icon and text_open_scenario_contents ids
 * exist under that tree. bind throws an exception naming the first absent id; otherwise it returns
 * a holder exposing the card, the text view and the root.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class ItemOpenScenarioBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout only after all lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardEffect;

    @NonNull
    public final TextView textScenario;

    private ItemOpenScenarioBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardEffect, @NonNull ImageView imageIcon,
            @NonNull TextView textScenario) {
        this.rootView = rootView;
        this.cardEffect = cardEffect;
        this.textScenario = textScenario;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOpenScenarioBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the exception after a break names the view that
        // was absent.
        int id;
        missingId: {
            id = R.id.card_effect_open_scenario;
            // findViewById searches the root and all its descendants, so each match can sit at any
            // depth.
            CardView cardEffect = rootView.findViewById(id);
            if (cardEffect == null) {
                break missingId;
            }

            id = R.id.image_open_sceanrio_icon;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.text_open_scenario_contents;
            TextView textScenario = rootView.findViewById(id);
            if (textScenario == null) {
                break missingId;
            }

            return new ItemOpenScenarioBinding((ConstraintLayout) rootView, cardEffect, imageIcon,
                    textScenario);
        }
        // Resolves the numeric id to its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
