/*
 * Renders the home screen as a vertical list of sections, one per HomeElement, each identified by
 * its element name: slideshows, featured categories, featured products, gallery, testimonials or
 * an image with text overlay. getItemViewType returns the position, so onCreateViewHolder reads
 * the element at that index to choose a layout and holder class. onBindViewHolder switches on the
 * same name to fill the holder, mostly by giving a nested RecyclerView its own layout manager and
 * adapter. The constructor reads the session and local database once to fix the customer id handed
 * to product cards. Taps start activities resolved by class name under the app's package, with a
 * slide transition.
 */
package com.almebex.app.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.R;
import com.almebex.app.lib.activity.WebViewActivity;
import com.almebex.app.lib.helper.CustomItemClickListener;
import com.almebex.app.lib.helper.RecyclerTouchListener;
import com.almebex.app.lib.helper.SQLiteHandler;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.HomeElement;
import com.almebex.app.lib.viewholder.HomeCategoryViewHolder;
import com.almebex.app.lib.viewholder.HomeImageWithTextOverlayHolder;
import com.almebex.app.lib.viewholder.SliderViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<HomeElement> homeElements;
    /**
     * Session and database helpers opened with names taken from SessionManager; session is also
     * handed to every GridProductAdapter this adapter creates.
     */
    private SessionManager session;
    private SQLiteHandler db;

    /**
     * Stays "0" unless the session is logged in, in which case the constructor replaces it with
     * the customerId value from the stored user details; it is not re-read afterwards.
     */
    private String customerId = "0";

    public HomePageAdapter(Context mContext, ArrayList<HomeElement> homeElements) {
        this.mContext = mContext;
        this.homeElements = homeElements;

        session = new SessionManager(mContext, SessionManager.getSessionName());
        db = new SQLiteHandler(mContext, SessionManager.getDatabaseName());
        if (session.isLoggedIn()) {
            // Fetching user details from sqlite
            HashMap<String, String> user = db.getUserDetails();
            customerId = user.get("customerId");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view types are item positions, see getItemViewType
        switch (homeElements.get(viewType).getElementName()) {
            case "slideshows":
                View sliderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_slider_layout, parent, false);
                holder = new SliderViewHolder(sliderView);
                break;
            // These four sections share one layout made of a heading and a child RecyclerView;
            // onBindViewHolder sets up the child differently for each name.
            case "featured_categories":
            case "featured_products":
            case "gallery":
            case "testimonials":
                View categoryView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_category_layout, parent, false);
                holder = new HomeCategoryViewHolder(categoryView);
                break;
            case "image_with_text_overlay":
                View imageView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_image_text_overlay_layout, parent, false);
                holder = new HomeImageWithTextOverlayHolder(imageView);
                break;
            // Unknown element names get an empty placeholder view; onBindViewHolder has no
            // matching case for them, so nothing is bound.
            default:
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HomeElement element = homeElements.get(position);
        // One DisplayMetrics per bind, filled from the default display only by the cases that size
        // items against the screen width.
        final DisplayMetrics metrics = new DisplayMetrics();
        switch (element.getElementName()) {
            case "slideshows":
                SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
                // A new HomeSliderAdapter is created on every bind with the infinite flag set to
                // true, and the dots indicator is then tied to the pager that uses it.
                sliderViewHolder.sliderViewPager.setAdapter(new HomeSliderAdapter(mContext, element.getSliderList(), true));
                sliderViewHolder.wormDotsIndicator.setViewPager(sliderViewHolder.sliderViewPager);
                // The dots are shown only when there is more than one slide to page through.
                if (element.getSliderList().size() > 1)
                    sliderViewHolder.wormDotsIndicator.setVisibility(View.VISIBLE);
                else
                    sliderViewHolder.wormDotsIndicator.setVisibility(View.GONE);
                break;
            case "featured_categories":
                HomeCategoryViewHolder listHolder = (HomeCategoryViewHolder) holder;
                // An empty heading hides the title view entirely rather than showing blank space.
                if (element.getHeading().isEmpty()) {
                    listHolder.txtHeading.setVisibility(View.GONE);
                } else {
                    listHolder.txtHeading.setVisibility(View.VISIBLE);
                    listHolder.txtHeading.setText(element.getHeading());
                }
                int itemWidth = 0;
                // Vertical sections use a grid with elementsInRow columns and leave scrolling to
                // the outer list; horizontal sections scroll on their own and get a fixed item
                // width.
                if (element.isVertical()) {
                    listHolder.childRecyclerView.setLayoutManager(new GridLayoutManager(mContext, element.getElementsInRow()));
                    listHolder.childRecyclerView.setNestedScrollingEnabled(false);
                } else {
                    listHolder.childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    listHolder.childRecyclerView.setNestedScrollingEnabled(true);
                    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    // Each item gets an equal share of the screen width minus 8 pixels, for
                    // example 1080 / 4 - 8 = 262, with integer division dropping the remainder; in
                    // the vertical case itemWidth stays 0.
                    itemWidth = width / element.getElementsInRow() - 8;
                }
                listHolder.childRecyclerView.setItemAnimator(new DefaultItemAnimator());
                listHolder.childRecyclerView.setAdapter(new GridCategoryAdapter(mContext, element.getCategoryList(), itemWidth, element.getImageStyle()));
                // The previous touch listener is removed before the new one is added, so rebinding
                // this holder does not stack listeners that would all fire on one tap; the new one
                // is stored on the holder for the next bind.
                listHolder.childRecyclerView.removeOnItemTouchListener(listHolder.touchListener);
                listHolder.childRecyclerView.addOnItemTouchListener(listHolder.touchListener = new RecyclerTouchListener(mContext, listHolder.childRecyclerView, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // position is that of the tapped child item, and its category id and name
                        // become the extras for the category list screen.
                        String packageName = mContext.getPackageName() + ".activity.ProductListActivity";
                        try {
                            Class<?> activityClass = Class.forName(packageName);
                            Intent i = new Intent(mContext, activityClass);
                            i.putExtra("catId", element.getCategoryList().get(position).getId());
                            i.putExtra("catName", element.getCategoryList().get(position).getName());
                            mContext.startActivity(i);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } catch (ClassNotFoundException e) {
                            // If the activity class cannot be found the exception is only printed
                            // and no screen opens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
                break;
            case "featured_products":
                // listHolder and itemWidth are reassigned rather than redeclared, because all
                // cases of the switch share one scope.
                listHolder = (HomeCategoryViewHolder) holder;
                if (element.getHeading().isEmpty()) {
                    listHolder.txtHeading.setVisibility(View.GONE);
                } else {
                    listHolder.txtHeading.setVisibility(View.VISIBLE);
                    listHolder.txtHeading.setText(element.getHeading());
                }
                // Unlike categories, the vertical grid is fixed at 2 columns and a horizontal item
                // is half the screen width with no 8-pixel gap, e.g. 1080 / 2 = 540; elementsInRow
                // is not used here.
                itemWidth = 0;
                if (element.isVertical()) {
                    listHolder.childRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    listHolder.childRecyclerView.setNestedScrollingEnabled(false);
                } else {
                    listHolder.childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    listHolder.childRecyclerView.setNestedScrollingEnabled(true);
                    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int width = metrics.widthPixels;
                    itemWidth = width / 2;
                }
                listHolder.childRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The product adapter gets the session, the URLs and store id from SessionManager
                // and the customer id fixed in the constructor; the last argument is true only for
                // horizontal sections.
                listHolder.childRecyclerView.setAdapter(new GridProductAdapter(mContext, element.getProductList(), session, SessionManager.getMainUrl(),
                        SessionManager.getDomain(), SessionManager.getWebUrl(), SessionManager.getStoreId(),
                        SessionManager.getStoreId(), customerId, new CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        String productId = element.getProductList().get(position).getId();
                        String packageName = mContext.getPackageName() + ".activity.ProductDetailsActivity";
                        try {
                            Class<?> activityClass = Class.forName(packageName);
                            Intent i = new Intent(mContext, activityClass);
                            i.putExtra("productId", productId);
                            mContext.startActivity(i);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, !element.isVertical()));
                break;
            case "gallery":
                listHolder = (HomeCategoryViewHolder) holder;
                if (element.getHeading().isEmpty()) {
                    listHolder.txtHeading.setVisibility(View.GONE);
                } else {
                    listHolder.txtHeading.setVisibility(View.VISIBLE);
                    listHolder.txtHeading.setText(element.getHeading());
                }
                // Gallery and testimonial strips are always horizontal, whatever isVertical
                // returns, and always get a computed item width.
                listHolder.childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                listHolder.childRecyclerView.setNestedScrollingEnabled(true);
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                itemWidth = width / element.getElementsInRow() - 8;
                listHolder.childRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // The gallery is fed the element's slider list, so its items are Masters entries
                // of the same kind as the slideshow's.
                listHolder.childRecyclerView.setAdapter(new GalleryAdapter(mContext, element.getSliderList(), itemWidth));
                break;
            case "testimonials":
                listHolder = (HomeCategoryViewHolder) holder;
                if (element.getHeading().isEmpty()) {
                    listHolder.txtHeading.setVisibility(View.GONE);
                } else {
                    listHolder.txtHeading.setVisibility(View.VISIBLE);
                    listHolder.txtHeading.setText(element.getHeading());
                }
                listHolder.childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                listHolder.childRecyclerView.setNestedScrollingEnabled(true);
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                width = metrics.widthPixels;
                itemWidth = width / element.getElementsInRow() - 8;
                listHolder.childRecyclerView.setItemAnimator(new DefaultItemAnimator());
                // Testimonials use the same elementsInRow-based width, e.g. 720 / 2 - 8 = 352
                // pixels.
                listHolder.childRecyclerView.setAdapter(new TestimonialAdapter(mContext, element.getTestimonialList(), itemWidth));
                break;
            case "image_with_text_overlay":
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                width = metrics.widthPixels;
                // The section's height keeps the configured aspect ratio at full screen width, for
                // example 1080 / 1.5 = 720 pixels, and the int cast truncates any fraction.
                int height = (int) (width / element.getImageRatio());
                HomeImageWithTextOverlayHolder overlayHolder = (HomeImageWithTextOverlayHolder) holder;
                overlayHolder.itemView.getLayoutParams().height = height;
                // An empty overlay color leaves the background as the layout defines it; otherwise
                // the parsed color is applied and its drawable alpha set from the opacity, which
                // Drawable.setAlpha reads in the range 0 to 255.
                if (!element.getOverlayColor().isEmpty()) {
                    overlayHolder.bgLayout.setBackgroundColor(Color.parseColor(element.getOverlayColor()));
                    overlayHolder.bgLayout.getBackground().setAlpha(element.getOverlayOpacity());
                }
                overlayHolder.txtHeading.setText(element.getHeading());
                // An empty text color falls back to black.
                overlayHolder.txtHeading.setTextColor(Color.parseColor(element.getTextColor().isEmpty() ? "#000000" : element.getTextColor()));
                Picasso.get().load(element.getImageUrl()).into(overlayHolder.bg_image, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

                // The tap target follows the same order as the gallery and slider items: category,
                // then product, then page slug, and nothing opens if none is set.
                holder.itemView.setOnClickListener(view -> {
                    Intent i = null;
                    if (element.getCategoryId() != null && !element.getCategoryId().equals("0")) {
                        // open category
                        String packageName = mContext.getPackageName() + ".activity.ProductListActivity";
                        try {
                            Class<?> activityClass = Class.forName(packageName);
                            i = new Intent(mContext, activityClass);
                            i.putExtra("catId", element.getCategoryId());
                            i.putExtra("catName", "");

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (element.getProductId() != null && !element.getProductId().equals("0")) {
                        // open product
                        String packageName = mContext.getPackageName() + ".activity.ProductDetailsActivity";
                        try {
                            Class<?> activityClass = Class.forName(packageName);
                            i = new Intent(mContext, activityClass);
                            i.putExtra("productId", element.getProductId());

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (element.getPageSlug() != null && !element.getPageSlug().isEmpty()) {
                        // open content page
                        i = new Intent(mContext, WebViewActivity.class);
                        i.putExtra("pageSlug", element.getPageSlug());
                        i.putExtra("webUrl", SessionManager.getWebUrl());
                    }
                    if (i != null) {
                        mContext.startActivity(i);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });
                break;
        }
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position and never rebinds, say, a slider holder as a product section; onCreateViewHolder
     * depends on this to index homeElements by viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return homeElements.size();
    }
}
