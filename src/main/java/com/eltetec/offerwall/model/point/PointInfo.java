/*
 * Mutable holder whose setters follow the server's keys and whose getters follow the screen.
 * setUserkey fills getUserName, and setDesc1 and setDesc2 fill the first and second warning.
 */
package com.eltetec.offerwall.model.point;

/**
 * The T-money charge screen's point state (api/tcoin/point_main_info): user key, point sum, unit
 * and the two warnings (desc1, desc2).
 */
public class PointInfo {
    private String userName = "";
    private int point;
    private String pointUnit = "";
    private String firstWarning = "";
    private String secondWarning = "";

    public void setUserkey(String userkey) { this.userName = userkey; }
    public String getUserName() { return userName; }
    /**
     * setSumPoint and setPoint write the same field, so whichever runs later wins.
     */
    public void setSumPoint(int sumPoint) { this.point = sumPoint; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public void setPointUnit(String pointUnit) { this.pointUnit = pointUnit; }
    public String getPointUnit() { return pointUnit; }
    public void setDesc1(String desc1) { this.firstWarning = desc1; }
    public String getFirstWarning() { return firstWarning; }
    public void setDesc2(String desc2) { this.secondWarning = desc2; }
    public String getSecondWarning() { return secondWarning; }
}
