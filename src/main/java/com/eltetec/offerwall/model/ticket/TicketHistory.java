/*
 * Immutable history row built by DataLoader.loadHistory from one JSON item whose six fields are
 * all required. It is Serializable, like Product.
 */
package com.eltetec.offerwall.model.ticket;

import java.io.Serializable;

/**
 * One ticket history row. type: 0 mission, 1 exchange, 2 attendance; period: 0 week, 1 month,
 * 2 three months; ticket: "+n" earned or "-n" spent.
 */
public class TicketHistory implements Serializable {
    private final int type;
    private final int period;
    private final String date;
    private final String detail;
    private final String category;
    /**
     * Kept as the server's text; nothing here parses it into a number, so the sign stays part of
     * the string.
     */
    private final String ticket;

    public TicketHistory(int type, int period, String date, String detail, String category, String ticket) {
        this.type = type;
        this.period = period;
        this.date = date;
        this.detail = detail;
        this.category = category;
        this.ticket = ticket;
    }

    public int getType() { return type; }
    public int getPeriod() { return period; }
    public String getDate() { return date; }
    public String getDetail() { return detail; }
    public String getCategory() { return category; }
    public String getTicket() { return ticket; }
}
