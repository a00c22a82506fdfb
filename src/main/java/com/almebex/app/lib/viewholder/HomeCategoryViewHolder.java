/*
 * Holds the heading and the inner list of a home row, both looked up once when the row is
 * inflated.
 */
package com.almebex.app.lib.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.helper.RecyclerTouchListener;

public class HomeCategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView txtHeading;
    public RecyclerView childRecyclerView;
    /**
     * Not set here, so it stays null until the holder's user assigns it.
     */
    public RecyclerTouchListener touchListener;

    public HomeCategoryViewHolder(View view) {
        super(view);
        txtHeading = view.findViewById(R.id.txtHeading);
        childRecyclerView = view.findViewById(R.id.childRecyclerView);
    }
}
