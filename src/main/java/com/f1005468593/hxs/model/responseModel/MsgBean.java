/*
 * A read-only bean that Gson fills from the backend; nothing sets it in code, so its field names
 * must match the JSON keys.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * A message about a device, opened in the WebView.
 */
public class MsgBean {
    private String box_id;
    private String devtype;
    private String name;
    private String url;

    public String getBox_id() {
        return box_id;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
