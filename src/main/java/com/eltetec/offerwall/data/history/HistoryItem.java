/*
 * Immutable row whose four fields are fixed at construction; point entries use the three-argument
 * form.
 */
package com.eltetec.offerwall.data.history;

/**
 * One history row: a point entry (app name, success date, coin) or a T-money charge entry
 * (title, date, points used, T-money amount as the content).
 */
public class HistoryItem {
    private final String title;
    private final String date;
    private final String point;
    private final String content;

    /**
     * Delegates with "" as the content, so rows built this way return an empty content rather than
     * null.
     */
    public HistoryItem(String title, String date, String point) {
        this(title, date, point, "");
    }

    public HistoryItem(String title, String date, String point, String content) {
        this.title = title;
        this.date = date;
        this.point = point;
        this.content = content;
    }

    public String getTitle() { return title; }
    public String getDate() { return date; }
    public String getPoint() { return point; }
    public String getContent() { return content; }
}
