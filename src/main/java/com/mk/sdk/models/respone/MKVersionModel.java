/*
 * Both fields come from Gson; absent keys leave a status of 0 and an empty download address.
 */
package com.mk.sdk.models.respone;

/**
 * The game's version as the server judges it: status 1 means an update is required first.
 */
public class MKVersionModel {

    private int versionStatus;
    private String downloadUrl = "";

    public int getVersionStatus() { return versionStatus; }
    public String getDownloadUrl() { return downloadUrl; }
}
