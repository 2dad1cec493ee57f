/*
 * Each constant carries the title shown for it. createOrder sends the constant's name to the
 * server, not its title.
 */
package com.mk.sdk.models.biz;

/**
 * The pay types offered on the pay screen; PayTypeByUnknow leaves the choice to the pay page.
 */
public enum MKPayTypeMenu {
    PayTypeByUnknow("未知"),
    PayTypeByWeChat("微信支付"),
    PayTypeByAliPay("支付宝"),
    PayTypeByUnionPay("银联支付");

    private String title;

    MKPayTypeMenu(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
