/*
 * Launches the app the way the home screen does and saves a picture of the first screen it shows.
 * The package's launcher intent is resolved to its activity class, and that activity is built and
 * set up with the same intent. Pending work is then run, and the window's decor view is drawn into
 * a bitmap of the view's size. The bitmap is written out as a PNG, and the file's path is printed.
 */
package com.renbenia.onboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (mvn test -Pstart), not a test: starts the stand-in backend with a
 * Google account (-Daccount, default reader@example.com) on the device, launches the launcher
 * activity as the home screen would, and saves the screen it shows to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        addAccount(System.getProperty("account", READER));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names its activity only by class name, so the class is loaded by
        // reflection and narrowed to Activity for Robolectric.buildActivity; asSubclass throws
        // ClassCastException if the name is not an activity.
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // Runs pending work first, so the picture shows the screen after it has settled.
        idle();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of 0, so this relies on setup() having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(png);
        // The quality of 100 has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("The app shows " + activity.getClass().getSimpleName() + ": " + png.getAbsolutePath());
    }
}
