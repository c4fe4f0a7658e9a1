/*
 * Key names for values kept in shared preferences. MyRequest reads LANGUAGE_KEY and TOKEN_KEY to
 * fill request headers, and LANGUAGE and LANGUAGE_KEY are separate keys with different strings.
 */
package com.tools.sharepf;

public class ConstantKey {
    /**用户名*/
    public final static String USERNAME_KEY = "usernamkey";
    /**密码*/
    public final static String PSW_KEY = "pswkey";

    /**国家*/
    public final static String COUNTRY = "country";
    /**语言*/
    public final static String LANGUAGE = "language";
    /**脚本*/
    public final static String SCRIPT = "script";


    /**用于zh cn,en is ...*/
    public static final  String LANGUAGE_KEY="languageKey";

    /**token**/
    public final static String TOKEN_KEY = "token";
    public static final String KEY_USER_ID ="userId" ;
}
