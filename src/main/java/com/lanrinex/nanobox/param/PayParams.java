/*
 * A plain holder for a purchase request: the game fills it through setters and reads it back
 * through getters, with no logic of its own.
 */
package com.lanrinex.nanobox.param;

/**
 * A purchase as the game describes it; price is the total fee in fen.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The server id is a String here, while UserExtraData keeps its serverID as an int.
     */
    private String serverId;
    private String serverName;
    /**
     * The price is an int number of fen, so 6 yuan is 600, and a fraction of a fen cannot be
     * expressed.
     */
    private int price;
    private String roleId;
    private String roleName;
    private String orderNo;

    /**
     * MKOrder keeps the same fee, also in fen, under totalFee, and names the description
     * productDescription.
     */
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
}
