package com.almebex.app.example.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The host's category page, and the base of its product page: shows the extras it was opened with.
 */
public class ProductListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getClass().getSimpleName() + " " + getIntent().getExtras());
        setContentView(text);
    }
}
