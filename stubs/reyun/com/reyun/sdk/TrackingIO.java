/*
 * Stand-in for ReYun's TrackingIO SDK, which no package registry serves: the members the MK SDK
 * calls, each logging its call under the tag "ReYun".
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i("ReYun", "TrackingIO.init appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        Log.i("ReYun", "TrackingIO.setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }
}
