/*
 * Gson fills versionModel from the data object's versionModel key; without that key, the default
 * model stays.
 */
package com.mk.sdk.models.respone;

/**
 * The server's answer to init.
 */
public class MKInitResponeModel {

    private MKVersionModel versionModel = new MKVersionModel();

    public MKVersionModel getVersionModel() {
        return versionModel;
    }

}
