/*
 * One home-screen row. The element name sets its kind, and the heading and items per row are fixed
 * at construction, while setters add the layout and tap settings. It always holds four item lists,
 * and callers fill the one that fits the kind through its getter, as HomeActivity does.
 */
package com.almebex.app.lib.model;

import java.util.ArrayList;

/**
 * One row of the home screen, of the kind that its element name picks, with the lists it shows.
 */
public class HomeElement {
    private String elementName;
    private String heading;
    /**
     * False unless set, so rows are horizontal by default.
     */
    private boolean vertical;
    private int elementsInRow;
    /**
     * Null unless set. "circle" is the value that GridCategoryAdapter checks.
     */
    private String imageStyle;
    /**
     * This is 0 when unset.
     */
    private double imageRatio;
    private String imageUrl;
    /**
     * Starts empty rather than null, as textColor does, unlike the other optional strings.
     */
    private String overlayColor = "";
    /**
     * This is 0 when unset.
     */
    private int overlayOpacity;
    private String textColor = "";
    /**
     * This and the next two targets stay null unless they are set.
     */
    private String categoryId;
    private String productId;
    private String pageSlug;
    /**
     * Created empty for every element and final. Each getter returns the live list, so anything
     * added through it is kept.
     */
    private final ArrayList<Masters> sliderList = new ArrayList<>();
    private final ArrayList<Category> categoryList = new ArrayList<>();
    private final ArrayList<Product> productList = new ArrayList<>();
    private final ArrayList<Testimonial> testimonialList = new ArrayList<>();

    public HomeElement(String elementName, String heading, int elementsInRow) {
        this.elementName = elementName;
        this.heading = heading;
        this.elementsInRow = elementsInRow;
    }

    public String getElementName() {
        return elementName;
    }

    public String getHeading() {
        return heading;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public int getElementsInRow() {
        return elementsInRow;
    }

    public String getImageStyle() {
        return imageStyle;
    }

    public void setImageStyle(String imageStyle) {
        this.imageStyle = imageStyle;
    }

    public double getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(double imageRatio) {
        this.imageRatio = imageRatio;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(String overlayColor) {
        this.overlayColor = overlayColor;
    }

    public int getOverlayOpacity() {
        return overlayOpacity;
    }

    public void setOverlayOpacity(int overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPageSlug() {
        return pageSlug;
    }

    public void setPageSlug(String pageSlug) {
        this.pageSlug = pageSlug;
    }

    public ArrayList<Masters> getSliderList() {
        return sliderList;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public ArrayList<Product> getProductList() {
        return productList;
    }

    public ArrayList<Testimonial> getTestimonialList() {
        return testimonialList;
    }
}
