/*
 * Mutable value for one offer, filled through setters and read through many alias getters, each
 * alias returning one of the fields below, so changing a field touches every alias of it. Text
 * fields start empty, tryFlag starts as "0", numbers at 0 and flags false. The text and numeric
 * forms of category and coin are separate fields that no setter keeps in step.
 */
package com.eltetec.offerwall.model.offer;

import java.io.Serializable;

/**
 * One offer of the offer list (offerSDK / api/offer_mini item_list entry). The getters under
 * several names are the names the list, grid, mini and premium views use for one field.
 * try_flag "1" = tried (participated / install check), "0" = not yet.
 */
public class AdItem implements Serializable {
    private String appKey = "";
    private String appName = "";
    private String appIcon = "";
    private String listImage = "";
    private String contextText = "";
    private String actionPlan = "";
    private String adCategory = "";
    /**
     * Written only by setAdCategoryInt; setAdCategory does not parse into it, so both must be set
     * for the text and the number to agree.
     */
    private int adCategoryInt;
    private String adFlag = "";
    private String coin = "";
    /**
     * Written only by setCoinInt: setCoin("1,000") leaves getReward, getPoint and getSortValue at
     * 0 until setCoinInt(1000) is called.
     */
    private int coinInt;
    /**
     * Default "0", so a fresh item reads as not tried; setTryFlag, setInstallStatus and
     * setParticipated all write this one field, and the last call wins.
     */
    private String tryFlag = "0";
    private String packageName = "";
    private String targetOkPackage = "";
    private String targetNoPackage = "";
    private boolean cps;
    private boolean premium;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getAppName() { return appName; }
    public String getTitle() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppIcon() { return appIcon; }
    public String getIconUrl() { return appIcon; }
    public void setAppIcon(String appIcon) { this.appIcon = appIcon; }
    public String getImageUrl() { return listImage; }
    public void setListImage(String listImage) { this.listImage = listImage; }
    public String getAdContext() { return contextText; }
    public String getSubTitle() { return contextText; }
    public String getSubtitle() { return contextText; }
    public String getPremiumSubTitle() { return contextText; }
    /**
     * setContextText and setAdContext write the same field that the four getters above read.
     */
    public void setContextText(String text) { this.contextText = text; }
    public void setAdContext(String text) { this.contextText = text; }
    public String getActionPlan() { return actionPlan; }
    public String getConfirmMessage() { return actionPlan; }
    public String getClickMessage() { return actionPlan; }
    public void setActionPlan(String actionPlan) { this.actionPlan = actionPlan; }
    public String getAdCategory() { return adCategory; }
    public String getCategoryName() { return adCategory; }
    public void setAdCategory(String adCategory) { this.adCategory = adCategory; }
    /** 1 CPI, 2 CPE, 3 CPS, 4 CPC, 5 CPA, 6 CPM */
    public int getAdCategoryInt() { return adCategoryInt; }
    public int getCategoryType() { return adCategoryInt; }
    public int getCategory() { return adCategoryInt; }
    public void setAdCategoryInt(int adCategoryInt) { this.adCategoryInt = adCategoryInt; }
    public String getAdFlag() { return adFlag; }
    public String getAdType() { return adFlag; }
    public void setAdFlag(String adFlag) { this.adFlag = adFlag; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public int getCoinInt() { return coinInt; }
    public int getReward() { return coinInt; }
    public int getPoint() { return coinInt; }
    public int getSortValue() { return coinInt; }
    public void setCoinInt(int coinInt) { this.coinInt = coinInt; }
    public String getTryFlag() { return tryFlag; }
    public String getCheckType() { return tryFlag; }
    public String getInstallState() { return tryFlag; }
    public String getInstallStatus() { return tryFlag; }
    /**
     * Only the exact string "1" counts, so setTryFlag("Y") reads as not participated.
     */
    public boolean isParticipated() { return "1".equals(tryFlag); }
    public void setTryFlag(String tryFlag) { this.tryFlag = tryFlag; }
    public void setInstallStatus(String status) { this.tryFlag = status; }
    /**
     * Maps "Y" to "1" and anything else, "y" or null included, to "0"; e.g. setParticipated("N")
     * makes isParticipated() false.
     */
    public void setParticipated(String yn) { this.tryFlag = "Y".equals(yn) ? "1" : "0"; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    /**
     * Both package names are stored as given; nothing here checks them against installed apps.
     */
    public String getTargetOkPackage() { return targetOkPackage; }
    public void setTargetOkPackage(String p) { this.targetOkPackage = p; }
    public String getTargetNoPackage() { return targetNoPackage; }
    public void setTargetNoPackage(String p) { this.targetNoPackage = p; }
    public boolean isCps() { return cps; }
    public void setCps(boolean cps) { this.cps = cps; }
    public boolean isPremium() { return premium; }
    public void setPremium(boolean premium) { this.premium = premium; }
}
