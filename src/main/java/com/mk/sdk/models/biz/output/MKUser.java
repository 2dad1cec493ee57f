/*
 * Only Gson fills this, from a login or register answer, because it has no setters. The
 * initialisers supply the empty defaults.
 */
package com.mk.sdk.models.biz.output;

/**
 * A logged-in account as the server answers it: token for the SDK's own requests, accessToken
 * for the game's server. Empty strings, never null, where the server gave nothing.
 */
public class MKUser {

    private String userId = "";
    private String token = "";
    private String accessToken = "";
    private String username = "";
    /**
     * MKBaseActivity saves the username and password to shared preferences after a successful
     * login.
     */
    private String password = "";

    public String getUserId() { return userId; }
    public String getToken() { return token; }
    public String getAccessToken() { return accessToken; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
}
