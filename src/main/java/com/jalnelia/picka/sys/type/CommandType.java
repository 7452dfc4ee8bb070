/*
 * Enumerates command kinds, each paired with a lowercase string returned by getValue.
 */
package com.jalnelia.picka.sys.type;

public enum CommandType {
    SCENARIO("scenario"),
    PLAY("play"),
    EFFECT("effect"),
    CURRENCY("currency"),
    USER("user"),
    SHOP("shop"),
    GIFTICON("gifticon"),
    AD("ad"),
    COME_ON_IN("come_on_in"),
    FAIL_LOGIN("fail_login"),
    SALARY_INFO("salary_info"),
    OK_BUY_PRODUCT("ok_buy_product"),
    FAIL_BUY_PRODUCT("fail_buy_product"),
    UPDATE_GOLD_INFO("update_gold_info"),
    SYSTEM("system");


    /**
     * Every value is a lowercase, underscore-separated form of its constant name, for example
     * COME_ON_IN maps to come_on_in.
     */
    private final String value;

    private CommandType(String s) {
        this.value = s;
    }

    public final String getValue() {
        return this.value;
    }
}
