/*
 * Holds the views of the scenario-end dialog layout, whose root is a ConstraintLayout. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind. bind looks
 * up thirteen views by id in a fixed order. The first missing id aborts with a
 * NullPointerException naming it. Otherwise bind returns an immutable object whose every public
 * field is non-null.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class DialogScenarioEndBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEnd2;

  @NonNull
  public final TextView btnScenarioEnd2GoEndingBook;

  @NonNull
  public final TextView btnScenarioEndGoEndingBook;

  @NonNull
  public final TextView btnScenarioEndGoTimeleap;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final CardView cardScenarioEnd;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ConstraintLayout layoutBtnForScenarioEnd;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutOtherEpisode;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWarning;

  /**
   * Private, so bind is the only way to build an instance, and bind checks every argument for null
   * before calling.
   */
  private DialogScenarioEndBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnEnd2,
      @NonNull TextView btnScenarioEnd2GoEndingBook, @NonNull TextView btnScenarioEndGoEndingBook,
      @NonNull TextView btnScenarioEndGoTimeleap, @NonNull TextView btnSkip,
      @NonNull TextView btnStart, @NonNull CardView cardScenarioEnd, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout layoutBtnForScenarioEnd, @NonNull ConstraintLayout layoutConfirm,
      @NonNull ConstraintLayout layoutOtherEpisode, @NonNull TextView textTitle,
      @NonNull TextView textWarning) {
    this.rootView = rootView;
    this.btnEnd2 = btnEnd2;
    this.btnScenarioEnd2GoEndingBook = btnScenarioEnd2GoEndingBook;
    this.btnScenarioEndGoEndingBook = btnScenarioEndGoEndingBook;
    this.btnScenarioEndGoTimeleap = btnScenarioEndGoTimeleap;
    this.btnSkip = btnSkip;
    this.btnStart = btnStart;
    this.cardScenarioEnd = cardScenarioEnd;
    this.imageIcon = imageIcon;
    this.layoutBtnForScenarioEnd = layoutBtnForScenarioEnd;
    this.layoutConfirm = layoutConfirm;
    this.layoutOtherEpisode = layoutOtherEpisode;
    this.textTitle = textTitle;
    this.textWarning = textWarning;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  /**
   * rootView must be the layout root or an ancestor of all thirteen views, since findViewById
   * searches only rootView and its descendants.
   */
  @NonNull
  public static DialogScenarioEndBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path after the block always reports the
    // view being searched. If all thirteen are found, the block returns and the throw is never
    // reached.
    missingId: {
      id = R.id.btn_end_2;
      // The generic findViewById result is cast on assignment, so a view of another type under
      // this id throws ClassCastException rather than failing the null check.
      TextView btnEnd2 = rootView.findViewById(id);
      if (btnEnd2 == null) {
        break missingId;
      }

      id = R.id.btn_scenario_end_2_go_ending_book;
      TextView btnScenarioEnd2GoEndingBook = rootView.findViewById(id);
      if (btnScenarioEnd2GoEndingBook == null) {
        break missingId;
      }

      id = R.id.btn_scenario_end_go_ending_book;
      TextView btnScenarioEndGoEndingBook = rootView.findViewById(id);
      if (btnScenarioEndGoEndingBook == null) {
        break missingId;
      }

      id = R.id.btn_scenario_end_go_timeleap;
      TextView btnScenarioEndGoTimeleap = rootView.findViewById(id);
      if (btnScenarioEndGoTimeleap == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_scenario_end;
      // CardView comes from androidx.cardview; the lookup follows the same null check as the text
      // views.
      CardView cardScenarioEnd = rootView.findViewById(id);
      if (cardScenarioEnd == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_btn_for_scenario_end;
      // The button-container layouts are required too; a layout that omits any of them fails bind
      // even if every button exists.
      ConstraintLayout layoutBtnForScenarioEnd = rootView.findViewById(id);
      if (layoutBtnForScenarioEnd == null) {
        break missingId;
      }

      id = R.id.layout_confirm;
      ConstraintLayout layoutConfirm = rootView.findViewById(id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layout_other_episode;
      ConstraintLayout layoutOtherEpisode = rootView.findViewById(id);
      if (layoutOtherEpisode == null) {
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

      // The cast of rootView throws ClassCastException if a different root type is passed, even
      // after all child views were found.
      return new DialogScenarioEndBinding((ConstraintLayout) rootView, btnEnd2,
          btnScenarioEnd2GoEndingBook, btnScenarioEndGoEndingBook, btnScenarioEndGoTimeleap, btnSkip,
          btnStart, cardScenarioEnd, imageIcon, layoutBtnForScenarioEnd, layoutConfirm,
          layoutOtherEpisode, textTitle, textWarning);
    }
    // For example, if layout_confirm is absent, the nine earlier lookups succeed, id holds
    // R.id.layout_confirm, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a custom exception type, when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
