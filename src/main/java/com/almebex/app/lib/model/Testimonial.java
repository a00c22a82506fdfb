/*
 * One testimonial's text and its author's name, set once.
 */
package com.almebex.app.lib.model;

public class Testimonial {
    private String text;
    private String author;

    public Testimonial(String text, String author) {
        this.text = text;
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }
}
