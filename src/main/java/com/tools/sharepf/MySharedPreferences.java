/*
 * Lazily created single wrapper around one private preferences file named sharef_youdian. open
 * must be called with a Context before any getter or setter, because share and editor stay null
 * until then. Each put or remove is applied at once through the one shared editor.
 */
package com.tools.sharepf;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
	protected SharedPreferences share;
	protected SharedPreferences.Editor editor;

	private static MySharedPreferences intance=null;

    private MySharedPreferences(){
    }

   public static MySharedPreferences getSPF(){
       if(intance==null){
           intance=new MySharedPreferences();
       }
       return intance;
   }

    /**
     * Calling open again replaces both the preferences and the editor.
     */
    public void open(Context context) {
        share = context.getSharedPreferences("sharef_youdian", Context.MODE_PRIVATE);
        editor = share.edit();
    }

    public void putBoolean(String key, boolean boo) {
        editor.putBoolean(key, boo);
        commit();
    }

    public void putFloat(String key, float f) {
        editor.putFloat(key, f);
        commit();
    }

    public void putInteger(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        commit();
    }

    public boolean getBoolean(String key, boolean defaul) {
        return share.getBoolean(key, defaul);
    }

    public float getFloat(String key, float defaul) {
        return share.getFloat(key, defaul);
    }

    public int getInteger(String key, int defaul) {
        return share.getInt(key, defaul);
    }

    public long getLong(String key, long defaul) {
        return share.getLong(key, defaul);
    }

    public String getString(String key, String defaul) {
        return share.getString(key, defaul);
    }

    /**
     * apply writes to disk in the background but updates the in-memory values at once, so a getter
     * called next already sees the change; no write result is reported.
     */
    public void commit() {
        editor.apply();//apply()比commit()更快
    }

    public boolean isKeyExists(String key) {
        return share.contains(key);
    }

    public void remove(String key) {
        editor.remove(key);
        commit();
    }

    /**
     * Removes every key in the file, not only the keys named in ConstantKey.
     */
    public void clear() {
        editor.clear();
        commit();
    }

}
