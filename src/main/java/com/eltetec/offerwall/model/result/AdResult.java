package com.eltetec.offerwall.model.result;

/**
 * The totals of one offer list response: point unit and total point, which a ticket offerwall
 * shows as the tickets held.
 */
public class AdResult {
    private String pointUnit = "";
    private int totalPoint;

    public String getPointUnit() { return pointUnit; }
    public void setPointUnit(String pointUnit) { this.pointUnit = pointUnit; }
    public int getTotalPoint() { return totalPoint; }
    public void setTotalPoint(int totalPoint) { this.totalPoint = totalPoint; }
    public int getTicketCount() { return totalPoint; }
    public boolean getPointRate() { return false; }
}
