/*
 * Holds the background image, the layout behind it and the heading of an image-with-overlay row,
 * each looked up once per inflated row.
 */
package com.almebex.app.lib.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;

public class HomeImageWithTextOverlayHolder extends RecyclerView.ViewHolder {
    public ImageView bg_image;
    public View bgLayout;
    public TextView txtHeading;

    public HomeImageWithTextOverlayHolder(View view) {
        super(view);
        bg_image = view.findViewById(R.id.bg_image);
        bgLayout = view.findViewById(R.id.bgLayout);
        txtHeading = view.findViewById(R.id.txtHeading);
    }
}
