/*
 * Mutable result holder: setRemindPoint fills the field that getPoint reads, and the URL starts as
 * an empty string.
 */
package com.eltetec.offerwall.model.point;

/** The answer of a T-money charge: barcode page and the points left. */
public class BarcodeInfo {
    private String barcodeUrl = "";
    private int point;

    public void setBarcodeUrl(String barcodeUrl) { this.barcodeUrl = barcodeUrl; }
    public String getBarcodeUrl() { return barcodeUrl; }
    public void setRemindPoint(int remindPoint) { this.point = remindPoint; }
    public int getPoint() { return point; }
}
