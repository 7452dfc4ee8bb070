/*
 * Holds the totals of one offer list answer in plain mutable fields, read and written through
 * getters and setters.
 */
package com.eltetec.offerwall.model.result;

/**
 * The totals of one offer list response: point unit, total point and tickets earned.
 */
public class AdResult {
    /**
     * Starts as an empty string, not null, so reading the unit before any set gives a usable
     * value.
     */
    private String pointUnit = "";
    private int totalPoint;
    private int ticketCount;

    public String getPointUnit() { return pointUnit; }
    public void setPointUnit(String pointUnit) { this.pointUnit = pointUnit; }
    public int getTotalPoint() { return totalPoint; }
    public void setTotalPoint(int totalPoint) { this.totalPoint = totalPoint; }
    public int getTicketCount() { return ticketCount; }
    public boolean getPointRate() { return false; }
}
