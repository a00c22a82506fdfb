/*
 * Reuses the category page's screen and prints its own class name.
 */
package com.almebex.app.example.activity;

public class ProductDetailsActivity extends ProductListActivity {
}
