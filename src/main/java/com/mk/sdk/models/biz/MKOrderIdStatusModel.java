/*
 * A plain holder with one field for each MKOrderStatus column. MKPayManager fills it from a new
 * order or from a cursor row, and writes it back by insert.
 */
package com.mk.sdk.models.biz;

/**
 * A row of the MKOrderStatus table: an order to poll, when it is next due (seconds) and how often
 * it was queried.
 */
public class MKOrderIdStatusModel {

    private String orderId;
    private String productName;
    /**
     * Seconds, not milliseconds: createOrder stores currentTimeMillis / 1000.
     */
    private long time;
    /**
     * Set to 1 when createOrder saves the row.
     */
    private int count;
    private int totalFee;
    /**
     * Stays at the int default 0 until it is set; createOrder never sets it.
     */
    private int status;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getTotalFee() { return totalFee; }
    public void setTotalFee(int totalFee) { this.totalFee = totalFee; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
