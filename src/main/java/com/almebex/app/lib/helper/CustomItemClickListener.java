/*
 * Callback for a tap on a list item, with its adapter position.
 */
package com.almebex.app.lib.helper;

import android.view.View;

public interface CustomItemClickListener {
    void onItemClick(View v, int position);
}
