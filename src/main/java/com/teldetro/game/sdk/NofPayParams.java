package com.teldetro.game.sdk;

/**
 * Data of one purchase. NofPayControl sets orderID once the server returns an order; the other
 * fields come from the game.
 */
public class NofPayParams {

    private String productId, productName, productDesc, orderID, extension;
    private int price, buyNum;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }

    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public int getPrice() { return price; }
    /**
     * No range checks: price and buyNum take any int, including 0 or negatives.
     */
    public void setPrice(int price) { this.price = price; }

    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }

    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }

    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    @Override
    public String toString() {
        // Lists every field; unset strings print as "null".
        return "NofPayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + ", buyNum=" + buyNum + ", orderID=" + orderID + ", extension=" + extension + "}";
    }
}
