/*
 * Holds references to the views of the item_scenario_actor layout: a circular actor image and the
 * description, name and role tag text views. inflate builds the row unattached, adds it to the
 * parent when requested and passes it to bind. bind looks up six children in order, two of them
 * guidelines, and throws naming the first that is absent. The guidelines must exist for bind to
 * succeed, but they are not kept as fields.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalnelia.picka.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ScenarioActorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView actorImage;

  @NonNull
  public final TextView actorDescription;

  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView roleTag;

  private ScenarioActorBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull CircleImageView actorImage, @NonNull Guideline innerGuideLine,
      @NonNull TextView actorDescription, @NonNull TextView actorName, @NonNull TextView roleTag) {
    this.rootView = rootView;
    this.actorImage = actorImage;
    this.actorDescription = actorDescription;
    this.actorName = actorName;
    this.roleTag = roleTag;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenarioActorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent for layout params but added only when attachToParent
    // is true; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_scenario_actor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenarioActorBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which view is reported when several are absent: guide_1 is checked
    // first and text_role_tag last.
    missingId: {
      id = R.id.guide_1;
      Guideline guide1 = (Guideline) rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.image_actor;
      // If the id belongs to a view of another class, the cast throws ClassCastException instead
      // of the missing-view error.
      CircleImageView actorImage = (CircleImageView) rootView.findViewById(id);
      if (actorImage == null) {
        break missingId;
      }

      id = R.id.innerGuideLine;
      Guideline innerGuideLine = (Guideline) rootView.findViewById(id);
      if (innerGuideLine == null) {
        break missingId;
      }

      id = R.id.text_actor_description;
      TextView actorDescription = (TextView) rootView.findViewById(id);
      if (actorDescription == null) {
        break missingId;
      }

      id = R.id.text_actor_name;
      TextView actorName = (TextView) rootView.findViewById(id);
      if (actorName == null) {
        break missingId;
      }

      id = R.id.text_role_tag;
      TextView roleTag = (TextView) rootView.findViewById(id);
      if (roleTag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which must hold or the cast throws.
      return new ScenarioActorBinding((ConstraintLayout) rootView, guide1, actorImage,
          innerGuideLine, actorDescription, actorName, roleTag);
    }
    // Reached only by a break; the resource name makes the failing id readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
