/*
 * Fills list_product rows with each product's name, price text and a Picasso-loaded image. A tap
 * on a row goes to the listener with the row's current adapter position. In a horizontal strip
 * each item's width is set from the screen width at bind time.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.helper.CustomItemClickListener;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Binds featured products, each with its image, name and price, and reports taps to the given
 * listener.
 */
public class GridProductAdapter extends RecyclerView.Adapter<GridProductAdapter.MyViewHolder> {

    /**
     * Used here only to read the screen width.
     */
    private Context mContext;
    private List<Product> productList;
    /**
     * Called from the click listener that each row gets when it is created.
     */
    private CustomItemClickListener listener;
    private boolean isHorizontal;
    /**
     * The logged-in customer, or "0" for a guest.
     */
    String customerId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgProduct;
        public TextView txtName, txtPrice;

        public MyViewHolder(View view) {
            super(view);
            imgProduct = view.findViewById(R.id.imgProduct);
            txtName = view.findViewById(R.id.txtName);
            txtPrice = view.findViewById(R.id.txtPrice);
        }
    }

    /**
     * In a horizontal strip each item is half the screen wide.
     */
    public GridProductAdapter(Context mContext, List<Product> productList, SessionManager session, String mainUrl,
                              String domain, String webUrl, String storeId, String defaultStoreId, String customerId,
                              CustomItemClickListener listener, boolean isHorizontal) {
        this.mContext = mContext;
        this.productList = productList;
        this.customerId = customerId;
        this.listener = listener;
        this.isHorizontal = isHorizontal;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row while the parent still supplies
        // its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_product, parent, false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        // Set once per holder at creation. The position is read at tap time and can be -1
        // (NO_POSITION) while the row is being removed.
        itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // On a 720 px wide screen each item becomes 360 px wide.
        if (isHorizontal)
            holder.itemView.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        Product product = productList.get(position);
        holder.txtName.setText(product.getName());
        // The price string is shown exactly as stored, for example "$49.00".
        holder.txtPrice.setText(product.getPrice());
        Picasso.get().load(product.getImageUrl()).into(holder.imgProduct);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
