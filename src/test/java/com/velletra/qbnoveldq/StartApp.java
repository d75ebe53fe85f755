/*
 * Walks the app's start and prints the visible text of each screen instead of asserting. The
 * launcher activity comes from the package manager, the consent dialog is accepted, and the
 * activity it starts is built. Each of the four bottom tabs is then clicked in turn. settle is the
 * only way time passes here: a short real sleep for background work, then 100 ms of main-looper
 * time. print walks a view tree through collect.
 */
package com.velletra.qbnoveldq;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: "Start the app"): the replacement server on loopback, the
 * launcher activity from the manifest, the consent dialog accepted, then the main screen and its tabs.
 * Prints what each screen shows. Run it alone: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest's launch intent instead of being named in code.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        print("launcher " + launcher.getSimpleName(), splash.getWindow().getDecorView());
        // Takes the latest dialog shown after the splash has settled to be the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        print("consent dialog", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_sure).performClick();
        Intent next = null;
        // Up to 200 settle rounds, about 10 s of real sleep and 20 s of looper time, wait for the
        // splash to start its next screen. If none starts, next stays null and the following line
        // throws.
        for (int i = 0; i < 200 && next == null; i++) {
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(nextClass, next).setup().get();
        // Twenty settle rounds, about 1 s of sleep and 2 s of looper time, let the main screen's
        // pending work run before it is printed.
        for (int i = 0; i < 20; i++) {
            settle();
        }
        print(nextClass.getSimpleName(), main.getWindow().getDecorView());
        int[] tabs = {R.id.frame_main_case, R.id.frame_main_book, R.id.frame_main_classify, R.id.frame_main_mine};
        String[] names = {"shelf", "bookstore", "categories", "mine"};
        for (int t = 0; t < tabs.length; t++) {
            main.findViewById(tabs[t]).performClick();
            for (int i = 0; i < 20; i++) {
                settle();
            }
            print(nextClass.getSimpleName() + ", tab " + names[t], main.getWindow().getDecorView());
        }
    }

    private static void settle() throws InterruptedException {
        // The real sleep gives work on other threads a chance to finish and post back before the
        // main looper is advanced.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void print(String title, View root) {
        StringBuilder sb = new StringBuilder("=== " + title + " ===\n");
        collect(root, sb);
        System.out.println(sb);
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped; others are trimmed and kept on one line by turning newlines
            // into spaces, in depth-first order.
            if (text != null && text.toString().trim().length() > 0) {
                sb.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
