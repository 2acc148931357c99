/*
 * Finds the launcher activity through the package manager instead of by class name, so it follows
 * whatever the manifest declares. The config wait, the main looper run and the two outputs must
 * come in that order, so the dump shows the screen after posted work has run.
 */
package com.quick.command.mck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.utils.Prf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, no test: Robolectric has created MyApp from the manifest; this launches the
 * MAIN/LAUNCHER activity, lets the main looper run while the ad config is fetched, prints what the
 * screen shows and writes target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
        // Polls up to 30 × 100 ms, three seconds, until disable is stored; if the fetch takes
        // longer, the printout shows the fallback text.
        for (int i = 0; i < 30 && Prf.get().getString("disable", "").isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Runs work posted to the main thread, such as the SDK init, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ad config: disable=" + Prf.get().getString("disable", "(not fetched)"));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Sized from the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }

    private static void print(View view, String indent) {
        // A hidden view's children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no #name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level is indented two spaces more.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
