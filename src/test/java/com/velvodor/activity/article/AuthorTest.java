/*
 * Drives the author page under Robolectric against a fresh test API server. The tests cover the
 * header data, the article list, follow and unfollow, header collapse, pull-to-refresh, an author
 * with no articles, a page that never got its data, and the more menu. open builds the page
 * through an ActivityController, kept so tests can pause and resume the page, and waits for the
 * name to show. Some tests set follow state on the server with SupportCollect, so only a reload of
 * the page can show it. onEvent stores EventBus messages in posted once a test registers this
 * instance.
 */
package com.velvodor.activity.article;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.custom.PicassoSampleActivity;
import com.velvodor.utils.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthorTest {
    private ApiServer server;
    /**
     * Kept so a test can pause and resume the live page.
     */
    private ActivityController<AuthorActivity> controller;
    private AuthorActivity page;
    /**
     * The last EventBus message onEvent received.
     */
    private String posted;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    private void open(String authorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class)
                .putExtra("articleId", 22).putExtra("authorId", authorId);
        controller = Robolectric.buildActivity(AuthorActivity.class, intent).setup();
        page = controller.get();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // An empty name means the author data has not arrived yet.
                return text(R.id.tv_name).length() > 0;
            }
        });
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheAuthorAndOpensAnArticle() {
        open("A2");
        assertEquals("财经观察", text(R.id.tv_name));
        // The article-count label and the list size below both give six for A2.
        assertEquals("文章：6篇", text(R.id.tv_article_num));
        assertEquals(View.VISIBLE, visibility(R.id.tv_follow));
        assertTrue(((ImageView) page.findViewById(R.id.iv_head_background)).getDrawable() instanceof BitmapDrawable);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.refreshlistview);
        assertEquals(6, list.getAdapter().getItemCount());
        // Runs pending main-thread work, layout included, so a view holder exists for position 0.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        ArticleDetialsActivity article = next(ArticleDetialsActivity.class);
        assertEquals(22, article.getIntent().getIntExtra("articleId", 0));
        assertEquals("A2", article.getIntent().getStringExtra("authorId"));

        // The avatar opens the image viewer with a list holding only the author's image URL.
        click(page.findViewById(R.id.img_user_icon));
        PicassoSampleActivity viewer = next(PicassoSampleActivity.class);
        assertEquals("[" + server.base() + "/files/A2.png]", viewer.getIntent().getStringArrayListExtra("listurl").toString());
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        String[] session = TestSupport.signIn("13900000301", "secret1");
        open("A3");
        click(page.findViewById(R.id.tv_follow));
        waitToast("关注成功");
        // A successful follow hides the follow button and shows the already-following mark.
        assertEquals(View.GONE, visibility(R.id.tv_follow));
        assertEquals(View.VISIBLE, visibility(R.id.iv_already_follow));

        click(page.findViewById(R.id.iv_already_follow));
        // Tapping the mark opens a dialog whose tv_return entry unfollows.
        TextView unfollow = (TextView) TestSupport.dialogWith(R.id.tv_return).findViewById(R.id.tv_return);
        assertEquals("取消关注", unfollow.getText().toString());
        click(unfollow);
        waitToast("取消关注成功");
        assertEquals(View.VISIBLE, visibility(R.id.tv_follow));
        assertEquals(View.GONE, visibility(R.id.iv_already_follow));

        // a follow made elsewhere shows when the page comes back
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A3", "Type", "NoticeAuthor");
        // Pausing and resuming the page is expected to reload the follow state.
        controller.pause().resume();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return visibility(R.id.iv_already_follow) == View.VISIBLE;
            }
        });
    }

    @Test
    public void followingLoggedOutIsRefused() {
        open("A1");
        // With no one signed in, follow shows a login warning and the button stays.
        click(page.findViewById(R.id.tv_follow));
        waitToast("抱歉，您处于未登录状态，请先登录。");
        assertEquals(View.VISIBLE, visibility(R.id.tv_follow));
    }

    @Test
    public void theTitleShowsAndThePullStopsWhenTheHeaderCollapses() {
        open("A4");
        AppBarLayout appBar = (AppBarLayout) page.findViewById(R.id.app_bar);
        // Collapses the header without animation; idle() then delivers the offset callbacks.
        appBar.setExpanded(false, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("汽车频道", text(R.id.tv_name_show));
        assertEquals(View.VISIBLE, visibility(R.id.linear_left_show));
        assertEquals(View.GONE, visibility(R.id.linear_left_author));
        // Pull-to-refresh is turned off while the header is collapsed.
        assertFalse(page.findViewById(R.id.swp).isEnabled());
        appBar.setExpanded(true, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Expanding the header clears the collapsed title and shows the more button again.
        assertEquals("", text(R.id.tv_name_show));
        assertEquals(View.VISIBLE, visibility(R.id.linear_more_author));
    }

    @Test
    public void pullingDownReloads() throws Exception {
        String[] session = TestSupport.signIn("13900000302", "secret1");
        open("A4");
        // Follows on the server after the page has loaded, so only the pull-to-refresh reload can
        // show the mark.
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A4", "Type", "NoticeAuthor");
        final SwipeRefreshLayout swp = (SwipeRefreshLayout) page.findViewById(R.id.swp);
        TestSupport.drag(swp, 100, 1500);
        assertTrue(swp.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation (child 1), whose end starts the refresh, is ended here
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // onAnimationEnd is protected in View, so reflection has to open it up before it can be
        // called.
        end.setAccessible(true);
        end.invoke(swp.getChildAt(1));
        // the list may scroll while the reload runs
        RecyclerView list = (RecyclerView) page.findViewById(R.id.refreshlistview);
        // Scrolls the list while the reload runs.
        list.scrollBy(0, 2000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Waits both for the follow mark from the reload and for the spinner to stop.
                return visibility(R.id.iv_already_follow) == View.VISIBLE && !swp.isRefreshing();
            }
        });
    }

    @Test
    public void anAuthorWithoutArticlesShowsWithAnEmptyList() throws Exception {
        // Seeds an author with no articles, reusing A1's avatar URL.
        apiserver.Seed.author(server, "A9", "新作者", server.base() + "/files/A1.png");
        String[] session = TestSupport.signIn("13900000303", "secret1");
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A9", "Type", "NoticeAuthor");
        open("A9");
        assertEquals("文章：0篇", text(R.id.tv_article_num));
        assertEquals(View.VISIBLE, visibility(R.id.iv_already_follow));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.refreshlistview)).getAdapter().getItemCount());
    }

    @Test
    public void beforeItsDataTheHeaderCollapsesAndTheAvatarOpens() throws Exception {
        // The server cannot be reached, so the page never gets its data.
        TestSupport.serverUnreachable();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("authorId", "A1");
        page = Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
        // Called right after setup, before the header checks below.
        TestSupport.quiet();
        ((AppBarLayout) page.findViewById(R.id.app_bar)).setExpanded(false, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(R.id.linear_left_show));
        // The avatar still opens the viewer without author data.
        click(page.findViewById(R.id.img_user_icon));
        next(PicassoSampleActivity.class);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted = event.getMessage();
    }

    @Test
    public void moreLeadsBackHome() {
        open("A1");
        // Registers after open, so only messages posted from the more menu reach posted.
        EventBus.getDefault().register(this);
        click(page.findViewById(R.id.linear_more_author));
        TextView home = (TextView) TestSupport.dialogWith(R.id.tv_return).findViewById(R.id.tv_return);
        assertEquals("返回首页", home.getText().toString());
        click(home);
        // Asserted right after the click, so this check needs the message delivered while the
        // click runs, as EventBus's default POSTING mode does when the post happens on the same
        // thread.
        assertEquals("首页", posted);
        assertTrue(page.isFinishing());
    }
}
