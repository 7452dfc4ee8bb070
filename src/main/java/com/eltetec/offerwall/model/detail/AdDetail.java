/*
 * Serializable record of one ad's detail page, with public mutable fields and one plain getter per
 * field. The getters add nothing, so a value written directly to a field is what any later getter
 * returns. Text fields start empty, numbers at 0 and both flags false.
 */
package com.eltetec.offerwall.model.detail;

import java.io.Serializable;

/**
 * The premium / detail page of one ad (view_sdk answer). tryType: 0 not tried, 1 tried;
 * categoryType as AdItem (1 CPI ...); highlightTitle marks its highlighted part with '|'.
 */
public class AdDetail implements Serializable {
    /**
     * completed and tryType are separate fields; setting one does not change the other.
     */
    public boolean completed;
    public int tryType;
    public String adType = "";
    public String appPackage = "";
    public String title = "";
    public String highlightTitle = "";
    public String subTitle = "";
    public int categoryType;
    public String categoryName = "";
    /**
     * A whole number; the unit text is kept apart in rewardUnit.
     */
    public int rewardAmount;
    public String rewardUnit = "";
    /**
     * An int colour used as is; no string is parsed here, unlike the text colour of the display
     * settings.
     */
    public int themeColor;
    public String joinButtonText = "";
    public String completeButtonText = "";
    public String detailImageUrl = "";
    public String iconUrl = "";
    public String warning = "";
    public boolean premium;

    public boolean isCompleted() { return completed; }
    public int getTryType() { return tryType; }
    public String getAdType() { return adType; }
    public String getAppPackage() { return appPackage; }
    public String getTitle() { return title; }
    public String getHighlightTitle() { return highlightTitle; }
    public String getSubTitle() { return subTitle; }
    public int getCategoryType() { return categoryType; }
    public String getCategoryName() { return categoryName; }
    public int getRewardAmount() { return rewardAmount; }
    public String getRewardUnit() { return rewardUnit; }
    public int getThemeColor() { return themeColor; }
    public String getJoinButtonText() { return joinButtonText; }
    public String getCompleteButtonText() { return completeButtonText; }
    public String getDetailImageUrl() { return detailImageUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getWarning() { return warning; }
    public boolean isPremium() { return premium; }
}
