/*
 * Holds one slideshow row's pager and dot indicator, looked up by id in the row view, and hands
 * the pager to any LoopingPagerAdapter. Each adapter change passes the pager to the new adapter's
 * attach. Each return of scrolling to rest passes it to settle, where the adapter can move it to
 * another position.
 */
package com.almebex.app.lib.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almebex.app.lib.R;
import com.almebex.app.lib.adapter.LoopingPagerAdapter;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class SliderViewHolder extends RecyclerView.ViewHolder {
    public ViewPager sliderViewPager;
    public WormDotsIndicator wormDotsIndicator;

    public SliderViewHolder(View view) {
        super(view);
        sliderViewPager = view.findViewById(R.id.sliderViewPager);
        wormDotsIndicator = view.findViewById(R.id.wormDotsIndicator);
        // A looping adapter takes over paging past its ends.
        sliderViewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
            if (newAdapter instanceof LoopingPagerAdapter)
                ((LoopingPagerAdapter<?>) newAdapter).attach(pager);
        });
        sliderViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The adapter is read afresh at each idle state because it can be replaced after
                // this listener is registered.
                if (state == ViewPager.SCROLL_STATE_IDLE && sliderViewPager.getAdapter() instanceof LoopingPagerAdapter)
                    ((LoopingPagerAdapter<?>) sliderViewPager.getAdapter()).settle(sliderViewPager);
            }
        });
    }
}
