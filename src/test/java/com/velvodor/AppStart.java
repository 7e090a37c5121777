/*
 * Keeps the app running step by step until MainActivity is reached or 30 s pass. Each round runs
 * the main looper, answers a showing agreement dialog, then passes the guide pager once no dialog
 * is showing, then builds the next activity the app asked to start. About 3 s more of looper runs
 * follow, so pending answers reach the screen. Then the on-screen texts are printed and the window
 * is drawn into a PNG. printTexts walks the view tree depth-first and skips hidden or fully
 * clipped views together with their children.
 */
package com.velvodor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvodor.activity.MainActivity;
import com.velvodor.activity.welcomAndGuide.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host (README: mvn -q test -Dtest=AppStart): starts the
 * API server, launches the launcher activity, starts each activity that the app starts, and where
 * the app waits for its user (the first launch's agreement and guide) taps as a user would. On the
 * main screen it prints the texts shown and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Starting the server also points the app's API address at it, clears the default EventBus
        // and turns ButterKnife's click handling back on.
        TestSupport.startServer();
        System.out.println("API server: " + TestSupport.server.base());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // If MainActivity never comes, the loop stops at the deadline, and the report covers
        // whichever activity is current.
        long end = System.currentTimeMillis() + 30000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog holding the agree button is clicked; any other dialog is left showing.
            if (dialog != null && dialog.isShowing() && dialog.getWindow().findViewById(R.id.tv_agree) != null) {
                System.out.println("[user] 同意 the agreement");
                dialog.getWindow().findViewById(R.id.tv_agree).performClick();
            }
            ViewPager guide = (ViewPager) activity.findViewById(R.id.welcome_viewPager);
            // The guide is handled only when no dialog is showing, so the agreement is answered
            // first.
            if (guide != null && (dialog == null || !dialog.isShowing())) {
                System.out.println("[user] goes to the last guide page and taps enter");
                // The guide moves to its last page, and the imageView found is clicked as the
                // enter button.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                guide.findViewById(R.id.imageView).performClick();
            }
            // Robolectric only records the intents the app starts, so each one is taken here and
            // its activity is built with that intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("[host] starts " + started.getComponent().getShortClassName());
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
            }
            // The pause lets background threads, such as HTTP requests, progress between looper
            // runs.
            Thread.sleep(20);
        }
        // 150 rounds of 20 ms give about 3 s for answers to arrive and be shown.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap is the size of the decor view; native graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        TestSupport.server.stop();
    }

    private static void printTexts(View view) {
        // getGlobalVisibleRect returns false for a view clipped entirely out of sight, and
        // returning here skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
