/*
 * Robolectric tests for the follow tab's article and author lists and the messages tab, against
 * the API server started before each test. Each test prepares server data with TestSupport.post
 * and the Seed helpers, opens the tab through the main screen's tab bar, finds the fragment's view
 * in the fragment managers and waits for the list to reach an exact row count. They cover row
 * clicks, unfollowing with and without a dialog, the empty views, the new-articles dot and paging,
 * including a pull-up that fails on the network and a reload while scrolling. Pages hold ten rows,
 * so a count of ten means a full first page.
 */
package com.velvodor.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvoto.components.refreshview.RefreshListView;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.MainActivity;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;
import com.velvodor.bean.FriendDynamics;
import com.velvodor.bean.MessagesList;
import com.velvodor.fragment.follow.FollowPeopleFragment;
import com.velvodor.fragment.follow.FriendDynamicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    /**
     * Built on the first openTab call; JUnit makes a new test object per test, so each test starts
     * with its own main screen.
     */
    private MainActivity main;
    private ViewPager pages;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /**
     * Clicks tab number tab in the bar and checks that the pager moved to the same index, so tab
     * and page indexes must stay in the same order.
     */
    private void openTab(int tab) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            pages = (ViewPager) main.findViewById(R.id.main_viewpager);
        }
        click(((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(tab));
        assertEquals(tab, pages.getCurrentItem());
    }

    /**
     * Looks at top-level fragments and one level of their child fragments, since the follow lists
     * sit inside the follow tab's fragment; it fails with the class name if none matches.
     */
    private View fragmentView(Class<?> cls) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * The ListView wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is taken
     * to count rows and read items without the pull-to-refresh header and footer.
     */
    private static ListAdapter rows(View fragment) {
        ListView lv = ((RefreshListView) fragment.findViewById(R.id.refreshlistview)).getRefreshableView();
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /**
     * Waits for an exact count, so both too few and too many rows keep waiting.
     */
    private static void count(final View fragment, final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return rows(fragment).getCount() == count;
            }
        });
    }

    private static void visible(final View view) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void dynamicsOfAFollowedAuthor() throws Exception {
        String[] session = TestSupport.signIn("13900000401", "secret1");
        // Following author A2 directly on the server makes that author's articles fill the
        // dynamics list.
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A2", "Type", "NoticeAuthor");
        openTab(1);
        View dynamics = fragmentView(FriendDynamicsFragment.class);
        // Six rows here are A2's articles; the first row is expected to belong to A2.
        count(dynamics, 6);
        FriendDynamics first = (FriendDynamics) rows(dynamics).getItem(0);
        assertEquals("A2", first.getAuthorId());
        ListView lv = ((RefreshListView) dynamics.findViewById(R.id.refreshlistview)).getRefreshableView();
        // Clicking a row opens the article with the row item's id as the "articleId" extra.
        lv.performItemClick(rows(dynamics).getView(0, null, lv), 0, 0);
        assertEquals(first.getId(), next(ArticleDetialsActivity.class).getIntent().getIntExtra("articleId", 0));
        // The author area of a row opens the author screen instead of the article.
        click(rows(dynamics).getView(0, null, lv).findViewById(R.id.linear_author));
        assertEquals("A2", next(AuthorActivity.class).getIntent().getStringExtra("authorId"));

        // The follow button in a dynamics row unfollows at once, with no confirmation dialog.
        click(rows(dynamics).getView(0, null, lv).findViewById(R.id.iv_follow));
        waitToast("已取消关注！");
        // With the only followed author gone, the no-data view shows and the list is hidden.
        visible(dynamics.findViewById(R.id.linear_noData));
        assertEquals(View.GONE, dynamics.findViewById(R.id.refreshlistview).getVisibility());
    }

    @Test
    public void followedAuthorsAndAnUnfollow() throws Exception {
        String[] session = TestSupport.signIn("13900000402", "secret1");
        // C0 is seeded with an empty name and picture, so one row must show a blank name.
        apiserver.Seed.author(TestSupport.server, "C0", "", "");
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A1", "Type", "NoticeAuthor");
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A3", "Type", "NoticeAuthor");
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "C0", "Type", "NoticeAuthor");
        openTab(1);
        click(((ViewGroup) main.findViewById(R.id.sTablayout)).getChildAt(1));
        View people = fragmentView(FollowPeopleFragment.class);
        count(people, 3);
        ListView lv = ((RefreshListView) people.findViewById(R.id.refreshlistview)).getRefreshableView();
        // a row used again for an author without a name shows no name
        View row = rows(people).getView(0, null, lv);
        // Row 0's view is passed as the view to reuse for row 2, so a stale name left from row 0
        // would show here.
        assertEquals("", ((TextView) rows(people).getView(2, row, lv).findViewById(R.id.tv_type)).getText().toString());

        // In this list unfollowing asks first; only the tv_return button in the dialog confirms
        // it.
        click(rows(people).getView(1, null, lv).findViewById(R.id.iv_follow));
        click(TestSupport.dialogWith(R.id.tv_return).findViewById(R.id.tv_return));
        waitToast("取消关注成功");
        String followed = TestSupport.post("/api/author/NoticeAuthorList", session[1]);
        // Row 1 was A3: after the confirmation the server's list still holds A1 but no longer A3.
        assertEquals(true, followed.contains("\"A1\"") && !followed.contains("\"A3\""));
        // another author still followed is asked about too
        click(rows(people).getView(0, null, lv).findViewById(R.id.iv_follow));
        // Row 0 also asks before unfollowing; the dialog is left unconfirmed, so A1 stays
        // followed.
        assertEquals("取消关注", ((TextView) TestSupport.dialogWith(R.id.tv_return).findViewById(R.id.tv_return)).getText().toString());
        assertTrue(TestSupport.post("/api/author/NoticeAuthorList", session[1]).contains("\"A1\""));
    }

    @Test
    public void theEmptyListLeadsHome() throws Exception {
        TestSupport.signIn("13900000403", "secret1");
        openTab(1);
        click(((ViewGroup) main.findViewById(R.id.sTablayout)).getChildAt(1));
        View people = fragmentView(FollowPeopleFragment.class);
        // Without followed authors the list shows its own empty view, whose click returns to the
        // first tab.
        visible(people.findViewById(R.id.linear_no_data));
        click(people.findViewById(R.id.linear_no_data));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void messagesAfterAReplyToOnesComment() throws Exception {
        String[] other = TestSupport.signIn("13900000404", "secret1");
        String[] me = TestSupport.signIn("13900000405", "secret1");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "20", "Content", "我的看法");
        String list = TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", "20");
        // "\"CommentId\":\"" is 13 characters long, so the id starts 13 past that match and ends
        // at the next quote; this takes the first comment's id in the list.
        String commentId = list.substring(list.indexOf("\"CommentId\":\"") + 13, list.indexOf("\"", list.indexOf("\"CommentId\":\"") + 13));
        // The reply and the like both come from the other user, so each one makes a message for
        // this user.
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "20", "ParentCommentId", commentId, "Content", "同意");
        TestSupport.post("/api/Comment/SupportCollect", other[1], "Id", commentId, "Type", "AgreeComment");
        openTab(2);
        View messages = fragmentView(MessageFragment.class);
        // Three messages: the like, the reply and a welcome message, expected in that order.
        count(messages, 3);
        assertEquals("评论点赞", ((MessagesList) rows(messages).getItem(0)).getTitle());
        assertEquals("用户0404回复了你的评论：同意", ((MessagesList) rows(messages).getItem(1)).getContent());
        assertEquals("欢迎", ((MessagesList) rows(messages).getItem(2)).getTitle());
    }

    @Test
    public void theDotTellsOfNewArticlesOnTheOtherTab() throws Exception {
        String[] session = TestSupport.signIn("13900000406", "secret1");
        openTab(1);
        SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.sTablayout);
        // The dot is the second child of the first sub-tab's view.
        View dot = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        click(tabs.getChildAt(1));
        openTab(0);
        TestSupport.post("/api/Comment/SupportCollect", session[1], "Id", "A4", "Type", "NoticeAuthor");
        openTab(1);
        // Following A4 while the follow tab is hidden adds new articles, and the dot on the
        // articles sub-tab must appear when the follow tab is opened again.
        visible(dot);
        click(tabs.getChildAt(0));
        // Opening the articles sub-tab clears the dot.
        assertEquals(View.GONE, dot.getVisibility());
    }

    private static RefreshListView list(View fragment) {
        return (RefreshListView) fragment.findViewById(R.id.refreshlistview);
    }

    /** A pull-up that fails on the network, then one that goes through. */
    private static void moreAfterAFailure(View fragment) throws Exception {
        // The first pull-up fails on the network; the second one must still load the page that
        // failed, not skip it.
        TestSupport.serverUnreachable();
        TestSupport.more(list(fragment));
        TestSupport.quiet();
        TestSupport.serverReachable();
        TestSupport.more(list(fragment));
    }

    @Test
    public void laterPagesComeAfterTheRowsShown() throws Exception {
        ApiServer server = TestSupport.server;
        String[] other = TestSupport.signIn("13900000407", "secret1");
        String[] me = TestSupport.signIn("13900000408", "secret1");
        // ten followed authors, ten of their articles and ten messages: each list is one full page
        TestSupport.post("/api/Comment/SupportCollect", me[1], "Id", "A1", "Type", "NoticeAuthor");
        // A1 plus B0 to B8 makes ten followed authors, exactly one page of the author list.
        for (int i = 0; i < 9; i++) {
            apiserver.Seed.author(server, "B" + i, "作者B" + i, server.base() + "/files/A1.png");
            TestSupport.post("/api/Comment/SupportCollect", me[1], "Id", "B" + i, "Type", "NoticeAuthor");
        }
        // Articles 101 to 104 go to B0 so the followed authors' articles fill the first page of
        // dynamics.
        for (int id = 101; id <= 104; id++) {
            apiserver.Seed.article(server, id, "B0");
        }
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "12", "Content", "我的评论");
        String comment = com.velvodor.library.JSONHelper.getCommentList(TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", "12")).get(0).getCommentId();
        // Nine replies plus a welcome message make ten messages, one full page.
        for (int i = 1; i <= 9; i++) {
            TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "12", "ParentCommentId", comment, "Content", "回复" + i);
        }

        openTab(1);
        View dynamics = fragmentView(FriendDynamicsFragment.class);
        count(dynamics, 10);
        // A pull-up on a list that has no more rows must leave the list shown and not turn it into
        // the empty view.
        TestSupport.more(list(dynamics));
        TestSupport.quiet();
        assertEquals(View.VISIBLE, list(dynamics).getVisibility());

        click(((ViewGroup) main.findViewById(R.id.sTablayout)).getChildAt(1));
        View people = fragmentView(FollowPeopleFragment.class);
        count(people, 10);
        TestSupport.more(list(people));
        TestSupport.quiet();
        assertEquals(View.VISIBLE, list(people).getVisibility());

        click(((ViewGroup) main.findViewById(R.id.sTablayout)).getChildAt(0));
        // the tab loads its page 1 when shown; that answer must not land after the pull-up below
        TestSupport.quiet();
        // Following A2 adds its articles, so a reload gives a full page again with more rows
        // behind it.
        TestSupport.post("/api/Comment/SupportCollect", me[1], "Id", "A2", "Type", "NoticeAuthor");
        TestSupport.reload(list(dynamics));
        count(dynamics, 10);
        moreAfterAFailure(dynamics);
        // Sixteen rows: the first page of ten plus six from page two, reached only by the pull-up
        // that followed the failed one.
        count(dynamics, 16);

        openTab(2);
        View messages = fragmentView(MessageFragment.class);
        count(messages, 10);
        TestSupport.more(list(messages));
        TestSupport.quiet();
        assertEquals(View.VISIBLE, list(messages).getVisibility());
        // Two more replies make twelve messages: a full page and two more.
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "12", "ParentCommentId", comment, "Content", "回复10");
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "12", "ParentCommentId", comment, "Content", "回复11");
        TestSupport.reload(list(messages));
        count(messages, 10);
        moreAfterAFailure(messages);
        // Twelve rows: ten from the reload and the two left for page two after the failed pull-up.
        count(messages, 12);

        // a list emptied for a reload may scroll before the first page comes again
        for (View fragment : new View[]{messages, dynamics}) {
            // After a reload the first page must come back as ten rows, not lost or mixed with
            // rows from before.
            TestSupport.reloadWhileScrolling(list(fragment));
            count(fragment, 10);
        }
    }
}
