/*
 * A plain order holder that createOrder serialises whole with Gson. Every field name here is
 * therefore a JSON key in the request, and renaming a field changes what is sent.
 */
package com.mk.sdk.models.biz.output;

/**
 * An order to pay; totalFee is in fen.
 */
public class MKOrder {

    private String productId;
    private String productName;
    private String productDescription;
    private String serverId;
    private String serverName;
    /**
     * An int number of fen, e.g. 6.00 yuan is 600. createOrder also copies it into the saved
     * status row, along with productName.
     */
    private int totalFee;
    private String roleId;
    private String roleName;
    /**
     * By default Gson leaves null fields out, so an unset orderId or customInfo is not sent at
     * all.
     */
    private String orderId;
    private String customInfo;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDescription() { return productDescription; }
    public void setProductDescription(String productDescription) { this.productDescription = productDescription; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getTotalFee() { return totalFee; }
    public void setTotalFee(int totalFee) { this.totalFee = totalFee; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCustomInfo() { return customInfo; }
    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
}
