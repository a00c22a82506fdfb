/*
 * Fills list_testimonial rows with each testimonial's text and author. A positive item width is
 * written into the row's layout params on every bind, so recycled rows keep the same width.
 */
package com.almebex.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.model.Testimonial;

import java.util.List;

/**
 * Binds testimonials, each with its text and author.
 */
public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.MyViewHolder> {

    private List<Testimonial> testimonialList;
    /**
     * A value of 0 or less keeps the width from the layout.
     */
    private int itemWidth;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtText, txtAuthor;

        public MyViewHolder(View view) {
            super(view);
            txtText = view.findViewById(R.id.txtText);
            txtAuthor = view.findViewById(R.id.txtAuthor);
        }
    }

    public TestimonialAdapter(Context mContext, List<Testimonial> testimonialList, int _itemWidth) {
        this.testimonialList = testimonialList;
        itemWidth = _itemWidth;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_testimonial, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This runs on every bind, since recycled rows keep the params from an earlier bind.
        if (itemWidth > 0)
            holder.itemView.getLayoutParams().width = itemWidth;
        Testimonial testimonial = testimonialList.get(position);
        holder.txtText.setText(testimonial.getText());
        holder.txtAuthor.setText(testimonial.getAuthor());
    }

    @Override
    public int getItemCount() {
        return testimonialList.size();
    }
}
