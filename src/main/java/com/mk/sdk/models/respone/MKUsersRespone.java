/*
 * Decoded by Gson from the getUserCenterInfo answer. With no setters, these fields are set only by
 * Gson or by the empty-string initialisers.
 */
package com.mk.sdk.models.respone;

/**
 * The user center's data: the account, its bound phone ("" when none) and the service contacts.
 */
public class MKUsersRespone {

    private String username = "";
    private String phoneNumber = "";
    private String servicePhone = "";
    private String serviceQQ = "";
    private String playerGroupQQ = "";

    public String getUsername() { return username; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getServicePhone() { return servicePhone; }
    public String getServiceQQ() { return serviceQQ; }
    public String getPlayerGroupQQ() { return playerGroupQQ; }
}
