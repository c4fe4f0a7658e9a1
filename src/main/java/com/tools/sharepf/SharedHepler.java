/*
 * Static shortcuts over the MySharedPreferences singleton. The getters return the default for an
 * empty key, and putString skips empty values; all of them rely on open having been called.
 */
package com.tools.sharepf;

import com.tools.common.StringUtil;

public class SharedHepler {
    public static String getString(String key, String defaul){
        if(StringUtil.isEmptyString(key)){
            return defaul;
        }
        return MySharedPreferences.getSPF().getString(key,defaul);
    }

    public static void putString(String key,String value){
        // An empty value is ignored, so passing one leaves any stored value in place instead of
        // clearing it.
        if(!StringUtil.isEmptyString(value)){
            MySharedPreferences.getSPF().putString(key,value);
        }
    }

    public static int getInt(String key,int defaul){
        if(StringUtil.isEmptyString(key)){
            return defaul;
        }
        return MySharedPreferences.getSPF().getInteger(key,defaul);
    }

    public static void putInt(String key,int value){
        MySharedPreferences.getSPF().putInteger(key,value);
    }
}
