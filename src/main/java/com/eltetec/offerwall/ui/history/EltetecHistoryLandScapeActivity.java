package com.eltetec.offerwall.ui.history;

/** The history for landscape offerwalls (EltetecHistoryActivity handles both orientations). */
public class EltetecHistoryLandScapeActivity extends EltetecHistoryActivity {
}
