/*
 * Binds the views of one bundle entry by looking each one up under its layout ID below a given
 * root view. The entry has two tappable battery and gold layouts, three dividers, an image, and
 * texts for the name, privilege, remaining amount and free items. The static bind method is the
 * only way to build an instance, since the constructor is private. It checks the IDs one by one in
 * a fixed order and either returns a binding that holds the found views or throws naming the first
 * missing ID. Callers then read the views from final fields and the root from getRoot.
 */
package com.jalnelia.picka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnelia.picka.R;

public final class BundleItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBundleBattery;

  @NonNull
  public final ConstraintLayout btnBundleGold;

  @NonNull
  public final View dividerBundle1;

  @NonNull
  public final View dividerBundle2;

  @NonNull
  public final View dividerBundle3;

  @NonNull
  public final ImageView imageBundleBattery;

  @NonNull
  public final TextView textBundleBattery;

  @NonNull
  public final TextView textBundleFreeBattery;

  @NonNull
  public final TextView textBundleFreeCall;

  @NonNull
  public final TextView textBundleFreeSelect;

  @NonNull
  public final TextView textBundleFreeTimeleap;

  @NonNull
  public final TextView textBundleFreeWait;

  @NonNull
  public final TextView textBundleGold;

  @NonNull
  public final TextView textBundleName;

  @NonNull
  public final TextView textBundlePrivilege;

  @NonNull
  public final TextView textBundleRemain;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found. The arguments arrive in the order bind looked them up.
   */
  private BundleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBundleBattery, @NonNull ConstraintLayout btnBundleGold,
      @NonNull View dividerBundle1, @NonNull View dividerBundle2, @NonNull View dividerBundle3,
      @NonNull ImageView imageBundleBattery, @NonNull ImageView imageBundleGold,
      @NonNull TextView textBundleActivate, @NonNull TextView textBundleBattery,
      @NonNull TextView textBundleFreeBattery, @NonNull TextView textBundleFreeCall,
      @NonNull TextView textBundleFreeSelect, @NonNull TextView textBundleFreeTimeleap,
      @NonNull TextView textBundleFreeWait, @NonNull TextView textBundleGold,
      @NonNull TextView textBundleName, @NonNull TextView textBundlePrivilege,
      @NonNull TextView textBundleRemain) {
    this.rootView = rootView;
    this.btnBundleBattery = btnBundleBattery;
    this.btnBundleGold = btnBundleGold;
    this.dividerBundle1 = dividerBundle1;
    this.dividerBundle2 = dividerBundle2;
    this.dividerBundle3 = dividerBundle3;
    this.imageBundleBattery = imageBundleBattery;
    this.textBundleBattery = textBundleBattery;
    this.textBundleFreeBattery = textBundleFreeBattery;
    this.textBundleFreeCall = textBundleFreeCall;
    this.textBundleFreeSelect = textBundleFreeSelect;
    this.textBundleFreeTimeleap = textBundleFreeTimeleap;
    this.textBundleFreeWait = textBundleFreeWait;
    this.textBundleGold = textBundleGold;
    this.textBundleName = textBundleName;
    this.textBundlePrivilege = textBundlePrivilege;
    this.textBundleRemain = textBundleRemain;
  }

  /**
   * Returns the same view object that was given to bind, so callers can add the whole entry to a
   * parent or set listeners on it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child by ID in the same order as the constructor's arguments and stops
   * at the first lookup that returns null. Every listed ID, including those not kept as fields,
   * must exist for bind to succeed.
   */
  @NonNull
  public static BundleItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found. It is declared outside the block so the throw below can still read it.
    int id;
    // Labeled block: every failed lookup breaks out to the throw that follows the block, while the
    // success path returns from inside it. The throw is therefore reached only when a view is
    // missing.
    missingId: {
      // Example: if the layout lacks btn_bundle_gold, this first lookup succeeds and id is then
      // set to btn_bundle_gold. findViewById returns null, the block is left, and the exception
      // message ends with that ID's resource name.
      id = R.id.btn_bundle_battery;
      ConstraintLayout btnBundleBattery = rootView.findViewById(id);
      if (btnBundleBattery == null) {
        break missingId;
      }

      id = R.id.btn_bundle_gold;
      ConstraintLayout btnBundleGold = rootView.findViewById(id);
      if (btnBundleGold == null) {
        break missingId;
      }

      id = R.id.divider_bundle_1;
      View dividerBundle1 = rootView.findViewById(id);
      if (dividerBundle1 == null) {
        break missingId;
      }

      id = R.id.divider_bundle_2;
      View dividerBundle2 = rootView.findViewById(id);
      if (dividerBundle2 == null) {
        break missingId;
      }

      id = R.id.divider_bundle_3;
      View dividerBundle3 = rootView.findViewById(id);
      if (dividerBundle3 == null) {
        break missingId;
      }

      id = R.id.image_bundle_battery;
      ImageView imageBundleBattery = rootView.findViewById(id);
      if (imageBundleBattery == null) {
        break missingId;
      }

      id = R.id.image_bundle_gold;
      ImageView imageBundleGold = rootView.findViewById(id);
      if (imageBundleGold == null) {
        break missingId;
      }

      id = R.id.text_bundle_activate;
      TextView textBundleActivate = rootView.findViewById(id);
      if (textBundleActivate == null) {
        break missingId;
      }

      id = R.id.text_bundle_battery;
      TextView textBundleBattery = rootView.findViewById(id);
      if (textBundleBattery == null) {
        break missingId;
      }

      id = R.id.text_bundle_free_battery;
      TextView textBundleFreeBattery = rootView.findViewById(id);
      if (textBundleFreeBattery == null) {
        break missingId;
      }

      id = R.id.text_bundle_free_call;
      TextView textBundleFreeCall = rootView.findViewById(id);
      if (textBundleFreeCall == null) {
        break missingId;
      }

      id = R.id.text_bundle_free_select;
      TextView textBundleFreeSelect = rootView.findViewById(id);
      if (textBundleFreeSelect == null) {
        break missingId;
      }

      id = R.id.text_bundle_free_timeleap;
      TextView textBundleFreeTimeleap = rootView.findViewById(id);
      if (textBundleFreeTimeleap == null) {
        break missingId;
      }

      id = R.id.text_bundle_free_wait;
      TextView textBundleFreeWait = rootView.findViewById(id);
      if (textBundleFreeWait == null) {
        break missingId;
      }

      id = R.id.text_bundle_gold;
      TextView textBundleGold = rootView.findViewById(id);
      if (textBundleGold == null) {
        break missingId;
      }

      id = R.id.text_bundle_name;
      TextView textBundleName = rootView.findViewById(id);
      if (textBundleName == null) {
        break missingId;
      }

      id = R.id.text_bundle_privilege;
      TextView textBundlePrivilege = rootView.findViewById(id);
      if (textBundlePrivilege == null) {
        break missingId;
      }

      id = R.id.text_bundle_remain;
      TextView textBundleRemain = rootView.findViewById(id);
      if (textBundleRemain == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after all seventeen lookups have passed.
      return new BundleItemBinding((ConstraintLayout) rootView, btnBundleBattery, btnBundleGold,
          dividerBundle1, dividerBundle2, dividerBundle3, imageBundleBattery, imageBundleGold,
          textBundleActivate, textBundleBattery, textBundleFreeBattery, textBundleFreeCall,
          textBundleFreeSelect, textBundleFreeTimeleap, textBundleFreeWait, textBundleGold,
          textBundleName, textBundlePrivilege, textBundleRemain);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Missing
    // views surface as NullPointerException rather than as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
