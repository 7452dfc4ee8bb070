package com.eltetec.offerwall.ui.contact;

/** The contact form for landscape offerwalls (EltetecContactActivity handles both orientations). */
public class EltetecContactLandScapeActivity extends EltetecContactActivity {
}
