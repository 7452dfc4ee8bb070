/*
 * Integer ids that name data-binding variables. _all is 0 and the others run consecutively from 1
 * in alphabetical order of name. Binding code compares these ints, so renumbering a constant
 * changes which variable an id selects.
 */
package com.jalnelia.picka;

/**
 * Ids of the data-binding variables, in the generated order (_all, then the names sorted).
 */
public class BR {
  /**
   * Zero stands for every variable at once, as in the data-binding convention.
   */
  public static final int _all = 0;

  public static final int callInfo = 1;

  public static final int editClickListener = 2;

  public static final int event = 3;

  public static final int eventHandler = 4;

  public static final int eventItem = 5;

  public static final int fragment = 6;

  public static final int friend = 7;

  public static final int info = 8;

  public static final int item = 9;

  public static final int offerBonus = 10;

  public static final int offerGoods = 11;

  public static final int offerItem = 12;

  public static final int playClickListener = 13;

  public static final int playFriend = 14;

  public static final int playable = 15;

  public static final int product = 16;

  public static final int purchase = 17;

  public static final int purchaseItem = 18;

  public static final int replaceClickListener = 19;

  public static final int rewardIds = 20;

  public static final int rewardUrls = 21;

  public static final int room = 22;

  public static final int scenario = 23;

  public static final int selected = 24;

  public static final int story = 25;

  public static final int storyItem = 26;

  public static final int storyListener = 27;

  public static final int videoAdViewModel = 28;

  public static final int viewModel = 29;
}
