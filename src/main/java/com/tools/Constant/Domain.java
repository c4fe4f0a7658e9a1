/*
 * Fixed app identity and endpoint strings. Tool.skipHtml5 copies AGENT, BRANDID and HTTP_BASE into
 * the H5Bean it hands to the web view, and the H5 page addresses are built by appending paths to
 * H5_BASE. All are compile-time constants, so classes that use them must be recompiled after a
 * change.
 */
package com.tools.Constant;

public class Domain {

    public static final String AGENT = "0";
    public static final String BRANDID = "528";

    public final static String COMPANY = "jiull-c";
    public final static String HTTP_BASE = "https://api.vendor.example";
    public final static String H5_BASE = "https://apph5.vendor.example";
    //FAQ网页base
    public final static String FAQ_BASE_URL = "https://cms.vendor.example";

    public final static String PIC_WORKSPACE = "youdian-app";

    public final static String SHARE_TABLE_NAME = "sharef_youdian";
    public final static String APP_KEY = "";
    public final static String APP_ID = "";

    public final static String H5_BASE_URL = H5_BASE + "/patrol/patrol.html";  //网页版
    public final static String H5_COMPLETE_USERINFOR_URL = H5_BASE + "/minecenter/center.html";

    public final static String H5_EAM_URL = H5_BASE + "/minecenter/center.html";  //EAM页面

    //语言类型（国际化）
    public final static String LANGUAGE = "zh";

}
