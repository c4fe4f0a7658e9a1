/*
 * Shared constants for the app: protocol ids and model names, delays and timeouts in milliseconds,
 * key strings for request parameters, stored values and Intent extras, and four tables mapping
 * Chinese filter labels to code values. Tool.skipHtml5 and Tool.skipConfUI use START_URL, NAME and
 * DATA as extra keys, and OkHttpUtil.initConfig reads the three HTTP timeouts. The static
 * initializer fills all four maps once, when the class loads.
 */
package com.tools.Constant;

import java.util.HashMap;
import java.util.Map;

public class GlobalFied {

    public static final String U137_PROTOCOL_ID = "P002-D060-B0143-S001";
    public static final String U137_MODEL = "U137Pro";

    /**
     * Delays are in milliseconds: 2000 is two seconds and 3000 is three.
     */
    public static final int TOAST_DELAY_MILLIS = 2000;
    public static final int SPLASH_DELAY_MILLIS = 3000;
    public static final int BACK_DELAY_MILLIS = 2000;

    public static final int DEVICE_TYPE = 1;
    public static final int DIR_TYPE = 2;

    public static final String COMPANY = "jiull-c";

    public static final int TOP = 1;
    public static final int BOTTOM = 0;

    public static final String EN = "en";
    public static final String ZN = "zn";
    public static final int SUCCESS = 0;
    public static final String MODEL = "温湿度";
    public static final String USER_ID_KEY = "userid";
    public static final String AGENT_KEY = "agent";
    public static final String SIGN_KEY = "sign";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String BRANDID_KEY = "brandid";
    public static final String ACCOUNT_KEY = "account";
    public static final String DATA_KEY = "userinfo";
    public static final String CODE = "code";
    /**
     * skipConfUI stores the box id under DATA, so a configuration screen must read the same key to
     * get it.
     */
    public static final String DATA = "data";
    public static final String MSG = "msg";
    /**
     * skipHtml5 puts the page address under this key and the display name under NAME, whose value
     * is "fileNames".
     */
    public static final String START_URL = "startUrl";
    public static final String NAME = "fileNames";
    public static final String PARENT = "parent";
    public static final String PWD_KEY = "pwd";
    public static final String LANGUAGE_KEY = "language";
    public static final String JPUSH_ALIAS_KEY = "alias_key";
    public static final String BOX_ID = "box_id";
    public static final String TRAN_FLAG = "tran_flag";
    public static final String NOR = "normal";
    public static final String DESTEXT = "desctext";
    public static final String ADDRESS = "address";
    public static final String APK_PATH = "/apk_download_path/";
    public static final String FILE_TYPE = "filetype";
    public static final String FILE_TYPE_VAL = "image";
    public static final String WARN = "dev_odd";
    public static final String DISC = "net_odd";
    public static final String BUCKET_NAME = "bucket_name";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String JSON_FAIL = "Json Change fail";
    public static final String BUNDLE_KEY = "bundle_key";
    public static final int NODATA = 404;
    public static final String PROTOCOL_ID = "P008-D007-B0000-S008";

    public static final String PROTOCOL_ID_1 = "P008-D007-B0000-S009";
    public static final String COMPANY_TEST = "gems";
    /**
     * 10 * 1000 = 10000 ms to connect; read and write allow 20000 and 40000 ms.
     */
    public static final int HTTP_CONNECT_TIMEOUT = 10 * 1000;
    public static final int HTTP_READ_TIMEOUT = 20 * 1000;
    public static final int HTTP_WRITE_TIMEOUT = 40 * 1000;

    /**
     * The map references are final but the HashMaps stay mutable, and a HashMap keeps no insertion
     * order, so iterating one to fill a list will not follow the order written in the static
     * block.
     */
    public static final Map<String,Integer> expireStatusMap = new HashMap<>();

    public static final Map<String,String> payTypeMap;

    public static final Map<String,String> orderStatusMap;

    public static final Map<String, String> orderTimeMap;

    static {
        // Labels mean all, expired, and expiring within 7, 15 or 30 days, mapped to -1, 0, 2, 3
        // and 4; no label maps to 1.
        expireStatusMap.put("全部",-1);
        expireStatusMap.put("已过期",0);
        expireStatusMap.put("7天内过期",2);
        expireStatusMap.put("15天内过期",3);
        expireStatusMap.put("30天内过期",4);

        // The other three maps are final and not set at declaration, so Java requires each to be
        // assigned exactly once here.
        payTypeMap = new HashMap<>();
        payTypeMap.put("全部类型","");
        payTypeMap.put("云盒年服务续费","2");
        payTypeMap.put("SIM卡年流量续费","1");

        orderStatusMap = new HashMap<>();
        // Status codes run from -2 to 4 and are stored as strings, unlike the Integer values of
        // expireStatusMap.
        orderStatusMap.put("全部状态","");
        orderStatusMap.put("已作废","-2");
        orderStatusMap.put("已失效","-1");
        orderStatusMap.put("已驳回","0");
        orderStatusMap.put("待付款","1");
        orderStatusMap.put("待审核","2");
        orderStatusMap.put("已支付","3");
        orderStatusMap.put("已完成","4");

        orderTimeMap = new HashMap<>();
        // Time ranges all, within a week, within one month and within three months map to "0"
        // through "3".
        orderTimeMap.put("全部时间", "0");
        orderTimeMap.put("一周内", "1");
        orderTimeMap.put("一个月内", "2");
        orderTimeMap.put("三个月内", "3");
    }
}
