package com.f1005468593.hxs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jiull.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiullClient";
  public static final int VERSION_CODE = 433;
  public static final String VERSION_NAME = "2.8.1";
  public static final String AGENT = "0";
  public static final String BOX_REG = "^([5][0-9A-G][A-Z][2][0-9A-Z][8][0-9A-Z]{4})$";
  public static final String BRANDID = "528";
  public static final String COMPANY = "jiull-c";
  public static final String HTTP_BASE = System.getProperty("HTTP_BASE", "https://api.app.example");
  public static final int LANUCH_IMG = R.mipmap.jiull_lanuch;
  public static final int LOGO = R.mipmap.jiull_c_logo;
  public static final String UM_APPKEY = "";
  public static final String WX_APPID = "";
  public static final String WX_APPSECRET = "";
}
