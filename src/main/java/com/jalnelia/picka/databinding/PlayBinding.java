/*
 * Binds the play screen, whose root is a DrawerLayout, by looking up required views by id and
 * exposing views as public fields. inflate creates the layout and hands it to bind, or bind takes
 * an existing tree. bind checks each id in a fixed order inside a labeled block; the first absent
 * view breaks out, and its id names the NullPointerException. Included sub-layouts are found as
 * plain views and wrapped at once by their own binding classes, so the result also groups nested
 * bindings for the store, side menu, dialogs and tutorials.
 */
package com.jalnelia.picka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalnelia.picka.R;

/**
 * Every field is final and set once by the private constructor, so a different view tree needs a
 * new instance from bind.
 */
public final class PlayBinding {
  /**
   * Returned by getRoot; it is the same object as drawerLayout, because bind casts rootView for
   * both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout btnBundle;

  @NonNull
  public final ConstraintLayout btnGoArchive;

  @NonNull
  public final ConstraintLayout btnGoBatteryShop;

  @NonNull
  public final ConstraintLayout btnGoGoldShop;

  /**
   * Typed as plain View, so any view class carrying the btn_open_drawerlayout id satisfies the
   * lookup.
   */
  @NonNull
  public final View btnOpenDrawer;

  @NonNull
  public final ImageView btnSend;

  /**
   * A nested binding rather than a view: bind wraps the custom_play_store view with
   * PlayStoreBinding.bind, and callers reach the store's views through this object.
   */
  @NonNull
  public final PlayStoreBinding customPlayStore;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View dividerToolbar;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final ImageView imageBattery;

  @NonNull
  public final ImageView imageFullScreen;

  /**
   * Stored as a TextView even though its id is image_new_badge.
   */
  @NonNull
  public final TextView newBadge;

  @NonNull
  public final ImageView imageSending;

  @NonNull
  public final ImageView imageTimerBackground;

  @NonNull
  public final ImageView imageTimerSector;

  /**
   * Built from the view with id layout_dialog_effect through ItemOpenScenarioBinding.bind, so the
   * field name and the layout id differ.
   */
  @NonNull
  public final ItemOpenScenarioBinding dialogEffect;

  @NonNull
  public final DialogScenarioEndBinding dialogScenarioEnd;

  @NonNull
  public final TimeLeapDialogBinding dialogTimeleap;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutNewMessage;

  @NonNull
  public final ConstraintLayout layoutPlay;

  /**
   * Built from layout_play_bundle through BundleItemBinding.bind.
   */
  @NonNull
  public final BundleItemBinding playBundle;

  /**
   * Built from layout_play_side_menu through SideMenuBinding.bind.
   */
  @NonNull
  public final SideMenuBinding playSideMenu;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final ConstraintLayout layoutSelectTimer;

  /**
   * Built from layout_tutorial_side_menu through TutorialSideMenuBinding.bind.
   */
  @NonNull
  public final TutorialSideMenuBinding tutorialSideMenu;

  /**
   * Built from layout_tutorial_swipe through HandTutorialBinding.bind.
   */
  @NonNull
  public final HandTutorialBinding tutorialSwipe;

  @NonNull
  public final ConstraintLayout layoutWaitInfo;

  @NonNull
  public final RecyclerView listMessage;

  @NonNull
  public final RecyclerView listSelect;

  @NonNull
  public final LottieAnimationView lottieFullScreen;

  @NonNull
  public final LottieAnimationView lottieSending;

  @NonNull
  public final TextView textArchive;

  @NonNull
  public final TextView textBattery;

  @NonNull
  public final TextView textDummyInput;

  @NonNull
  public final TextView textGold;

  @NonNull
  public final TextView textTimerMessage;

  @NonNull
  public final TextView textTimerSecond;

  @NonNull
  public final TextView textToolbarTitle;

  @NonNull
  public final TextView textWaitInfoMessage;

  @NonNull
  public final Toolbar toolbarPlay;

