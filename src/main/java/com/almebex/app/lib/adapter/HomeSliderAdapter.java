/*
 * Supplies the pages of the home slideshow pager, passing the item list and infinite flag straight
 * to LoopingPagerAdapter. inflateView always inflates the same image_slider_product page. bindView
 * fills that page for the entry at listPosition: it resets the page to its image state with the
 * progress bar visible, then shows the image through Picasso, a YouTube player or a Vimeo player,
 * depending on the entry's video code and type. Only image pages get a click handler, which opens
 * a category list, product details or a web page.
 */
package com.almebex.app.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.almebex.app.lib.R;
import com.almebex.app.lib.activity.WebViewActivity;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.Masters;
import com.almebex.app.lib.view.AspectRatioImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeSliderAdapter extends LoopingPagerAdapter<Masters> {

    /**
     * Used to start activities from click handlers; the transition call casts it to Activity, so
     * the slider must be built with an Activity context.
     */
    Context mContext;

    public HomeSliderAdapter(Context context, ArrayList<Masters> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        mContext = context;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        // Every page uses the one layout whatever the view type or position, because bindView
        // switches the visible view per entry.
        return LayoutInflater.from(context).inflate(R.layout.image_slider_product, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        // listPosition indexes itemList directly, so it must be a valid index into that list.
        final Masters image = itemList.get(listPosition);

        AspectRatioImageView imageView = convertView.findViewById(R.id.img_pager_item);
        final ProgressBar progressBar = convertView.findViewById(R.id.progressBar);
        YouTubePlayerView youtube_player_view = convertView.findViewById(R.id.youtube_player_view);
        VimeoPlayerView vimeoPlayerView = convertView.findViewById(R.id.vimeoPlayer);
        // Pages are reused, so each bind starts from the image state, with the spinner showing and
        // no click handler.
        youtube_player_view.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        vimeoPlayerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(null);

        if (image.getVideoCode().isEmpty()) {
            // Both Picasso callbacks hide the spinner, so a failed load also stops it spinning.
            Picasso.get().load(image.getImgUrl()).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            convertView.setOnClickListener(view -> {
                Intent i = null;
                // Targets are tried in order: a category id that is neither null nor "0", then
                // such a product id, then a non-empty page slug; if the activity class is missing
                // or nothing is set, i stays null and the tap does nothing.
                if (image.getCategoryId() != null && !image.getCategoryId().equals("0")) {
                    // open category
                    String packageName = mContext.getPackageName() + ".activity.ProductListActivity";
                    try {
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
                if (i != null) {
                    mContext.startActivity(i);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        } else {
            // Type "0" uses the YouTube player and type "1" the Vimeo player; any other type
            // leaves the image view visible with the spinner still showing, since nothing is
            // loaded.
            if (image.getType().equals("0")) {
                youtube_player_view.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                vimeoPlayerView.setVisibility(View.GONE);
                // Video pages hide the spinner at once, because nothing is loaded through Picasso
                // for them.
                progressBar.setVisibility(View.GONE);
                youtube_player_view.getYouTubePlayerWhenReady(youTubePlayer -> {
                    String videoId = image.getVideoCode();
                    // Autoplay loads, mutes and plays once the player is ready; otherwise cueVideo
                    // prepares the video at second 0 without starting it.
                    if (image.isAutoplay()) {

                        youTubePlayer.loadVideo(videoId, 0);
                        youTubePlayer.mute();
                        youTubePlayer.play();
                    } else {
                        youTubePlayer.cueVideo(videoId, 0);
                    }
                });
            } else if (image.getType().equals("1")) {
                youtube_player_view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                vimeoPlayerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Log.d("videothis", image.getVideoCode());
                // The menu and fullscreen buttons are hidden before initialize; the gallery rows
                // leave them as they are.
                vimeoPlayerView.setMenuVisibility(false);
                vimeoPlayerView.setFullscreenVisibility(false);
                // The video code must parse as an int for the Vimeo player, or Integer.parseInt
                // throws NumberFormatException.
                vimeoPlayerView.initialize(Integer.parseInt(image.getVideoCode()));
                if (image.isAutoplay()) {
                    vimeoPlayerView.setVolume(0);
                    vimeoPlayerView.play();
                }
            }
        }
    }

}
