/*
 * getPayWay maps the server's payWay text onto these names exactly, case included.
 */
package com.mk.sdk.models.biz;

/**
 * How the server wants an order paid.
 */
public enum MKPayWay {
    PayWayByWFT,
    PayWayByIAPPPAY,
    PayWayByIAPPPAYSDK
}
