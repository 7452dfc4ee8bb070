/*
 * Holds direct references to the views of the dialog_edit layout, found once so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which looks up each required id under the
 * given root. bind either builds the holder or throws an exception naming the first id it could
 * not find. Views are only looked up here, not configured, so callers set text, listeners and
 * visibility themselves.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class DialogEditBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it so callers can place
     * the whole tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final EditText editName;

    @NonNull
    public final ImageView imageIcon;

    /**
     * Same object as rootView, because bind passes the root itself rather than a child found by
     * id.
     */
    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final TextView textContents;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textWarning;

    /**
     * Private, so instances come only from bind, which calls it after every lookup has succeeded;
     * no field is ever null.
     */
    private DialogEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
                              @NonNull View divider1, @NonNull View divider2, @NonNull EditText editName,
                              @NonNull ImageView imageIcon, @NonNull ConstraintLayout layoutContent,
                              @NonNull TextView textContents, @NonNull TextView textTitle, @NonNull TextView textWarning) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.editName = editName;
        this.imageIcon = imageIcon;
        this.layoutContent = layoutContent;
        this.textContents = textContents;
        this.textTitle = textTitle;
        this.textWarning = textWarning;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no layout params generated
     * from a parent.
     */
    public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than parent. The root is then added by hand, which means bind still receives the
        // inflated view.
        View root = inflater.inflate(R.layout.dialog_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEditBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so after a break it still names the missing view.
        int id;
        // Labeled block: any null lookup breaks out to the throw below instead of building a
        // half-filled binding.
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.edit_name;
            EditText editName = rootView.findViewById(id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon == null) {
                break missingId;
            }

            // The root doubles as layoutContent; the cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.text_contents;
            TextView textContents = rootView.findViewById(id);
            if (textContents == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_warning;
            TextView textWarning = rootView.findViewById(id);
            if (textWarning == null) {
                break missingId;
            }

            return new DialogEditBinding((ConstraintLayout) rootView, btnOk, divider1, divider2,
                    editName, imageIcon, constraintLayout, textContents, textTitle, textWarning);
        }
        // Turns the numeric id into its resource name for the message; for example, if text_title
        // is absent, id still holds R.id.text_title and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
