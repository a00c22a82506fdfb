/*
 * Robolectric tests that drive the home page adapter inside a real Activity: they build rows of
 * home elements, lay them out, touch or click items, and check sizes, colours, loaded images and
 * the Intents started. start registers Picasso's provider and SessionManager's settings before
 * launching the host, so it must run before anything builds adapters or loads images. show and
 * pages build on it, and a test may call start more than once, each call replacing the activity
 * field that every helper then uses. Checks on image drawables wait through settle. Video players
 * are checked through a recording proxy player or the Vimeo view's public fields.
 */
package com.almebex.app.lib.adapter;

import static com.almebex.app.example.HomeActivity.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.almebex.app.lib.R;
import com.almebex.app.lib.activity.WebViewActivity;
import com.almebex.app.lib.helper.SQLiteHandler;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.Category;
import com.almebex.app.lib.model.HomeElement;
import com.almebex.app.lib.model.Masters;
import com.almebex.app.lib.model.Product;
import com.almebex.app.lib.model.Testimonial;
import com.almebex.app.lib.viewholder.HomeCategoryViewHolder;
import com.almebex.app.lib.viewholder.HomeImageWithTextOverlayHolder;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The home screen in a host's Activity, worked as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * A file URL that is not expected to load, used where a row or slide needs a URL but the test
     * checks the path taken when loading fails or no image is wanted.
     */
    private static final String NO_IMAGE = "file:///missing.png";
    /**
     * Set by each call of start, so helpers such as opened and pages act on the activity started
     * most recently.
     */
    private Activity activity;
    /**
     * Screen width in pixels of that activity, the base for expected sizes such as width / 3 - 8.
     */
    private int width;

    /**
     * Reports a package name other than the test application's; the category test expects a tap
     * under this host to start no activity.
     */
    public static class ShopWithoutPages extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.nopages";
        }
    }

    /**
     * The provider is set up before the activity is built so Picasso has a context, and the
     * "session" preferences and "shop.db" database named here are the ones the product test later
     * writes to in order to log a customer in.
     */
    private Activity start(Class<? extends Activity> host) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        SessionManager.setSettings("session", "shop.db", "http://localhost/", "http://localhost/page/", "localhost", "1");
        activity = Robolectric.buildActivity(host).setup().get();
        width = activity.getResources().getDisplayMetrics().widthPixels;
        return activity;
    }

    /**
     * The adapter gets a resizable copy of the elements; the single settle afterwards lets layout
     * and the first binds run, and even with an always-true condition it still takes its ten
     * minimum rounds.
     */
    private RecyclerView show(Class<? extends Activity> host, HomeElement... elements) {
        RecyclerView list = new RecyclerView(start(host));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HomePageAdapter(activity, new ArrayList<>(Arrays.asList(elements))));
        activity.setContentView(list);
        settle(() -> true);
        return list;
    }

    /**
     * Lets Picasso's threads load and the main looper run what they post, until done or 10 s pass.
     */
    private static void settle(BooleanSupplier done) {
        // Runs at least 10 rounds and at most 200, each advancing the looper 50 ms and sleeping 25
        // ms of real time. 200 × 50 ms is the 10 s limit. done is only evaluated from round 10 on,
        // so a condition that is true at once still waits about 250 ms of real time.
        for (int i = 0; i < 200 && (i < 10 || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(25_000_000);
        }
    }

    private String opened(String extra) {
        // getNextStartedActivity removes the Intent it returns, so each call consumes one; a later
        // null check passes only if every earlier start was consumed.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(extra);
    }

    private static RecyclerView strip(RecyclerView list, int row) {
        // The row must already be laid out and hold a HomeCategoryViewHolder; otherwise the holder
        // is null or the cast fails.
        return ((HomeCategoryViewHolder) list.findViewHolderForAdapterPosition(row)).childRecyclerView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void touchFirst(RecyclerView list) {
        View item = list.getChildAt(0);
        // Left and top are relative to the list, so the touch lands at the child's centre in the
        // list's own coordinates.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // The down and up go through the list, 50 ms apart, rather than through performClick, so
        // touch listeners on the list see the gesture too.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Tells the listeners on a YouTube player view that the player is ready, with a player that
     * records what it is told.
     */
    private static List<String> playWhenReady(View playerView) {
        List<String> calls = new ArrayList<>();
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[]{YouTubePlayer.class}, (proxy, method, args) -> {
                    // Boolean methods answer false because returning null from a proxy method with
                    // a primitive return type throws; each other call is logged as its name plus
                    // its arguments, e.g. loadVideo[abc, 0.0].
                    if (method.getReturnType() == boolean.class)
                        return false;
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        // Calls onReady on every listener registered with the inner web player, so the code under
        // test sends its cue or load calls to the recording proxy.
        for (YouTubePlayerListener listener : webPlayer(playerView).getListeners())
            listener.onReady(player);
        return calls;
    }

    private static WebViewYouTubePlayer webPlayer(View playerView) {
        // Descends through first children only, so the player must sit on that chain; otherwise
        // the cast to ViewGroup fails.
        while (!(playerView instanceof WebViewYouTubePlayer))
            playerView = ((ViewGroup) playerView).getChildAt(0);
        return (WebViewYouTubePlayer) playerView;
    }

    @Test
    public void categoriesShowAsStripOrGridAndOpenTheHostsListIfItHasOne() {
        // The third argument gives the strip 3 items to a screen width and the grid 4 spans; the
        // grid's empty title should hide its heading.
        HomeElement strip = new HomeElement("featured_categories", "Categories", 3), grid = new HomeElement("featured_categories", "", 4);
        strip.setImageStyle("circle");
        // image needs an activity, so start runs here once; show later starts a second activity
        // that replaces it.
        strip.getCategoryList().add(new Category("7", "Shoes", image(start(Activity.class), "shoes", 0xFFFF0000)));
        grid.setVertical(true);
        RecyclerView list = show(Activity.class, strip, grid);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.txtHeading).getVisibility());
        View shoes = strip(list, 0).getChildAt(0);
        // For example, a width of 1080 px gives 1080 / 3 - 8 = 352 px per item.
        assertEquals(width / 3 - 8, shoes.getWidth());
        assertEquals("Shoes", text(shoes, R.id.txtName));
        ImageView image = shoes.findViewById(R.id.imgCategory);
        settle(() -> image.getDrawable() != null);
        // a circle cut from the middle of the 300 x 200 image
        assertEquals(image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        // A rebind with a payload must not add a second tap handler: after it, one tap has to
        // start exactly one activity, which the null check below confirms.
        list.getAdapter().notifyItemChanged(0, "bound again");
        settle(() -> true);
        touchFirst(strip(list, 0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.almebex.app.example.activity.ProductListActivity", opened.getComponent().getClassName());
        assertEquals("Shoes", opened.getStringExtra("catName"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.txtHeading).getVisibility());
        assertEquals(4, ((GridLayoutManager) strip(list, 1).getLayoutManager()).getSpanCount());

        // The same strip under a host with a different package name must start nothing when
        // tapped.
        touchFirst(strip(show(ShopWithoutPages.class, strip), 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static HomeElement products(boolean vertical) {
        // The vertical flag alone chooses the layout: true gives a 2-span grid, false a horizontal
        // strip of half-width items.
        HomeElement products = new HomeElement("featured_products", "Products", 0);
        products.setVertical(vertical);
        products.getProductList().add(new Product("10", "Sneaker", NO_IMAGE, "$49.00"));
        return products;
    }

    @Test
    public void productsShowAsGridOrStripForTheCustomerAndOpenTheHostsDetails() {
        RecyclerView list = show(Activity.class, products(true), products(false));
        assertEquals(2, ((GridLayoutManager) strip(list, 0).getLayoutManager()).getSpanCount());
        assertEquals(width / 2, strip(list, 1).getChildAt(0).getWidth());
        View sneaker = strip(list, 0).getChildAt(0);
        assertEquals("$49.00", text(sneaker, R.id.txtPrice));
        // With no one logged in, the adapter's customer id is "0".
        assertEquals("0", ((GridProductAdapter) strip(list, 0).getAdapter()).customerId);
        sneaker.performClick();
        assertEquals("10", opened("productId"));

        // Logs a customer in by writing a user row with id 42 into shop.db and setting isLoggedIn
        // in the session preferences; a list shown after that must hand 42 to its product adapter.
        ContentValues user = new ContentValues();
        user.put("customerId", "42");
        new SQLiteHandler(activity, "shop.db").getWritableDatabase().insert("user", null, user);
        activity.getSharedPreferences("session", 0).edit().putBoolean("isLoggedIn", true).commit();
        assertEquals("42", ((GridProductAdapter) strip(show(Activity.class, products(true)), 0).getAdapter()).customerId);
    }

    @Test
    public void overlayRowTakesItsRatioColoursImageAndTarget() {
        // One row sets every option, and the other sets only a ratio and a missing image, to show
        // the defaults.
        HomeElement overlay = new HomeElement("image_with_text_overlay", "Sale", 1), plain = new HomeElement("image_with_text_overlay", "New", 1);
        overlay.setImageRatio(3);
        overlay.setImageUrl(image(start(Activity.class), "sale", 0xFF0000FF));
        overlay.setOverlayColor("#FF0000");
        overlay.setOverlayOpacity(128);
        overlay.setTextColor("#00FF00");
        overlay.setCategoryId("0");
        overlay.setProductId("5");
        plain.setImageRatio(2);
        plain.setImageUrl(NO_IMAGE);
        // A third row of type news is included; nothing is asserted about it, so it only has to be
        // built and bound.
        RecyclerView list = show(Activity.class, overlay, plain, new HomeElement("news", "", 1));
        HomeImageWithTextOverlayHolder row = (HomeImageWithTextOverlayHolder) list.findViewHolderForAdapterPosition(0);
        // Height is width divided by the ratio: ratio 3 on a 1080 px screen gives 360 px.
        assertEquals(width / 3, row.itemView.getHeight());
        ColorDrawable background = (ColorDrawable) row.bgLayout.getBackground();
        // Opacity 128 becomes the background's alpha while the RGB of #FF0000 is kept; the mask
        // below drops the alpha byte before comparing.
        assertEquals(128, background.getAlpha());
        assertEquals(0xFF0000, background.getColor() & 0xFFFFFF);
        assertEquals(0xFF00FF00, row.txtHeading.getCurrentTextColor());
        settle(() -> row.bg_image.getDrawable() != null);
        assertNotNull(row.bg_image.getDrawable());
        // A category id of "0" counts as unset, so the tap opens product 5 instead.
        row.itemView.performClick();
        assertEquals("5", opened("productId"));

        HomeImageWithTextOverlayHolder plainRow = (HomeImageWithTextOverlayHolder) list.findViewHolderForAdapterPosition(1);
        // With no overlay colour the row has no background, and the heading is opaque black.
        assertNull(plainRow.bgLayout.getBackground());
        assertEquals(0xFF000000, plainRow.txtHeading.getCurrentTextColor());
    }

    /**
     * The page that the slideshow's pager makes for each of its positions.
     */
    private List<View> pages(boolean isInfinite, Masters... entries) {
        // pages calls instantiateItem directly for positions 0 to getCount() - 1, with no
        // ViewPager, so an infinite adapter's extra end pages are included.
        FrameLayout container = new FrameLayout(start(Activity.class));
        activity.setContentView(container);
        HomeSliderAdapter adapter = new HomeSliderAdapter(activity, new ArrayList<>(Arrays.asList(entries)), isInfinite);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            pages.add((View) adapter.instantiateItem(container, i));
        return pages;
    }

    private static Masters video(String code, String type, boolean autoplay) {
        // code is the video id and type picks the player: "0" YouTube, "1" Vimeo, while "2" keeps
        // the plain image, as the slide test shows.
        return new Masters(NO_IMAGE, code, type, autoplay, null, null, null);
    }

    private static Masters link(String categoryId, String productId, String pageSlug) {
        // A slide with no video whose tap target comes from its category id, product id or page
        // slug.
        return new Masters(NO_IMAGE, "", "", false, categoryId, productId, pageSlug);
    }

    @Test
    public void slidesShowTheirImageOrPlayerAndPlayAsTold() {
        List<View> pages = pages(false, new Masters(image(start(Activity.class), "slide", 0xFFFF0000), "", "", false, null,
                null, null), link(null, null, null), video("abc", "0", false), video("abc", "0", true), video("1234", "1", true),
                video("xyz", "2", true));
        // Page 0 loads a real image and page 1 the missing one; both progress bars must hide,
        // whether the load succeeded or failed.
        View loaded = pages.get(0).findViewById(R.id.progressBar), failed = pages.get(1).findViewById(R.id.progressBar);
        settle(() -> loaded.getVisibility() == View.GONE && failed.getVisibility() == View.GONE);
        assertEquals(View.GONE, failed.getVisibility());
        View slide = pages.get(0).findViewById(R.id.img_pager_item);
        // Slide images are shown at 3:2, so a width of 600 px gives a height of 400 px.
        assertEquals(slide.getWidth() * 2 / 3, slide.getHeight());

        assertEquals(View.GONE, pages.get(2).findViewById(R.id.img_pager_item).getVisibility());
        // Without autoplay the YouTube slide only cues the video at 0 s; with autoplay it loads
        // the video, mutes it and plays it, in that order.
        assertEquals(Arrays.asList("cueVideo[abc, 0.0]"), playWhenReady(pages.get(2).findViewById(R.id.youtube_player_view)));
        assertEquals(Arrays.asList("loadVideo[abc, 0.0]", "mute", "play"), playWhenReady(pages.get(3).findViewById(R.id.youtube_player_view)));
        VimeoPlayerView vimeo = pages.get(4).findViewById(R.id.vimeoPlayer);
        assertEquals(View.VISIBLE, vimeo.getVisibility());
        // Vimeo slides hide the menu and fullscreen controls and start muted and playing.
        assertFalse(vimeo.menuVisible || vimeo.fullscreenVisible);
        assertTrue(vimeo.videoId == 1234 && vimeo.volume == 0 && vimeo.playing);
        // another type leaves the image showing
        assertEquals(View.VISIBLE, pages.get(5).findViewById(R.id.img_pager_item).getVisibility());
        assertEquals(View.GONE, pages.get(5).findViewById(R.id.youtube_player_view).getVisibility());
    }

    @Test
    public void slideTapOpensTheCategoryElseTheProductElseThePageWithZeroUnset() {
        // Targets are tried as category, then product, then page. A "0" id or an empty slug counts
        // as unset, so the last link opens nothing.
        List<View> pages = pages(false, link("3", "9", "about"), link("0", "9", "about"),
                link(null, "0", "about"), link("0", "0", ""));
        pages.get(0).performClick();
        assertEquals("3", opened("catId"));
        pages.get(1).performClick();
        assertEquals("9", opened("productId"));
        pages.get(3).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The tap starts WebViewActivity, and building that activity from the Intent shows the
        // slug appended to the page base URL given in start.
        pages.get(2).performClick();
        WebView page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.webView);
        assertEquals("http://localhost/page/about", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void slideshowLoopsWithDotsOnlyForMoreThanOneSlide() {
        // Three entries get dots and looping; a single entry gets neither.
        HomeElement slides = new HomeElement("slideshows", "", 1), one = new HomeElement("slideshows", "", 1);
        for (String category : new String[]{"1", "2", "3"})
            slides.getSliderList().add(link(category, null, null));
        one.getSliderList().add(link(null, null, null));
        RecyclerView list = show(Activity.class, slides, one);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.wormDotsIndicator).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.wormDotsIndicator).getVisibility());
        ViewPager pager = list.getChildAt(0).findViewById(R.id.sliderViewPager);
        // Position 1 is the first real slide because position 0 holds a copy of the last one.
        assertEquals(1, pager.getCurrentItem());
        // Jumping to the end copy at 4 and ending a fake drag lets the pager go idle, and the
        // looping adapter moves it to the matching real slide 1; the front copy at 0 likewise
        // leads to 3.
        pager.setCurrentItem(4, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(3, pager.getCurrentItem());

        List<String> shown = new ArrayList<>();
        // The same three links in an infinite adapter give five pages: a copy of slide 3, the
        // three slides, then a copy of slide 1.
        for (View page : pages(true, slides.getSliderList().toArray(new Masters[0]))) {
            page.performClick();
            shown.add(opened("catId"));
        }
        assertEquals(Arrays.asList("3", "1", "2", "3", "1"), shown);
    }

    @Test
    public void galleryAndTestimonialsAreStripsOfItemsThatShowTheirKind() {
        HomeElement gallery = new HomeElement("gallery", "Gallery", 3), testimonials = new HomeElement("testimonials", "Reviews", 3);
        // The gallery reads the slider list: an image targeting product 4 with an unset category,
        // a YouTube video and a Vimeo video with id 77.
        gallery.getSliderList().addAll(Arrays.asList(new Masters(image(start(Activity.class), "look", 0xFF0000FF), "", "",
                false, "0", "4", null), video("abc", "0", true), video("77", "1", true)));
        testimonials.getTestimonialList().add(new Testimonial("Great shoes", "Ann"));
        RecyclerView list = show(Activity.class, gallery, testimonials);
        GalleryAdapter.MyViewHolder picture = (GalleryAdapter.MyViewHolder) strip(list, 0).findViewHolderForAdapterPosition(0);
        assertEquals(width / 3 - 8, picture.itemView.getWidth());
        settle(() -> picture.imgCategory.getDrawable() != null);
        assertNotNull(picture.imgCategory.getDrawable());
        picture.itemView.performClick();
        assertEquals("4", opened("productId"));
        GalleryAdapter.MyViewHolder youTube = (GalleryAdapter.MyViewHolder) strip(list, 0).findViewHolderForAdapterPosition(1);
        // Gallery videos with autoplay load, mute and play, like slides.
        assertEquals(Arrays.asList("loadVideo[abc, 0.0]", "mute", "play"), playWhenReady(youTube.youtube_player_view));
        // After item 1 becomes a video without autoplay, a rebind with a payload must cue xyz at 0
        // s on the same player view; the cue shows as the last JavaScript URL its WebView loaded.
        gallery.getSliderList().set(1, video("xyz", "0", false));
        strip(list, 0).getAdapter().notifyItemChanged(1, "bound again");
        settle(() -> true);
        assertEquals("javascript:cueVideo('xyz',0.0)", shadowOf(webPlayer(youTube.youtube_player_view)).getLastLoadedUrl());
        VimeoPlayerView vimeo = strip(list, 0).getChildAt(2).findViewById(R.id.vimeoPlayer);
        assertTrue(vimeo.playing && vimeo.videoId == 77);
        // a width of 0 keeps the layout's 160dp
        GalleryAdapter adapter = new GalleryAdapter(activity, gallery.getSliderList(), 0);
        // The holder is built and bound directly, outside any list; 160 dp at density 2 would be
        // 320 px.
        GalleryAdapter.MyViewHolder kept = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(kept, 0);
        assertEquals(Math.round(160 * activity.getResources().getDisplayMetrics().density), kept.itemView.getLayoutParams().width);

        // Testimonials use the same count-based width and show their text and author.
        View review = strip(list, 1).getChildAt(0);
        assertEquals(width / 3 - 8, review.getWidth());
        assertEquals("Great shoes", text(review, R.id.txtText));
        assertEquals("Ann", text(review, R.id.txtAuthor));
    }
}
