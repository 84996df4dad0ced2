/* Stand-in for the game-SDK aggregator host: what the game asks to be paid. */
package com.daldara.game.sdk.platform;

public class PayData {
    private final String serverId;
    private final String roleId;
    private final double money;
    private final String productName;
    private final String productDec;
    private final String boRanOrderNum;

    public PayData(String serverId, String roleId, double money, String productName, String productDec,
                   String boRanOrderNum) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.money = money;
        this.productName = productName;
        this.productDec = productDec;
        this.boRanOrderNum = boRanOrderNum;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public double getMoney() {
        return money;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDec() {
        return productDec;
    }

    public String getBoRanOrderNum() {
        return boRanOrderNum;
    }

    @Override
    public String toString() {
        return "PayData{" + serverId + ", " + roleId + ", " + money + ", " + productName + ", "
                + productDec + ", " + boRanOrderNum + "}";
    }
}
