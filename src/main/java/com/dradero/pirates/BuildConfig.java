package com.dradero.pirates;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dradero.pirates";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armProd";
  public static final int VERSION_CODE = 7000;
  public static final String VERSION_NAME = "";
  public static final String FLAVOR_abi = "arm";
  public static final String FLAVOR_ver = "prod";
}
