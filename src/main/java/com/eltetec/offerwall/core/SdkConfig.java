/*
 * getKey always returns the same fixed string constant.
 */
package com.eltetec.offerwall.core;

/**
 * The SDK key that names the abuse-check file.
 */
public class SdkConfig {
    public static String getKey() {
        return "eltetec_offerwall";
    }
}
