/*
 * Runs as a JUnit test so that Robolectric builds the application, then drives the chosen activity
 * through setup with NATIVE graphics. It lets the main looper run for a fixed time, then reports
 * what is on screen: the shown texts walked from the decor view, the latest toast, the next
 * activity started, and a PNG drawn from the root view.
 */
package launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server and the app under Robolectric, as a user would: Robolectric creates the
 * application from the manifest, then the launcher activity (or -Dlaunch.activity=class, with
 * -Dlaunch.extras=key=value,key=value as string extras) starts. Prints the screen's visible texts
 * and writes a PNG of it (-Dlaunch.png, default target/screen.png). Run it with ./run-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before the activity is built, so requests made during its setup can reach the
        // stub server.
        StubServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            // The first resolved launcher activity is used. With none, get(0) throws
            // IndexOutOfBoundsException.
            name = found.get(0).activityInfo.name;
        }
        // Set in both cases, so the intent names exactly the class that is built below.
        intent.setClassName(app, name);
        // Entries are split on commas, then at the first "=". For example, "a=b=c,x" gives extra a
        // with value "b=c", while x, a blank entry or "=v" (i of 0) are skipped. A value therefore
        // cannot contain a comma.
        for (String kv : System.getProperty("launch.extras", "").split(",")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                intent.putExtra(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        // Class.forName throws if the name is unknown, and asSubclass throws ClassCastException if
        // the class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // launch.wait, 3000 ms by default. During that time the main looper is run every 50 ms, so
        // work posted to it (such as results of the activity's requests handed back to the main
        // thread) takes effect before the report.
        long end = System.currentTimeMillis() + Long.getLong("launch.wait", 3000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("activity: " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent() + " " + next.getExtras());
        }
        // A root that has not been laid out has a size of 0, so 480 by 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE on the class is what makes this drawing produce real pixels.
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.png", "target/screen.png");
        // The target's folder must already exist, or FileOutputStream throws. The stream is closed
        // whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /**
     * Depth-first, in child order. A view that is not shown ends the walk for its whole subtree,
     * and every non-empty TextView, Buttons and EditTexts included, prints on its own line.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
