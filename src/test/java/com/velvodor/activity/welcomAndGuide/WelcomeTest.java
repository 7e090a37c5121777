/*
 * Robolectric tests for the launch flow: the guide with its agreement dialog on first launch, and
 * the launch ad screen on later launches. Whether a launch counts as the first is read from the
 * "FirstOpen" flag in the "sp" preferences, which notFirstLaunch sets to false. The ad tests
 * change the API server's ad list or wait time and put it back in finally, and they cover the skip
 * label, the countdown, a missing ad, an unreachable server and a tap that counts the click and
 * opens the ad's link. MobSDK.policyGranted is reset before each test so that agreeing and
 * declining can be checked from a known start.
 */
package com.velvodor.activity.welcomAndGuide;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mob.MobSDK;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.MainActivity;
import com.velvodor.activity.article.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /**
     * Server returned by startServer, kept so tests can change its ads and read its ad click
     * counts.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // policyGranted is static, so it is cleared here so that a value set by one test cannot
        // make another pass.
        MobSDK.policyGranted = null;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /**
     * commit() writes synchronously, so WelcomeActivity built on the next line already sees the
     * flag as false.
     */
    private void notFirstLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE)
                .edit().putBoolean("FirstOpen", false).commit();
    }

    @Test
    public void firstLaunchShowsGuideThenMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On first launch the welcome screen hands over to the guide at once and finishes.
        assertTrue(welcome.isFinishing());
        WelcomeGuideActivity guide = next(WelcomeGuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewPager);
        // The guide's pager is expected to hold four pages; item 3 is the last one, which has the
        // button to the main screen.
        assertEquals(4, pager.getAdapter().getCount());

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        click(agreement.getWindow().findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        // Agreeing must hide the dialog and report the grant to the SDK as TRUE.
        assertEquals(Boolean.TRUE, MobSDK.policyGranted);

        pager.setCurrentItem(3);
        click(pager.findViewById(R.id.imageView));
        MainActivity main = next(MainActivity.class);
        assertTrue(guide.isFinishing());
        // The flag is cleared only when the guide is left through its last page, so the next
        // launch goes to the ad screen.
        assertFalse(guide.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("FirstOpen", true));
        assertEquals("首页", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(0)).getText());
    }

    @Test
    public void decliningTwiceClosesTheGuideAndKeepsItForTheNextLaunch() {
        // The guide is built directly, without WelcomeActivity, because only its agreement dialog
        // is under test.
        org.robolectric.android.controller.ActivityController<WelcomeGuideActivity> controller = Robolectric.buildActivity(WelcomeGuideActivity.class).setup();
        WelcomeGuideActivity guide = controller.get();
        // Home while the agreement shows keeps the guide
        controller.pause().stop().restart().start().resume();
        assertFalse(guide.isFinishing());
        assertTrue(guide.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("FirstOpen", true));
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        click(agreement.getWindow().findViewById(R.id.tv_cancel));
        // Declining once must show a second, different dialog instead of closing the guide.
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second != agreement && second.isShowing());
        click(second.getWindow().findViewById(R.id.tv_cancel));
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
        // After two refusals the SDK is never told the policy was granted, and FirstOpen stays
        // true so the guide and dialog come back next launch.
        assertNull(MobSDK.policyGranted);
        assertTrue(guide.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean("FirstOpen", true));
    }

    @Test
    public void laterLaunchShowsTheAdAndSkipOpensMainScreen() {
        notFirstLaunch();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                TextView skip = (TextView) welcome.findViewById(R.id.launch_skip_textView);
                // The skip label counts down; waiting for "2 跳过" shows the ad loaded and the
                // countdown already ticked at least once.
                return skip != null && skip.getText().toString().equals("2 跳过");
            }
        });
        click(welcome.findViewById(R.id.launch_skip_textView));
        next(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void adCountdownEndOpensMainScreen() {
        notFirstLaunch();
        // A wait of 1 makes the countdown run out quickly so the main screen opens with no click;
        // the finally block sets it back to 3.
        server.ads.get(0).put("app_ad_wait", 1);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            next(MainActivity.class);
            assertTrue(welcome.isFinishing());
        } finally {
            server.ads.get(0).put("app_ad_wait", 3);
        }
    }

    @Test
    public void withoutAnAdMainScreenFollowsTheWait() {
        notFirstLaunch();
        // Copies the ad list before clearing it so it can be put back in finally even if an
        // assertion fails.
        java.util.List<java.util.Map<String, Object>> saved = new java.util.ArrayList<>(server.ads);
        server.ads.clear();
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            long start = System.currentTimeMillis();
            next(MainActivity.class);
            // With no ad, the main screen must still wait at least 1500 ms instead of opening at
            // once.
            assertTrue(System.currentTimeMillis() - start >= 1500);
            assertTrue(welcome.isFinishing());
        } finally {
            server.ads.addAll(saved);
        }
    }

    @Test
    public void withTheServerUnreachableMainScreenFollowsTheWait() throws Exception {
        notFirstLaunch();
        // With no server answer, the launch must still end on the main screen.
        TestSupport.serverUnreachable();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tappingTheAdCountsTheClickAndOpensItsLink() {
        notFirstLaunch();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return welcome.findViewById(R.id.launch_ad_img) != null;
            }
        });
        // Reads the current count first, since another launch in the same server may already have
        // counted clicks on "launch".
        final int before = server.adClicks.containsKey("launch") ? server.adClicks.get("launch") : 0;
        click(welcome.findViewById(R.id.launch_ad_img));
        WebviewActivity web = next(WebviewActivity.class);
        // The ad's link reaches WebviewActivity as the "wv" extra and is the URL its WebView
        // loads.
        assertEquals(server.base() + "/ad/launch", web.getIntent().getStringExtra("wv"));
        assertEquals(server.base() + "/ad/launch", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // The count must rise by exactly one, so one tap sends one click report.
                return server.adClicks.containsKey("launch") && server.adClicks.get("launch") == before + 1;
            }
        });
        // Going back from the ad page leads to the main screen, not back to the launch screen.
        web.onBackPressed();
        next(MainActivity.class);
        assertTrue(web.isFinishing());
    }
}
