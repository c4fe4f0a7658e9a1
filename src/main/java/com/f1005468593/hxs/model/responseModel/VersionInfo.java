/*
 * A read-only bean that Gson fills from the update check answer; field names are the JSON keys,
 * and a missing forced stays false.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * The answer of the update check.
 */
public class VersionInfo {
    private String android_version;
    private String android_client;
    private String android_server;
    private String update_info;
    private boolean forced;

    public String getAndroid_version() {
        return android_version;
    }

    public String getAndroid_client() {
        return android_client;
    }

    public String getAndroid_server() {
        return android_server;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public boolean isForced() {
        return forced;
    }
}
