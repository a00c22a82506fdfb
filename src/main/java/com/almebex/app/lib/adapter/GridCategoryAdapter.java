/*
 * Fills list_category rows from a category list, each with the name as text and an image loaded by
 * Picasso. When the style is "circle", a Picasso transformation crops the image to its centred
 * circle before display. When the item width is positive, it is written into each row's layout
 * params while the row is bound.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.model.Category;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;

/**
 * Binds featured categories, each with its image and name.
 */
public class GridCategoryAdapter extends RecyclerView.Adapter<GridCategoryAdapter.MyViewHolder> {

    /**
     * The caller's list is held, not copied, and is read at bind time.
     */
    private List<Category> categoryList;
    /**
     * A value of 0 or less leaves the width from the layout.
     */
    private int itemWidth;
    /**
     * Compared exactly with "circle", so null or any other value shows the plain image.
     */
    private String imageStyle;

    /**
     * Crops an image to the circle in its middle.
     */
    private static final Transformation CIRCLE = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // The side of the largest centred square; for a 300 × 200 image it is 200.
            int size = Math.min(source.getWidth(), source.getHeight());
            // The offsets here are (300−200)/2 = 50 and 0, so the crop covers x 50 to 250.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            // A fresh ARGB bitmap, so the corners outside the circle stay transparent.
            Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // A circle of radius 100 centred at (100, 100) fills the 200 px square, and the shader
            // paints the square's pixels inside it.
            new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            // Picasso expects a transformation that returns a new bitmap to recycle its input.
            source.recycle();
            return circle;
        }

        @Override
        public String key() {
            return "circle";
        }
    };

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCategory;
        public TextView txtName;

        public MyViewHolder(View view) {
            super(view);
            imgCategory = view.findViewById(R.id.imgCategory);
            txtName = view.findViewById(R.id.txtName);
        }
    }

    /**
     * _itemWidth is forced on every item when above 0. The image style "circle" shows circles.
     */
    public GridCategoryAdapter(Context mContext, List<Category> categoryList, int _itemWidth, String imageStyle) {
        this.categoryList = categoryList;
        itemWidth = _itemWidth;
        this.imageStyle = imageStyle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets layout params from it, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs on every bind because recycled rows keep the params from an earlier bind.
        if (itemWidth > 0)
            holder.itemView.getLayoutParams().width = itemWidth;
        Category category = categoryList.get(position);
        holder.txtName.setText(category.getName());
        RequestCreator request = Picasso.get().load(category.getImageUrl());
        if ("circle".equals(imageStyle))
            request.transform(CIRCLE);
        // The load runs asynchronously, and Picasso replaces any earlier request on the same
        // ImageView, so a recycled row never shows a late image.
        request.into(holder.imgCategory);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
