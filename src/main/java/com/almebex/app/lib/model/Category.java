/*
 * A featured category with an ID, a display name and an image URL, all set once in the
 * constructor.
 */
package com.almebex.app.lib.model;

public class Category {
    private String id;
    private String name;
    private String imageUrl;

    public Category(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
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
}
