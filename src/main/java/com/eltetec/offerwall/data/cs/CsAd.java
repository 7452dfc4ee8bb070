/*
 * Immutable pair of an ad id and an ad name, Serializable so it can travel inside the contact
 * form's ad list.
 */
package com.eltetec.offerwall.data.cs;

import java.io.Serializable;

/** An ad the user joined, offered in the contact form's ad choice. */
public class CsAd implements Serializable {
    private final String adId;
    private final String adName;

    public CsAd(String adId, String adName) {
        this.adId = adId;
        this.adName = adName;
    }

    public String getAdId() { return adId; }
    public String getAdName() { return adName; }
}
