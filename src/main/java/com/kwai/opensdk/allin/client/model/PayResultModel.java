package com.kwai.opensdk.allin.client.model;

/**
 * Result of a finished payment.
 */
public class PayResultModel {
    private String productID;
    private String extension;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
