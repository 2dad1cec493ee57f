/*
 * Holds the user id and access token that NaNoSDK.onLoginResult hands to the game's listener; both
 * stay null until they are set.
 */
package com.lanrinex.nanobox.verify;

/**
 * What the game gets on login: the user id and the access token to verify with its server.
 */
public class VerifyToken {

    private String userId;
    private String accessToken;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
