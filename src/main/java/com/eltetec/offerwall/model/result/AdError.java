/*
 * Mutable, serializable set of offerwall display settings. Each setting has one field and one or
 * more getter aliases, so every alias of a setting returns the same value. Portrait, progress,
 * title and move-top default to on and the other switches to off, and the type starts at 0. The
 * colour is stored as text and parsed on every read, with a fixed fallback.
 */
package com.eltetec.offerwall.model.result;

import android.graphics.Color;

import java.io.Serializable;

/**
 * The offerwall's display settings (its callers name it AdError): the list type and switches the
 * host sets through EltetecOfferwall, and the title, footer and colour the offer list response fills.
 * The synonyms are the names the callers use for one setting.
 */
public class AdError implements Serializable {
    /**
     * No range check: any int set through setOfferwallType or setViewType comes back from all four
     * type getters.
     */
    private int offerwallType;
    private boolean portrait = true;
    private boolean fullScreen;
    private boolean showProgress = true;
    private boolean titleVisible = true;
    private boolean tabType;
    private boolean barTypeDetail;
    private boolean showMoveTopButton = true;
    private boolean showPermissionPopup;
    private boolean ticket;
    private String pubTitle = "";
    private String bottomText = "";
    private String bottomUrl = "";
    private String colorFlag = "";

    public int getOfferwallType() { return offerwallType; }
    public void setOfferwallType(int type) { this.offerwallType = type; }
    public int getViewType() { return offerwallType; }
    public void setViewType(int type) { this.offerwallType = type; }
    public int getLayoutType() { return offerwallType; }
    public int getListType() { return offerwallType; }

    public boolean isPortrait() { return portrait; }
    public void setPortrait(boolean portrait) { this.portrait = portrait; }
    public boolean isFullscreen() { return fullScreen; }
    public boolean isFullScreen() { return fullScreen; }
    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }
    public boolean isProgressEnabled() { return showProgress; }
    public boolean isShowLoading() { return showProgress; }
    public void setShowProgress(boolean show) { this.showProgress = show; }
    public boolean isHeaderVisible() { return titleVisible; }
    public void setTitleVisible(boolean visible) { this.titleVisible = visible; }
    public boolean isTabMode() { return tabType; }
    public void setTabType(boolean tabType) { this.tabType = tabType; }
    public boolean isDetailMode() { return barTypeDetail; }
    public boolean isDetailView() { return barTypeDetail; }
    public void setBarTypeDetail(boolean detail) { this.barTypeDetail = detail; }
    public boolean isMoveTopEnabled() { return showMoveTopButton; }
    public void setShowMoveTopButton(boolean show) { this.showMoveTopButton = show; }
    /**
     * The terms check reads the permission-popup switch, so setShowPermissionPopup(true) makes
     * isTermsRequired() true.
     */
    public boolean isTermsRequired() { return showPermissionPopup; }
    public void setShowPermissionPopup(boolean show) { this.showPermissionPopup = show; }
    public boolean isTicketEnabled() { return ticket; }
    public boolean isTicketOfferwall() { return ticket; }
    public void setTicket(boolean ticket) { this.ticket = ticket; }
    /**
     * Constant false with no field behind it; nothing here can turn it on.
     */
    public boolean isCheckDisabled() { return false; }

    /** color_flag is a colour ("#RRGGBB"); anything else keeps the default blue. */
    public int getMainColor() {
        // Color.parseColor accepts "#RRGGBB" and "#AARRGGBB", so "#FF0000" gives 0xFFFF0000. Any
        // exception it throws yields the fallback, and since nothing is cached, each read parses
        // again.
        try {
            return Color.parseColor(colorFlag);
        } catch (Exception e) {
            return 0xFF3D7BF7;
        }
    }
    /**
     * All four aliases go through getMainColor, so the theme, primary, footer and plain colours
     * are always equal.
     */
    public int getThemeColor() { return getMainColor(); }
    public int getPrimaryColor() { return getMainColor(); }
    public int getColor() { return getMainColor(); }
    public int getFooterColor() { return getMainColor(); }
    public void setColorFlag(String colorFlag) { this.colorFlag = colorFlag; }

    public String getTitle() { return pubTitle; }
    public void setPubTitle(String title) { this.pubTitle = title; }
    /**
     * Footer text and footer link are separate fields, and neither getter checks that the other is
     * set.
     */
    public String getFooterTitle() { return bottomText; }
    public void setBottomText(String text) { this.bottomText = text; }
    public String getFooterUrl() { return bottomUrl; }
    public String getFooterLinkUrl() { return bottomUrl; }
    public void setBottomUrl(String url) { this.bottomUrl = url; }

    @Override
    public String toString() {
        // Shows only the type, orientation, ticket and title; the other settings are left out.
        return "AdError{type=" + offerwallType + ", portrait=" + portrait + ", ticket=" + ticket + ", title=" + pubTitle + "}";
    }
}
