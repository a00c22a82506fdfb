package com.almebex.app.lib.model;

/**
 * One slide or gallery entry: an image with a tap target, or a video when its video code is set.
 * Type "0" is a YouTube video and "1" a Vimeo video. A category or product ID of "0" counts as
 * unset.
 */
public class Masters {
    private String imgUrl;
    private String videoCode;
    private String type;
    private boolean autoplay;
    private String categoryId;
    private String productId;
    private String pageSlug;

    public Masters(String imgUrl, String videoCode, String type, boolean autoplay, String categoryId,
                   String productId, String pageSlug) {
        this.imgUrl = imgUrl;
        this.videoCode = videoCode;
        this.type = type;
        this.autoplay = autoplay;
        this.categoryId = categoryId;
        this.productId = productId;
        this.pageSlug = pageSlug;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPageSlug() {
        return pageSlug;
    }
}
