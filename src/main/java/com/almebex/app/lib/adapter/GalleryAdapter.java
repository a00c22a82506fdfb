/*
 * Binds a horizontal strip of home-page gallery items, where each Masters entry is shown as an
 * image, a YouTube player or a Vimeo player inside one list_gallery row. The constructor takes the
 * list and an optional fixed item width, which HomePageAdapter computes from the screen width.
 * onBindViewHolder first puts the row back into its image state with no click listener, then picks
 * a path from the entry's video code and type. Only image entries get a click handler, which opens
 * a category list, product details or a web page, in that order of preference.
 */
package com.almebex.app.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.almebex.app.lib.R;
import com.almebex.app.lib.activity.WebViewActivity;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.Masters;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    private Context mContext;
    private List<Masters> galleryList;
    /**
     * Width in pixels forced onto each row's layout params; 0 or less leaves the width from the
     * layout file untouched.
     */
    private int itemWidth = 0;

    /**
     * Holds the three alternative views of one row; after each bind exactly one of them is
     * visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgCategory;
        YouTubePlayerView youtube_player_view;
        VimeoPlayerView vimeoPlayer;

        public MyViewHolder(View view) {
            super(view);
            imgCategory = view.findViewById(R.id.imgCategory);
            youtube_player_view = itemView.findViewById(R.id.youtube_player_view);
            vimeoPlayer = itemView.findViewById(R.id.vimeoPlayer);
        }
    }


    public GalleryAdapter(Context mContext, List<Masters> galleryList, int _itemWidth) {
        this.galleryList = galleryList;
        this.mContext = mContext;
        itemWidth = _itemWidth;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_gallery, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Set on every bind so a recycled row keeps the computed width; for example a 1080-pixel
        // screen with 3 elements per row gives 1080 / 3 - 8 = 352 pixels.
        if (itemWidth > 0)
            holder.itemView.getLayoutParams().width = itemWidth;
        final Masters image = galleryList.get(position);

        // Rows are recycled, so each bind restores the image state and drops the old click
        // handler; otherwise a video row reused for an image would keep its player showing and its
        // stale listener.
        holder.youtube_player_view.setVisibility(View.GONE);
        holder.imgCategory.setVisibility(View.VISIBLE);
        holder.vimeoPlayer.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (image.getVideoCode().isEmpty()) {
            Picasso.get().load(image.getImgUrl()).into(holder.imgCategory, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {

                }
            });
            holder.itemView.setOnClickListener(view -> {
                Intent i = null;
                // Targets are tried in order: a category id that is neither null nor "0" wins,
                // then such a product id, then a non-empty page slug; if none applies i stays null
                // and the tap does nothing.
                if (image.getCategoryId() != null && !image.getCategoryId().equals("0")) {
                    // open category
                    String packageName = mContext.getPackageName() + ".activity.ProductListActivity";
                    try {
                        // The activity class is looked up by name under the app's own package at
                        // runtime; if it is not found the exception is only printed, i stays null
                        // and no screen opens.
                        Class<?> activityClass = Class.forName(packageName);
                        i = new Intent(mContext, activityClass);
                        i.putExtra("catId", image.getCategoryId());
                        i.putExtra("catName", "");

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (image.getProductId() != null && !image.getProductId().equals("0")) {
                    // open product
                    String packageName = mContext.getPackageName() + ".activity.ProductDetailsActivity";
                    try {
                        Class<?> activityClass = Class.forName(packageName);
                        i = new Intent(mContext, activityClass);
                        i.putExtra("productId", image.getProductId());

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (image.getPageSlug() != null && !image.getPageSlug().isEmpty()) {
                    // open content page
                    i = new Intent(mContext, WebViewActivity.class);
                    i.putExtra("pageSlug", image.getPageSlug());
                    i.putExtra("webUrl", SessionManager.getWebUrl());
                }
                // The transition call casts mContext to Activity, so the adapter must be built
                // with an Activity context.
                if (i != null) {
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        } else {
            // Type "0" plays the code through the YouTube player and type "1" through the Vimeo
            // player; any other type leaves the reset image view showing with nothing loaded into
            // it.
            if (image.getType().equals("0")) {
                holder.youtube_player_view.setVisibility(View.VISIBLE);
                holder.imgCategory.setVisibility(View.GONE);
                holder.vimeoPlayer.setVisibility(View.GONE);
                // The lambda runs once the player is ready; autoplay loads the video, mutes it and
                // plays it, while otherwise cueVideo only prepares it at second 0 without starting
                // playback.
                holder.youtube_player_view.getYouTubePlayerWhenReady(youTubePlayer -> {
                    String videoId = image.getVideoCode();
                    if (image.isAutoplay()) {

                        youTubePlayer.loadVideo(videoId, 0);
                        youTubePlayer.mute();
                        youTubePlayer.play();
                    } else {
                        youTubePlayer.cueVideo(videoId, 0);
                    }
                });
            } else if (image.getType().equals("1")) {
                holder.youtube_player_view.setVisibility(View.GONE);
                holder.imgCategory.setVisibility(View.GONE);
                holder.vimeoPlayer.setVisibility(View.VISIBLE);
                Log.d("videothis", image.getVideoCode());
                // The Vimeo player takes a numeric id, so the video code must parse as an int here
                // or Integer.parseInt throws NumberFormatException.
                holder.vimeoPlayer.initialize(Integer.parseInt(image.getVideoCode()));
                // Volume 0 is set before play so autoplayed Vimeo videos start muted, like the
                // YouTube branch.
                if (image.isAutoplay()) {
                    holder.vimeoPlayer.setVolume(0);
                    holder.vimeoPlayer.play();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

}
