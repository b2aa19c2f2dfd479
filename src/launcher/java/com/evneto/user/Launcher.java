package com.evneto.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does and prints the screen it reaches. Not a test: lives in
 * src/launcher/java, which only the `launch` profile compiles and runs (mvn -q test -Plaunch).
 * It starts the backend stand-in on this machine and points the app at it, launches the launcher
 * activity (SplashActivity, or -Dactivity=...) under Robolectric with the app's Application, and
 * follows the activities the app starts by itself until it settles. No clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Runs as a JUnit method only so that Robolectric can supply the Android environment and the
     * app's Application; it asserts nothing.
     */
    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer().start();
        // Set before any activity is built, so anything that reads api.base.url during startup
        // already sees the local backend.
        System.setProperty("api.base.url", backend.url());
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) name = ".ui.core.splash.view.SplashActivity";
        // A leading dot is relative to the app package: ".ui.core.splash.view.SplashActivity"
        // becomes "com.evneto.user.ui.core.splash.view.SplashActivity".
        if (name.startsWith(".")) name = "com.evneto.user" + name;
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().visible().get();
        // let the screen run (delays, network answers) and follow what it starts, as the system would
        for (int step = 0; step < 20; step++) {
            Intent next = null;
            // Each screen gets at most 50 rounds of 100 ms looper time, 5 s in all, to start
            // another activity; the 20 ms real sleep gives background threads time to post
            // results.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // getNextStartedActivity consumes the intent, so each started activity is seen
                // once.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An implicit intent with no component, such as a chooser, ends the walk. After 20
            // hops the walk stops even if screens keep starting others.
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed on so the next screen receives its extras.
            activity = Robolectric.buildActivity(cls, next).setup().visible().get();
        }
        // Drains what the last setup posted before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("=== Activity: " + activity.getClass().getName() + "  (title: " + activity.getTitle() + ")");
        dump(root, new Rect(0, 0, root.getWidth(), root.getHeight()));
        System.out.println("=== end of screen");
        backend.stop();
    }

    private static void dump(View v, Rect screen) {
        // isShown checks all ancestors too, so returning here skips the whole hidden subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            Rect r = new Rect();
            // getGlobalVisibleRect is false for a fully clipped view.
            boolean onScreen = v.getGlobalVisibleRect(r) && Rect.intersects(r, screen);
            if (onScreen && text != null && text.length() > 0) {
                System.out.println(String.format("  %-28s %-24s \"%s\"", v.getClass().getSimpleName(), idName(v), text));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), screen);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        // getResourceEntryName throws for ids that are not resource ids; those print as hex, for
        // example "#1".
        try { return "@id/" + v.getResources().getResourceEntryName(v.getId()); }
        catch (Exception e) { return "#" + Integer.toHexString(v.getId()); }
    }
}
