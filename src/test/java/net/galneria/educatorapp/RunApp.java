/*
 * Launches the activity that the manifest marks as the launcher, with AppConfig pointed at a
 * WordPressServer for as long as it runs. It then runs the main looper for a fixed real-time wait
 * rather than until some condition holds. Afterwards it walks the window's view tree to print the
 * shown texts and draws the whole window into a PNG. It asserts nothing, so it fails only on an
 * exception, such as a missing launch intent or a view of zero size.
 */
package net.galneria.educatorapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import wordpress.WordPressServer;

/**
 * Not a test (surefire's default patterns skip the name): starts the app the way Android does,
 * against the WordPress stand-in. mvn -q test -Dtest=RunApp [-Dwait=3000] [-Dshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        try (WordPressServer server = new WordPressServer()) {
            AppConfig.categories = server.apiRoot() + "categories";
            AppConfig.posts = server.apiRoot() + "posts";
            Context app = RuntimeEnvironment.getApplication();
            // Null when the manifest has no launcher activity, and getComponent below then throws.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            // Let the background threads (AsyncTask, Glide) finish and the main looper run what they post.
            long end = System.currentTimeMillis() + Long.getLong("wait", 3000);
            while (System.currentTimeMillis() < end) {
                // Each round moves the paused looper's clock by 50 ms, then sleeps 50 ms so the
                // worker threads run. -Dwait sets the total, 3000 ms by default.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + cls.getName() + ":");
            printTexts(root);
            // The qualifiers fix a 360 by 640 dp screen at xhdpi, 2 px per dp, so the screen is
            // 720 by 1280 px; a zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // GraphicsMode NATIVE makes this draw real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            String shot = System.getProperty("shot", "target/screen.png");
            // FileOutputStream throws if the folder of the path does not exist.
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + shot);
        }
    }

    private static void printTexts(View v) {
        // isShown is false if this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!v.isShown())
            return;
        // Buttons and other TextView subclasses print too, under their own class name; empty texts
        // are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
