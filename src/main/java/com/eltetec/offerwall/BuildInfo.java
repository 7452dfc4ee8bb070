/*
 * Holds compile-time build constants: package name, release build type, version 68 named 1.3.2,
 * debugging off.
 */
package com.eltetec.offerwall;

public final class BuildInfo {
  public static final String PACKAGE_NAME = "com.eltetec.offerwall";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "1.3.2";
  public static final boolean DEBUG = false;
}
