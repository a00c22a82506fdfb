package com.almebex.app.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A pager adapter that, when infinite and given more than one item, loops: a copy of the last item
 * stands before the first and a copy of the first after the last.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected Context context;
    protected ArrayList<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.context = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    private boolean isLooping() {
        return isInfinite && itemList.size() > 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? itemList.size() + 2 : itemList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With looping, page 0 shows the last item and page size + 1 the first.
        int listPosition = isLooping() ? (position + itemList.size() - 1) % itemList.size() : position;
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Called once this adapter is set on the pager: shows the first item.
     */
    public void attach(ViewPager pager) {
        if (isLooping())
            pager.setCurrentItem(1, false);
    }

    /**
     * Called once paging settles: from a copy, moves the pager to the item it copies.
     */
    public void settle(ViewPager pager) {
        int item = pager.getCurrentItem();
        if (isLooping() && (item == 0 || item == itemList.size() + 1))
            pager.setCurrentItem(item == 0 ? itemList.size() : 1, false);
    }
}
