/*
 * HttpUtil.login serialises it with Gson, so the field names account and pw become the JSON keys.
 */
package com.f1005468593.hxs.model;

/**
 * The body of the login request.
 */
public class LoginBean {
    private String account;
    private String pw;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
