/*
 * Gson fills one per element of the data array in MyDeviceFragment, so field names must match the
 * JSON keys.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * One device of the list answer.
 */
public class MyDeviceBean {
    /**
     * The list shows only the name; the whole bean, with these fields, goes to Tool.skipHtml5 on a
     * tap.
     */
    private String box_id;
    private String name;
    private int status;
    private boolean need_conf;
    private String conf_method;
    private int conf_max_num;
    private String devtype;
    private String url;

    public String getBox_id() {
        return box_id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNeed_conf() {
        return need_conf;
    }

    public String getConf_method() {
        return conf_method;
    }

    public int getConf_max_num() {
        return conf_max_num;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getUrl() {
        return url;
    }
}
