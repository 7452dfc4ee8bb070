/*
 * Mutable form holder set field by field. The six text fields start as empty strings, while adList
 * stays null until setAdList is called.
 */
package com.eltetec.offerwall.data.cs;

import java.io.Serializable;
import java.util.ArrayList;

/** The contact form: question type, joined ad, name, phone, e-mail, question; and the ads to pick from. */
public class CsInfo implements Serializable {
    private String type = "";
    private String adId = "";
    private String name = "";
    private String phone = "";
    private String email = "";
    private String question = "";
    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show
     * here. Check for null before iterating.
     */
    private ArrayList<CsAd> adList;

    /**
     * Each setter stores whatever it receives, null included, replacing the empty default.
     */
    public void setType(String type) { this.type = type; }
    public String getType() { return type; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getAdId() { return adId; }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhone() { return phone; }
    public void setEmail(String email) { this.email = email; }
    public String getEmail() { return email; }
    public void setQuestion(String question) { this.question = question; }
    public String getQuestion() { return question; }
    public ArrayList<CsAd> getAdList() { return adList; }
    public void setAdList(ArrayList<CsAd> adList) { this.adList = adList; }
}
