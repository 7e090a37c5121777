/*
 * Drives the home article list of MainActivity under Robolectric against the in-memory API server
 * that TestSupport starts before each test. It checks paging, pull-to-refresh, opening rows,
 * following authors, the ad row, the no-network panel and reloads set off by the "刷新" event.
 * open() builds the activity and waits for the first page of ten rows. The helpers read rows
 * through the adapter that the list's HeaderViewListAdapter wraps, so they see the data the list
 * is showing. Tests that follow an author sign in before open(), so the first page is fetched with
 * that session.
 */
package com.velvodor.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.syvoto.components.refreshview.RefreshListView;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.MainActivity;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;
import com.velvodor.activity.article.WebviewActivity;
import com.velvodor.adapter.HomeArticleAdapter;
import com.velvodor.bean.ArticleList;
import com.velvodor.utils.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.drag;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Started anew for each test; tests read its adClicks and base() to check what the app sent.
     */
    private ApiServer server;
    private MainActivity main;
    /**
     * list is the pull-to-refresh wrapper that drags act on; lv is the ListView inside it that
     * holds the rows and takes selections and item clicks.
     */
    private RefreshListView list;
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RefreshListView) main.findViewById(R.id.refreshlistview);
        lv = list.getRefreshableView();
        // The seeded feed answers ten rows per page, so a count of ten means the first page has
        // arrived.
        rows(10);
    }

    private HomeArticleAdapter adapter() {
        // The list's adapter is wrapped to hold header and footer views, so the cast unwraps it to
        // reach the article rows; positions given to row() and rowView() index the wrapped
        // adapter.
        return (HomeArticleAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private void rows(final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Exact equality: a count above the target does not satisfy the wait either.
                return adapter().getCount() == count;
            }
        });
    }

    /** Scrolls to the last row and drags up: the next page loads. */
    private void more(int rows) {
        lv.setSelection(adapter().getCount() - 1);
        // Idling the main looper lets the selection take effect before the drag starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(list, 300, 100);
        rows(rows);
    }

    private ArticleList row(int position) {
        return adapter().getItem(position);
    }

    private View rowView(int position) {
        // Builds a fresh row view with no recycled view to reuse, for finding and clicking the
        // child views of that position.
        return adapter().getView(position, null, lv);
    }

    @Test
    public void pagesRefreshesAndOpensAnArticle() {
        open();
        // The 24 seeded articles come newest first with the ad placed fourth, so page one is
        // articles 24, 23 and 22, the ad, then 21 down to 18.
        assertEquals(24, row(0).getId());
        assertTrue(row(3).isIsAdvertisement());
        more(20);
        // Rows after the ad at index 3 count down from article 21, so index 10 holds 25 - 10 = 15.
        assertEquals(15, row(10).getId());
        lv.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Dragging down from the top refreshes, and the list drops back to the first page of ten
        // rows.
        drag(list, 20, 400);
        rows(10);

        // Row 1 is article 23, which the intent's articleId extra must carry.
        lv.performItemClick(rowView(1), 1, 1);
        ArticleDetialsActivity article = next(ArticleDetialsActivity.class);
        assertEquals(23, article.getIntent().getIntExtra("articleId", 0));
        assertEquals(row(1).getAuthorId(), article.getIntent().getStringExtra("authorId"));
        assertEquals(row(1).getImageUrl(), article.getIntent().getStringExtra("imagurl"));

        click(rowView(1).findViewById(R.id.linear_author));
        assertEquals(row(1).getAuthorId(), next(AuthorActivity.class).getIntent().getStringExtra("authorId"));
    }

    @Test
    public void followingFromARowFollowsEveryRowOfTheAuthor() throws Exception {
        TestSupport.signIn("13900000101", "secret1");
        open();
        // Row 0 is article 24 by author A4, who also wrote rows 5 and 9 (articles 20 and 16) of
        // the first page.
        String author = row(0).getAuthorId();
        click(rowView(0).findViewById(R.id.iv_follow));
        waitToast("关注成功");
        // The ad row has an empty author id, so it is expected to stay unfollowed.
        for (int i = 0; i < 10; i++) {
            assertEquals(author.equals(row(i).getAuthorId()), row(i).isIsNoticeAuthor());
        }
        // Unfollowing from another row of the same author must clear the flag on row 0 too.
        assertEquals(author, row(5).getAuthorId());
        click(rowView(5).findViewById(R.id.iv_follow));
        waitToast("已取消关注");
        assertFalse(row(0).isIsNoticeAuthor());
    }

    @Test
    public void followingLoggedOutIsRefused() {
        open();
        click(rowView(0).findViewById(R.id.iv_follow));
        // With no session the follow is refused with the not-logged-in message, and row 0 stays
        // unfollowed.
        waitToast("抱歉，您处于未登录状态，请先登录。");
        assertFalse(row(0).isIsNoticeAuthor());
    }

    @Test
    public void anAdRowOpensItsLinkAndCountsTheClick() {
        open();
        // Read before the click because the map keeps counting for the server's whole life and has
        // no entry until the first click.
        final int before = server.adClicks.containsKey("launch") ? server.adClicks.get("launch") : 0;
        // Row 3 is the ad that the feed puts fourth.
        click(rowView(3));
        WebviewActivity web = next(WebviewActivity.class);
        assertEquals(server.base() + "/ad/launch", web.getIntent().getStringExtra("wv"));
        assertEquals("null", web.getIntent().getStringExtra("welcome"));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Waits for exactly one more click under "launch", the position code that the
                // feed's ad row carries.
                return server.adClicks.get("launch") == before + 1;
            }
        });
    }

    @Test
    public void withoutNetworkThePanelRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network info can be put back before the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built by hand instead of through open(), which would wait for ten rows that cannot load
        // offline.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RefreshListView) main.findViewById(R.id.refreshlistview);
        lv = list.getRefreshableView();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_no_network).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the retry button must load the first page and hide the panel.
        click(main.findViewById(R.id.tv_btn));
        rows(10);
        assertEquals(View.GONE, main.findViewById(R.id.linear_no_network).getVisibility());
    }

    @Test
    public void refreshEventReloadsThePageOfTheTappedRow() throws Exception {
        String[] session = TestSupport.signIn("13900000102", "secret1");
        open();
        more(20);
        // Row 12 is article 13 by author A1, whose article 21 also sits on page one at row 4; the
        // loop below checks that this row stays unfollowed.
        lv.performItemClick(rowView(12), 12, 12);
        next(ArticleDetialsActivity.class);
        String author = row(12).getAuthorId();
        // Follows the author through the server directly, not the UI, so only a reload can show
        // the change.
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", author, "Type", "NoticeAuthor");
        EventBus.getDefault().post(new MessageEvent("刷新"));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return row(12).isIsNoticeAuthor();
            }
        });
        // only page 2 came again: page 1 keeps what it showed
        for (int i = 0; i < 10; i++) {
            assertFalse(row(i).isIsNoticeAuthor());
        }
        // Reloading page two replaced its rows in place and did not append them, so the count
        // stays at 20.
        assertEquals(20, adapter().getCount());
    }

    /** Waits until a later page has come, and checks that no article shows twice. */
    private void morePagesWithoutRepeats() {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // The seeded feed holds 25 rows with the ad, so more than 20 means the third page
                // of five arrived.
                return adapter().getCount() > 20;
            }
        });
        // Lets any further page loads finish before the rows are checked.
        TestSupport.settle(300);
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            // Set.add returns false for an id seen before; ad rows are skipped.
            assertTrue(row(i).isIsAdvertisement() || ids.add(row(i).getId()));
        }
    }

    @Test
    public void laterPagesFollowTheRowsShown() throws Exception {
        open();
        // a page that fails to load is asked for again
        TestSupport.serverUnreachable();
        TestSupport.more(list);
        TestSupport.quiet();
        TestSupport.serverReachable();
        // After the failed attempt a drag must still load page two, bringing the count to 20.
        more(20);

        // after an opened row's page is reloaded, the next page follows the last one shown
        lv.performItemClick(rowView(1), 1, 1);
        next(ArticleDetialsActivity.class);
        EventBus.getDefault().post(new MessageEvent("刷新"));
        TestSupport.quiet();
        TestSupport.more(list);
        morePagesWithoutRepeats();

        // a reload of an opened row's page that fails leaves the next page appended
        TestSupport.reload(list);
        rows(10);
        more(20);
        lv.performItemClick(rowView(12), 12, 12);
        next(ArticleDetialsActivity.class);
        TestSupport.serverUnreachable();
        EventBus.getDefault().post(new MessageEvent("刷新"));
        TestSupport.quiet();
        TestSupport.serverReachable();
        TestSupport.more(list);
        morePagesWithoutRepeats();
    }
}
