/*
 * Groups the callback interfaces passed between the managers and their callers. IMKRequestCallback
 * receives the raw answer and is the type MKUsersManager.request takes. Each other interface adds
 * one typed success method; a manager's Answer subclass wraps it and forwards managerFail
 * unchanged.
 */
package com.mk.sdk.manager.api.callback;

import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKUser;
import com.mk.sdk.models.respone.MKInitResponeModel;
import com.mk.sdk.models.respone.MKUsersRespone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The managers' callbacks. Each is called on the main thread; managerFail carries the server's
 * message, or MKMacro's network or data error text.
 */
public class MKCallback {

    public interface IMKManagerCallback {
        void managerFail(String errorString);
    }

    /** the server's answer, whose code said success */
    public interface IMKRequestCallback extends IMKManagerCallback {
        /**
         * May throw JSONException when the answer lacks a field; MKUsersManager then calls
         * managerFail with the data error text.
         */
        void requestSuccess(JSONObject answer) throws JSONException;
    }

    public interface IMKInitCallback extends IMKManagerCallback {
        void initSuccess(MKInitResponeModel initResponeModel);
    }

    public interface IMKInstallCallback extends IMKManagerCallback {
        void installSuccess();
    }

    public interface IMKLoginCallback extends IMKManagerCallback {
        void loginSuccess(MKUser user);
    }

    public interface IMKSuccessCallback extends IMKManagerCallback {
        void success();
    }

    public interface IMKGetUserCenterInfoCallback extends IMKManagerCallback {
        void getUserCenterInfoSuccess(MKUsersRespone usersRespone);
    }

    public interface IMKGetPayWayCallback extends IMKManagerCallback {
        void getPayWaySuccess(MKPayWay payWay);
    }

    public interface IMKCreateOrderCallback extends IMKManagerCallback {
        void createOrderSuccess(String orderString);
    }

    public interface IMKgetOrderStatus extends IMKManagerCallback {
        /**
         * Receives the data array exactly as it came, with no parsing of its entries.
         */
        void getOrderStatusSuccess(JSONArray jsonArray);
    }
}
