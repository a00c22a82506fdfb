/*
 * Builds a home screen from hand-made HomeElement rows and shows it in a vertical RecyclerView
 * through HomePageAdapter. Every image is a one-colour PNG written to the cache, and its file URL
 * is handed to the models, so Picasso loads it from disk without a network. Settings go into
 * SessionManager first because they are static and the rest of the screen reads them from there.
 */
package com.almebex.app.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.lib.adapter.HomePageAdapter;
import com.almebex.app.lib.helper.SessionManager;
import com.almebex.app.lib.model.Category;
import com.almebex.app.lib.model.HomeElement;
import com.almebex.app.lib.model.Masters;
import com.almebex.app.lib.model.Product;
import com.almebex.app.lib.model.Testimonial;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The host's home screen: site settings pointing at this machine, and one row of each kind.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the site at port 8080 on this machine, with content pages under /page/. The
        // values stay static for the whole process.
        SessionManager.setSettings("example_session", "example.db", "http://localhost:8080/",
                "http://localhost:8080/page/", "localhost", "1");
        ArrayList<HomeElement> elements = new ArrayList<>();

        // The arguments are element name, heading and items per row. The slideshow has an empty
        // heading and three slides.
        HomeElement slides = new HomeElement("slideshows", "", 1);
        // An image slide whose tap target is category "3".
        slides.getSliderList().add(new Masters(image(this, "slide", 0xFF1E88E5), "", "", false, "3", null, null));
        // The next two are video slides: type "0" is YouTube and type "1" is Vimeo, according to
        // Masters.
        slides.getSliderList().add(new Masters("", "yt-video-1", "0", false, null, null, null));
        slides.getSliderList().add(new Masters("", "123456", "1", false, null, null, null));
        elements.add(slides);

        // Three per row. The "circle" style makes GridCategoryAdapter crop each image to a circle.
        HomeElement categories = new HomeElement("featured_categories", "Categories", 3);
        categories.setImageStyle("circle");
        categories.getCategoryList().add(new Category("1", "Shoes", image(this, "shoes", 0xFFE53935)));
        categories.getCategoryList().add(new Category("2", "Bags", image(this, "bags", 0xFF43A047)));
        elements.add(categories);

        // Two vertical products. ExampleRun taps the first one, Sneaker with ID "10".
        HomeElement products = new HomeElement("featured_products", "Featured products", 2);
        products.setVertical(true);
        products.getProductList().add(new Product("10", "Sneaker", image(this, "sneaker", 0xFF8E24AA), "$49.00"));
        products.getProductList().add(new Product("11", "Backpack", image(this, "backpack", 0xFF00897B), "$35.00"));
        elements.add(products);

        // One gallery entry targets product "10" and the other targets the page "about-us".
        HomeElement gallery = new HomeElement("gallery", "Gallery", 2);
        gallery.getSliderList().add(new Masters(image(this, "look", 0xFF5E35B1), "", "", false, null, "10", null));
        gallery.getSliderList().add(new Masters(image(this, "story", 0xFFD81B60), "", "", false, null, null, "about-us"));
        elements.add(gallery);

        HomeElement testimonials = new HomeElement("testimonials", "What customers say", 1);
        testimonials.getTestimonialList().add(new Testimonial("Fast delivery, great shoes.", "Ann"));
        elements.add(testimonials);

        // An image row with an overlay colour, an opacity and a text colour, whose tap target is
        // the page "summer-sale".
        HomeElement overlay = new HomeElement("image_with_text_overlay", "Summer sale", 1);
        overlay.setImageRatio(3);
        overlay.setImageUrl(image(this, "sale", 0xFFFDD835));
        overlay.setOverlayColor("#000000");
        overlay.setOverlayOpacity(90);
        overlay.setTextColor("#FFFFFF");
        overlay.setPageSlug("summer-sale");
        elements.add(overlay);

        // The adapter shows the rows in the order they were added, and ExampleRun's child indexes
        // depend on that order.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new HomePageAdapter(this, elements));
        setContentView(list);
    }

    /**
     * Writes a 300 x 200 PNG of one colour to the cache and returns its file URL.
     */
    public static String image(Context context, String name, int color) {
        // One file per name, so calling again with the same name overwrites the earlier image.
        File file = new File(context.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Fills every pixel with the colour; for example, 0xFF1E88E5 is fully opaque.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Rethrows as unchecked, so onCreate's calls need no try block.
            throw new RuntimeException(e);
        }
        return "file://" + file.getAbsolutePath();
    }
}