  /**
   * Private, so instances come only from bind, which supplies arguments in exactly this parameter
   * order; swapping two arguments of the same type would still compile but bind the wrong views.
   */
  private PlayBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout btnBundle, @NonNull ConstraintLayout btnGoArchive,
      @NonNull ConstraintLayout btnGoBatteryShop, @NonNull ConstraintLayout btnGoGoldShop,
      @NonNull View btnOpenDrawer, @NonNull ImageView btnSend,
      @NonNull PlayStoreBinding customPlayStore, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View dividerToolbar, @NonNull DrawerLayout drawerLayout,
      @NonNull EditText editInput, @NonNull ImageView imageArchive,
      @NonNull ImageView imageBattery, @NonNull ImageView imageBundle,
      @NonNull ImageView imageFullScreen, @NonNull ImageView imageGold,
      @NonNull TextView newBadge, @NonNull ImageView imageNewImage,
      @NonNull ImageView imageSendWaitInfo, @NonNull ImageView imageSending,
      @NonNull ImageView imageTimerBackground, @NonNull ImageView imageTimerSector,
      @NonNull ConstraintLayout layoutActionbar, @NonNull ConstraintLayout layoutCurrency,
      @NonNull ItemOpenScenarioBinding dialogEffect,
      @NonNull DialogScenarioEndBinding dialogScenarioEnd,
      @NonNull TimeLeapDialogBinding dialogTimeleap, @NonNull ConstraintLayout layoutInput,
      @NonNull LinearLayout layoutInputInner, @NonNull ConstraintLayout layoutNewMessage,
      @NonNull ConstraintLayout layoutPlay,
      @NonNull BundleItemBinding playBundle, @NonNull SideMenuBinding playSideMenu,
      @NonNull LinearLayout layoutSelect, @NonNull ConstraintLayout layoutSelectTimer,
      @NonNull LinearLayout layoutSending,
      @NonNull TutorialSideMenuBinding tutorialSideMenu, @NonNull HandTutorialBinding tutorialSwipe,
      @NonNull ConstraintLayout layoutWaitInfo, @NonNull RecyclerView listMessage,
      @NonNull RecyclerView listSelect, @NonNull LottieAnimationView lottieFullScreen,
      @NonNull LottieAnimationView lottieSending, @NonNull ConstraintLayout selectTimeoutInfo,
      @NonNull TextView textArchive, @NonNull TextView textBattery, @NonNull TextView textBundle,
      @NonNull TextView textDummyInput,
      @NonNull TextView textGold, @NonNull TextView textNewMessage,
      @NonNull TextView textTimerMessage,
      @NonNull TextView textTimerSecond, @NonNull TextView textToolbarTitle,
      @NonNull TextView textWaitInfoMessage, @NonNull Toolbar toolbarPlay) {
    // Only references are stored; the views stay part of the tree under rootView.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBundle = btnBundle;
    this.btnGoArchive = btnGoArchive;
    this.btnGoBatteryShop = btnGoBatteryShop;
    this.btnGoGoldShop = btnGoGoldShop;
    this.btnOpenDrawer = btnOpenDrawer;
    this.btnSend = btnSend;
    this.customPlayStore = customPlayStore;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.dividerToolbar = dividerToolbar;
    this.drawerLayout = drawerLayout;
    this.editInput = editInput;
    this.imageBattery = imageBattery;
    this.imageFullScreen = imageFullScreen;
    this.newBadge = newBadge;
    this.imageSending = imageSending;
    this.imageTimerBackground = imageTimerBackground;
    this.imageTimerSector = imageTimerSector;
    this.dialogEffect = dialogEffect;
    this.dialogScenarioEnd = dialogScenarioEnd;
    this.dialogTimeleap = dialogTimeleap;
    this.layoutInput = layoutInput;
    this.layoutNewMessage = layoutNewMessage;
    this.layoutPlay = layoutPlay;
    this.playBundle = playBundle;
    this.playSideMenu = playSideMenu;
    this.layoutSelect = layoutSelect;
    this.layoutSelectTimer = layoutSelectTimer;
    this.tutorialSideMenu = tutorialSideMenu;
    this.tutorialSwipe = tutorialSwipe;
    this.layoutWaitInfo = layoutWaitInfo;
    this.listMessage = listMessage;
    this.listSelect = listSelect;
    this.lottieFullScreen = lottieFullScreen;
    this.lottieSending = lottieSending;
    this.textArchive = textArchive;
    this.textBattery = textBattery;
    this.textDummyInput = textDummyInput;
    this.textGold = textGold;
    this.textTimerMessage = textTimerMessage;
    this.textTimerSecond = textTimerSecond;
    this.textToolbarTitle = textToolbarTitle;
    this.textWaitInfoMessage = textWaitInfoMessage;
    this.toolbarPlay = toolbarPlay;
  }

  /**
   * Returns the DrawerLayout that was handed to bind.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without attaching the view; attachment happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout lacking any required id fails here rather than
    // later.
    return bind(root);
  }

  /**
   * Expects rootView to be the DrawerLayout root; findViewById searches rootView and all its
   * descendants, so every id, nested ones included, is found from this one root.
   */
  @NonNull
  public static PlayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the absent view, which the error
    // message depends on.
    int id;
    // Labeled block: each failed lookup breaks to the code after it, skipping the constructor
    // call, so every missing view leaves through one error path.
    missingId: {
      // Lookups run in this order and stop at the first absent view; if both btn_back and btn_send
      // were missing, only btn_back would be reported.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_bundle;
      ConstraintLayout btnBundle = rootView.findViewById(id);
      if (btnBundle == null) {
        break missingId;
      }

      id = R.id.btn_go_archive;
      ConstraintLayout btnGoArchive = rootView.findViewById(id);
      if (btnGoArchive == null) {
        break missingId;
      }

      id = R.id.btn_go_battery_shop;
      ConstraintLayout btnGoBatteryShop = rootView.findViewById(id);
      if (btnGoBatteryShop == null) {
        break missingId;
      }

      id = R.id.btn_go_gold_shop;
      ConstraintLayout btnGoGoldShop = rootView.findViewById(id);
      if (btnGoGoldShop == null) {
        break missingId;
      }

      // The layout id btn_open_drawerlayout and the field btnOpenDrawer are spelled differently,
      // so searching for one name will not find the other.
      id = R.id.btn_open_drawerlayout;
      View btnOpenDrawer = rootView.findViewById(id);
      if (btnOpenDrawer == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View; what their roots must be is decided by the
      // nested bind method that wraps them.
      id = R.id.custom_play_store;
      View customPlayStore = rootView.findViewById(id);
      if (customPlayStore == null) {
        break missingId;
      }
      // The sub-binding is created right after its view is found and before later ids are checked,
      // so an exception from PlayStoreBinding.bind propagates before the remaining lookups run.
      PlayStoreBinding binding_customPlayStore = PlayStoreBinding.bind(customPlayStore);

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

      id = R.id.divider_3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_toolbar;
      View dividerToolbar = rootView.findViewById(id);
      if (dividerToolbar == null) {
        break missingId;
      }

      // No lookup here: the root is the drawer, so this cast throws ClassCastException if the
      // layout root is any other view type, and it does so before the views below are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.edit_input;
      EditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.image_archive;
      ImageView imageArchive = rootView.findViewById(id);
      if (imageArchive == null) {
        break missingId;
      }

      id = R.id.image_battery;
      ImageView imageBattery = rootView.findViewById(id);
      if (imageBattery == null) {
        break missingId;
      }

      id = R.id.image_bundle;
      ImageView imageBundle = rootView.findViewById(id);
      if (imageBundle == null) {
        break missingId;
      }

      id = R.id.image_full_screen;
      ImageView imageFullScreen = rootView.findViewById(id);
      if (imageFullScreen == null) {
        break missingId;
      }

      id = R.id.image_gold;
      ImageView imageGold = rootView.findViewById(id);
      if (imageGold == null) {
        break missingId;
      }

      id = R.id.image_new_badge;
      // The assignment needs a TextView, so a view of another class under this id fails with
      // ClassCastException instead of the missing-view error.
      TextView newBadge = rootView.findViewById(id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.image_new_image;
      ImageView imageNewImage = rootView.findViewById(id);
      if (imageNewImage == null) {
        break missingId;
      }

      id = R.id.image_send_wait_info;
      ImageView imageSendWaitInfo = rootView.findViewById(id);
      if (imageSendWaitInfo == null) {
        break missingId;
      }

      id = R.id.image_sending;
      ImageView imageSending = rootView.findViewById(id);
      if (imageSending == null) {
        break missingId;
      }

      id = R.id.image_timer_background;
      ImageView imageTimerBackground = rootView.findViewById(id);
      if (imageTimerBackground == null) {
        break missingId;
      }

      id = R.id.image_timer_sector;
      ImageView imageTimerSector = rootView.findViewById(id);
      if (imageTimerSector == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ConstraintLayout layoutActionbar = rootView.findViewById(id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_currency;
      ConstraintLayout layoutCurrency = rootView.findViewById(id);
      if (layoutCurrency == null) {
        break missingId;
      }

      // These container ids begin with layout_ but the stored fields drop that prefix
      // (dialogEffect, dialogScenarioEnd, dialogTimeleap), so match the ids, not the field names,
      // against the layout file.
      id = R.id.layout_dialog_effect;
      View layoutDialogEffect = rootView.findViewById(id);
      if (layoutDialogEffect == null) {
        break missingId;
      }
      ItemOpenScenarioBinding binding_dialogEffect = ItemOpenScenarioBinding.bind(layoutDialogEffect);

      id = R.id.layout_dialog_scenario_end;
      View layoutDialogScenarioEnd = rootView.findViewById(id);
      if (layoutDialogScenarioEnd == null) {
        break missingId;
      }
      DialogScenarioEndBinding binding_dialogScenarioEnd = DialogScenarioEndBinding.bind(layoutDialogScenarioEnd);

      id = R.id.layout_dialog_timeleap;
      View layoutDialogTimeleap = rootView.findViewById(id);
      if (layoutDialogTimeleap == null) {
        break missingId;
      }
      TimeLeapDialogBinding binding_dialogTimeleap = TimeLeapDialogBinding.bind(layoutDialogTimeleap);

      id = R.id.layout_input;
      ConstraintLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_input_inner;
      LinearLayout layoutInputInner = rootView.findViewById(id);
      if (layoutInputInner == null) {
        break missingId;
      }

      id = R.id.layout_new_message;
      ConstraintLayout layoutNewMessage = rootView.findViewById(id);
      if (layoutNewMessage == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_play_bundle;
      View layoutPlayBundle = rootView.findViewById(id);
      if (layoutPlayBundle == null) {
        break missingId;
      }
      BundleItemBinding binding_playBundle = BundleItemBinding.bind(layoutPlayBundle);

      id = R.id.layout_play_side_menu;
      View layoutPlaySideMenu = rootView.findViewById(id);
      if (layoutPlaySideMenu == null) {
        break missingId;
      }
      SideMenuBinding binding_playSideMenu = SideMenuBinding.bind(layoutPlaySideMenu);

      id = R.id.layout_select;
      LinearLayout layoutSelect = rootView.findViewById(id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.layout_select_timer;
      ConstraintLayout layoutSelectTimer = rootView.findViewById(id);
      if (layoutSelectTimer == null) {
        break missingId;
      }

      id = R.id.layout_sending;
      LinearLayout layoutSending = rootView.findViewById(id);
      if (layoutSending == null) {
        break missingId;
      }

      id = R.id.layout_tutorial_side_menu;
      View layoutTutorialSideMenu = rootView.findViewById(id);
      if (layoutTutorialSideMenu == null) {
        break missingId;
      }
      // TutorialSideMenuBinding.bind casts this view to ConstraintLayout and requires image_arrow
      // and image_hand inside it, so those rules apply to the included layout as well.
      TutorialSideMenuBinding binding_tutorialSideMenu = TutorialSideMenuBinding.bind(layoutTutorialSideMenu);

      id = R.id.layout_tutorial_swipe;
      View layoutTutorialSwipe = rootView.findViewById(id);
      if (layoutTutorialSwipe == null) {
        break missingId;
      }
      HandTutorialBinding binding_tutorialSwipe = HandTutorialBinding.bind(layoutTutorialSwipe);

      id = R.id.layout_wait_info;
      ConstraintLayout layoutWaitInfo = rootView.findViewById(id);
      if (layoutWaitInfo == null) {
        break missingId;
      }

      id = R.id.list_message;
      RecyclerView listMessage = rootView.findViewById(id);
      if (listMessage == null) {
        break missingId;
      }

      id = R.id.list_select;
      RecyclerView listSelect = rootView.findViewById(id);
      if (listSelect == null) {
        break missingId;
      }

      id = R.id.lottie_full_screen;
      LottieAnimationView lottieFullScreen = rootView.findViewById(id);
      if (lottieFullScreen == null) {
        break missingId;
      }

      id = R.id.lottie_sending;
      LottieAnimationView lottieSending = rootView.findViewById(id);
      if (lottieSending == null) {
        break missingId;
      }

      // Every id in this sequence is mandatory and none is optional, so removing a view from the
      // layout means removing its block here too, or bind will always throw.
      id = R.id.select_timeout_info;
      ConstraintLayout selectTimeoutInfo = rootView.findViewById(id);
      if (selectTimeoutInfo == null) {
        break missingId;
      }

      id = R.id.text_archive;
      TextView textArchive = rootView.findViewById(id);
      if (textArchive == null) {
        break missingId;
      }

      id = R.id.text_battery;
      TextView textBattery = rootView.findViewById(id);
      if (textBattery == null) {
        break missingId;
      }

      id = R.id.text_bundle;
      TextView textBundle = rootView.findViewById(id);
      if (textBundle == null) {
        break missingId;
      }

      id = R.id.text_dummy_input;
      TextView textDummyInput = rootView.findViewById(id);
      if (textDummyInput == null) {
        break missingId;
      }

      id = R.id.text_gold;
      TextView textGold = rootView.findViewById(id);
      if (textGold == null) {
        break missingId;
      }

      id = R.id.text_new_message;
      TextView textNewMessage = rootView.findViewById(id);
      if (textNewMessage == null) {
        break missingId;
      }

      id = R.id.text_timer_message;
      TextView textTimerMessage = rootView.findViewById(id);
      if (textTimerMessage == null) {
        break missingId;
      }

      id = R.id.text_timer_second;
      TextView textTimerSecond = rootView.findViewById(id);
      if (textTimerSecond == null) {
        break missingId;
      }

      id = R.id.text_toolbar_title;
      TextView textToolbarTitle = rootView.findViewById(id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      id = R.id.text_wait_info_message;
      TextView textWaitInfoMessage = rootView.findViewById(id);
      if (textWaitInfoMessage == null) {
        break missingId;
      }

      // The last lookup; control reaches the constructor call only after every id has been found.
      id = R.id.toolbar_play;
      Toolbar toolbarPlay = rootView.findViewById(id);
      if (toolbarPlay == null) {
        break missingId;
      }

      // The root is cast again here; the arguments follow the constructor's parameter order
      // exactly, with nested bindings passed in place of their container views.
      return new PlayBinding((DrawerLayout) rootView, btnBack, btnBundle, btnGoArchive,
          btnGoBatteryShop, btnGoGoldShop, btnOpenDrawer, btnSend, binding_customPlayStore, divider1,
          divider2, divider3, dividerToolbar, drawerLayout, editInput, imageArchive, imageBattery,
          imageBundle, imageFullScreen, imageGold, newBadge, imageNewImage, imageSendWaitInfo,
          imageSending, imageTimerBackground, imageTimerSector, layoutActionbar, layoutCurrency,
          binding_dialogEffect, binding_dialogScenarioEnd, binding_dialogTimeleap, layoutInput,
          layoutInputInner, layoutNewMessage, layoutPlay, binding_playBundle, binding_playSideMenu,
          layoutSelect, layoutSelectTimer, layoutSending, binding_tutorialSideMenu,
          binding_tutorialSwipe, layoutWaitInfo, listMessage, listSelect, lottieFullScreen,
          lottieSending, selectTimeoutInfo, textArchive, textBattery, textBundle, textDummyInput,
          textGold, textNewMessage, textTimerMessage, textTimerSecond, textToolbarTitle,
          textWaitInfoMessage, toolbarPlay);
    }
    // Reached only through a break; getResourceName turns the failed id into a full name such as
    // com.jalnelia.picka:id/toolbar_play for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on the @NonNull result and on every
    // field being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
