/*
 * Builds HomeActivity, gives Picasso time to deliver its images, then prints and draws the window
 * before it taps into the nested lists. This order matters because the text dump and the PNG only
 * show images that have already arrived. Robolectric records the intent from the tap without
 * launching anything, so the test builds the next activity from that intent.
 */
package com.almebex.app.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almebex.app.example.activity.ProductDetailsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the example under Robolectric, the host: prints what the home screen shows, writes it to
 * target/example.png, then taps a product and prints the host page that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Picasso.get() takes its context from this provider, so the provider must exist before
        // any row binds an image.
        Robolectric.setupContentProvider(PicassoProvider.class); // as Android creates it
        // setup() drives the activity through create and resume, so onCreate has built the home
        // list by the time get() returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs 40 rounds of 50 ms looper time plus 25 ms real sleep. The sleep lets Picasso's
        // threads decode, and the idle runs the results they post to the main thread.
        for (int i = 0; i < 40; i++) { // Picasso's threads load, the main looper shows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        View screen = home.getWindow().getDecorView();
        print(screen, "");
        // The qualifiers give 360 × 1000 dp at 2 px per dp, so the screen is 720 × 2000 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it throws when the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/example.png");

        // In HomeActivity's order the third row is the featured products row. Its second child is
        // cast to the inner list, so a different row layout throws ClassCastException.
        RecyclerView list = (RecyclerView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        ((RecyclerView) ((ViewGroup) list.getChildAt(2)).getChildAt(1)).getChildAt(0).performClick();
        // ProductDetailsActivity prints its class name and the extras of the intent that the tap
        // started.
        print(Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.content), "a tap on the first product opens: ");
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView || view.getClass().getName().contains("Player")) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "]");
        } else if (view instanceof ViewGroup) {
            // The indent grows only inside a RecyclerView, so each nested list level adds two
            // spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
        }
    }
}
