/*
 * Enumerates sources of currency, each paired with the string that getValue returns.
 */
package com.jalnelia.picka.model.type;

public enum CurrencySource {
    INIT_EVENT("init_event"),
    PURCHASE("purchase"),
    GIFTICON("gifticon"),
    SALARY("salary"),
    ADMIN("admin"),
    /**
     * The two ad reward constants carry distinct strings, adReward and ad_reward, so their values
     * never collide.
     */
    AD_REWARD_FROM_DB("adReward"),
    AD_REWARD_FROM_SERVER("ad_reward");
    

    private final String value;

    CurrencySource(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
