/*
 * A product with an ID, a name, an image URL and a price string that the adapters show unchanged,
 * such as "$49.00".
 */
package com.almebex.app.lib.model;

public class Product {
    private String id;
    private String name;
    private String imageUrl;
    private String price;

    public Product(String id, String name, String imageUrl, String price) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }
}
