/*
 * Gson fills it from the userinfo member; saveLogin refuses a login when token or pushid is empty.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * The "userinfo" of a login answer.
 */
public class LoginRpBean {
    private String token;
    private String pushid;

    public String getToken() {
        return token;
    }

    public String getPushid() {
        return pushid;
    }
}
