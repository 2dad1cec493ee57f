/*
 * Stand-in for ReYun's game tracking SDK, which no package registry serves: the members the MK
 * SDK calls, each logging its call under the tag "ReYun".
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class ReYunGame {

    public static void initWithKeyAndChannelId(Context context, String appId, String channelId) {
        Log.i("ReYun", "ReYunGame.init appId=" + appId + " channelId=" + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
                                  float virtualCoinAmount, String iapName, long iapAmount, int level) {
        Log.i("ReYun", "ReYunGame.setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount
                + " " + virtualCoinAmount + " " + iapName + " " + iapAmount + " " + level);
    }
}
