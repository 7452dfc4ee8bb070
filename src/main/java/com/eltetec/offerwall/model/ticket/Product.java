/*
 * Immutable value object for one exchangeable product. DataLoader builds it from a JSON item, and
 * the ticket screens pass it along as the Serializable "product" intent extra.
 */
package com.eltetec.offerwall.model.ticket;

import java.io.Serializable;

/** A product the ticket offerwall exchanges tickets for. */
public class Product implements Serializable {
    private final String productCode;
    private final String name;
    private final String brand;
    /**
     * Price in tickets, which the main screen formats into its count string.
     */
    private final int price;
    private final String imageUrl;
    /**
     * This may be an empty string, because DataLoader reads it with optString while it reads every
     * other field as required.
     */
    private final String warning;

    public Product(String productCode, String name, String brand, int price, String imageUrl, String warning) {
        this.productCode = productCode;
        this.name = name;
        this.brand = brand;
        this.price = price;
        this.imageUrl = imageUrl;
        this.warning = warning;
    }

    public String getProductCode() { return productCode; }
    public String getName() { return name; }
    public String getBrand() { return brand; }
    public int getPrice() { return price; }
    public String getImageUrl() { return imageUrl; }
    public String getWarning() { return warning; }
}
