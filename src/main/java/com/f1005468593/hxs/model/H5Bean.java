/*
 * Has only setters, so a field-reading serialiser such as Gson uses the private field names as the
 * JSON keys the page sees; renaming a field changes that key.
 */
package com.f1005468593.hxs.model;

/**
 * The parameters handed to an H5 page as JSON.
 */
public class H5Bean {
    /**
     * The underscore is part of the key, so it must match what the page reads.
     */
    private String box_id;
    private String agent;
    private String apphostname;
    private String brandid;
    private String devtype;
    private String name;
    private String language;
    private String userid;
    private String token;

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setApphostname(String apphostname) {
        this.apphostname = apphostname;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
