/*
 * Drives the article detail screen under Robolectric against a test API server started fresh for
 * each test. The tests cover the body, the comment list, the reply dialog, likes, collect, follow,
 * share and the offline retry. The helpers read the page and lv fields that open sets, so open
 * must run before comments, commentCount or publish. openReplies sets replies and replyList in the
 * same way for the code that follows it. Server state is built up through signIn and
 * TestSupport.post before the screen opens, and most checks wait for a count or text to appear
 * rather than asserting at once.
 */
package com.velvodor.activity.article;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvoto.components.refreshview.RefreshListView;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.login.LoginActivity;
import com.velvodor.adapter.ArticleDetailAdapter;
import com.velvodor.adapter.ArticleDetailDialogAdapter;
import com.velvodor.bean.CommentList;
import com.velvodor.custom.PicassoSampleActivity;
import com.velvodor.library.JSONHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.ApiServer;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Kept so tests can build URLs from base() and read the adClicks counters the server records.
     */
    private ApiServer server;
    /**
     * Set by open, or built directly in the offline test; every helper reads the current screen
     * through it.
     */
    private ArticleDetialsActivity page;
    /**
     * The plain ListView inside the refresh view, where the comment rows live.
     */
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        // Starts a new server before each test, so comments and follows made in one test do not
        // carry into the next.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /** Opens article 24 (author A4) as the feed does, and waits for its header. */
    private void open(int article) {
        // The author id cycles A1 to A4 over article ids. For article 24, (24 - 1) % 4 + 1 = 3 + 1
        // = 4, giving "A4"; article 21 gives 20 % 4 + 1 = 1, so "A1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetialsActivity.class)
                .putExtra("articleId", article).putExtra("authorId", "A" + ((article - 1) % 4 + 1))
                .putExtra("imagurl", server.base() + "/files/article" + article + ".png");
        // setup() takes the activity through create, start and resume, so the screen starts its
        // loads right away.
        page = Robolectric.buildActivity(ArticleDetialsActivity.class, intent).setup().get();
        lv = ((RefreshListView) page.findViewById(R.id.refreshlistview)).getRefreshableView();
        // An empty title means the article has not loaded yet, so the test blocks until the title
        // has text.
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return text(page.findViewById(R.id.tv_title)).length() > 0;
            }
        });
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private ArticleDetailAdapter comments() {
        // The list's adapter is a HeaderViewListAdapter because the list has header views;
        // unwrapping it reaches the ArticleDetailAdapter that holds the comments.
        return (ArticleDetailAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private void commentCount(final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Counts adapterList instead of getCount(); the first test sees getCount() report
                // 1 while the comment-count label is hidden.
                return comments().adapterList.size() == count;
            }
        });
    }

    /** The top-level comments of the article on the server, newest first. */
    private static List<CommentList> serverComments(int article) throws Exception {
        // Passes null as the second argument, as the anonymous calls in these tests do, and parses
        // the answer into comment beans.
        return JSONHelper.getCommentList(TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", String.valueOf(article)));
    }

    /**
     * Set by openReplies and read by the test that called it, so each call replaces the dialog the
     * test is working with.
     */
    private Dialog replies;
    private RefreshListView replyList;

    /** Opens the reply dialog of a comment row and waits for its first replies. */
    private ArticleDetailDialogAdapter openReplies(int row, int count) {
        // getView with a null convertView inflates a fresh row for that position, and the reply
        // area is clicked on that row.
        click(comments().getView(row, null, lv).findViewById(R.id.linear_click_reply));
        replies = TestSupport.dialogWith(R.id.et_reply);
        replyList = (RefreshListView) replies.findViewById(R.id.refreshrv);
        // Unwraps the header adapter in the same way as comments() to reach the dialog's own reply
        // adapter.
        ArticleDetailDialogAdapter adapter = (ArticleDetailDialogAdapter) ((HeaderViewListAdapter) replyList.getRefreshableView().getAdapter()).getWrappedAdapter();
        replyCount(adapter, count);
        return adapter;
    }

    private static void replyCount(final ArticleDetailDialogAdapter adapter, final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return adapter.getCount() == count;
            }
        });
    }

    private void publish(String comment) {
        ((EditText) page.findViewById(R.id.et_comment)).setText(comment);
        // Checks that the publish button shows once the box has text, before clicking it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_publish).getVisibility());
        click(page.findViewById(R.id.tv_publish));
    }


    @Test
    public void showsTheArticleAndAsksALoggedOutReaderToLogIn() {
        open(24);
        assertEquals("汽车频道：新品发布观察 第24期", text(page.findViewById(R.id.tv_title)));
        assertEquals("来源汽车频道", text(page.findViewById(R.id.tv_from)));
        // Article 24's body list has four rows.
        assertEquals(4, ((ListView) page.findViewById(R.id.listview_head)).getAdapter().getCount());
        // The adapter reports one row while the comment-count label stays hidden.
        assertEquals(1, comments().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_comment_size).getVisibility());

        // Nobody has signed in, so publishing opens the login prompt instead of sending the
        // comment, and its first button leads to LoginActivity.
        publish("好文章");
        Dialog ask = TestSupport.dialogWith(R.id.message_two);
        assertEquals("登录后，立即评论", text(ask.findViewById(R.id.message_two)));
        click(ask.findViewById(R.id.button1));
        next(LoginActivity.class);
    }

    @Test
    public void commentsRepliesAndDeletesThem() throws Exception {
        // Signs in before the screen opens, so publishing goes through as this account.
        TestSupport.signIn("13900000201", "secret1");
        open(23);
        publish("第一条评论");
        waitToast("评论成功！");
        commentCount(1);
        // The count label now shows the one comment just posted.
        assertEquals("1", text(page.findViewById(R.id.tv_comment_size)));
        View row = comments().getView(0, null, lv);
        assertEquals("第一条评论", text(row.findViewById(R.id.tv_content)));

        // Opens the reply dialog from the comment row.
        click(row.findViewById(R.id.linear_click_reply));
        final Dialog replies = TestSupport.dialogWith(R.id.et_reply);
        ((EditText) replies.findViewById(R.id.et_reply)).setText("我来回复");
        click(replies.findViewById(R.id.tv_publish));
        waitToast("回复成功");
        final ListView replyList = ((RefreshListView) replies.findViewById(R.id.refreshrv)).getRefreshableView();
        final ArticleDetailDialogAdapter replyAdapter = (ArticleDetailDialogAdapter) ((HeaderViewListAdapter) replyList.getAdapter()).getWrappedAdapter();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // Waits for the dialog's header to show the reply count.
                return text(replies.findViewById(R.id.tv_comment_size)).equals("1条回复");
            }
        });
        assertEquals("全部回复", text(replies.findViewById(R.id.tv_qiaongxianorall)));

        View reply = replyAdapter.getView(0, null, replyList);
        // Answering a reply puts an @mention of its author into the box hint; the test then checks
        // that hint.
        click(reply.findViewById(R.id.tv_answer));
        assertEquals("回复@用户0201", ((EditText) replies.findViewById(R.id.et_reply)).getHint().toString());
        ((EditText) replies.findViewById(R.id.et_reply)).setText("再说一句");
        click(replies.findViewById(R.id.tv_publish));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return replyAdapter.getCount() == 2;
            }
        });
        // The answer is second in the dialog, after the reply it answers, and its content carries
        // the mention prefix before the typed text.
        assertEquals("回复@用户0201： 再说一句", replyAdapter.getItem(1).getContent());

        // Deletes the first reply after the confirmation dialog is accepted, which leaves only the
        // answer.
        click(replyAdapter.getView(0, null, replyList).findViewById(R.id.tv_delete));
        click(TestSupport.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return replyAdapter.getCount() == 1;
            }
        });
        click(replies.findViewById(R.id.iv_dismiss));
        // closing the dialog reloads the comments
        commentCount(1);
        // Deletes the comment itself, which empties the list.
        click(comments().getView(0, null, lv).findViewById(R.id.tv_delete));
        click(TestSupport.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        waitToast("删除成功");
        commentCount(0);
    }

    @Test
    public void likesCollectsFollowsAndShares() throws Exception {
        // Index 1 of what signIn returns goes where the anonymous calls pass null, so this comment
        // is posted as that first account.
        String[] other = TestSupport.signIn("13900000202", "secret1");
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "22", "Content", "别人的评论");
        // A second account signs in, so the comment being liked belongs to someone else.
        TestSupport.signIn("13900000203", "secret1");
        open(22);
        commentCount(1);
        click(comments().getView(0, null, lv).findViewById(R.id.like_view));
        // The row's support count is already 1 right after the click, before the server has
        // answered; the wait below checks that the server records it too.
        assertEquals(1, comments().getItem(0).getSupportCount());
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                try {
                    return TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", "22").contains("\"SupportCount\":1");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });

        // Two clicks on the article like toggle it on and then off, with a toast for each.
        click(page.findViewById(R.id.linear_zan));
        waitToast("点赞成功");
        click(page.findViewById(R.id.linear_zan));
        waitToast("取消点赞");
        click(page.findViewById(R.id.iv_collect));
        waitToast("收藏成功");
        click(page.findViewById(R.id.iv_follow));
        waitToast("关注成功");

        click(page.findViewById(R.id.linear_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        GridView grid = (GridView) share.getContentView().findViewById(R.id.share_gridview);
        // Grid item 0 is a share target.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitToast("分享成功");
        click(page.findViewById(R.id.linear_share));
        share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        grid = (GridView) share.getContentView().findViewById(R.id.share_gridview);
        // Grid item 5 copies the article link; the clipboard is then expected to hold base +
        // "/article/22".
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        waitToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.base() + "/article/22", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bodyImageOpensTheViewerAdItsLinkAndAHeadTheAuthor() throws Exception {
        String[] other = TestSupport.signIn("13900000204", "secret1");
        // A comment from another account gives the reply dialog below a row to open.
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "21", "Content", "看看作者");
        open(21);
        ListView body = (ListView) page.findViewById(R.id.listview_head);
        // Body row 1 holds the article image.
        click(body.getAdapter().getView(1, null, body).findViewById(R.id.iv_image));
        PicassoSampleActivity viewer = next(PicassoSampleActivity.class);
        // The viewer opens at index 0 of a two-image list: the article image first, then the ad
        // image. Its counter reads "1/2".
        assertEquals(0, viewer.getIntent().getIntExtra("index", -1));
        assertEquals("[" + server.base() + "/files/article21.png, " + server.base() + "/files/ad.png]",
                viewer.getIntent().getStringArrayListExtra("listurl").toString());
        assertEquals("1/2", text(viewer.findViewById(R.id.tv_number)));

        // The server may have no counter for "launch" yet, so the baseline defaults to 0.
        final int before = server.adClicks.containsKey("launch") ? server.adClicks.get("launch") : 0;
        // Body row 3 is the ad image; tapping it opens the ad link in WebviewActivity and adds one
        // server click.
        click(body.getAdapter().getView(3, null, body).findViewById(R.id.iv_image));
        WebviewActivity web = next(WebviewActivity.class);
        assertEquals(server.base() + "/ad/launch", web.getIntent().getStringExtra("wv"));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return server.adClicks.get("launch") == before + 1;
            }
        });

        commentCount(1);
        click(comments().getView(0, null, lv).findViewById(R.id.linear_click_reply));
        // The photo in the reply dialog's header opens AuthorActivity with "A1", the same author
        // id open(21) passed.
        click(TestSupport.dialogWith(R.id.likeView_reply).findViewById(R.id.iv_photo));
        AuthorActivity author = next(AuthorActivity.class);
        assertEquals("A1", author.getIntent().getStringExtra("authorId"));
    }

    @Test
    public void eachReplyDialogStartsAtItsFirstPageWithNoReplyPicked() throws Exception {
        String[] me = TestSupport.signIn("13900000205", "secret1");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "16", "Content", "一条回复");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "16", "Content", "多条回复");
        // Comments come back newest first, so top.get(0) is the later comment ("多条回复"), which gets
        // 12 replies, and top.get(1) gets one.
        List<CommentList> top = serverComments(16);
        for (int i = 1; i <= 12; i++) {
            TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "16", "ParentCommentId", top.get(0).getCommentId(), "Content", "回复" + i);
        }
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "16", "ParentCommentId", top.get(1).getCommentId(), "Content", "唯一的回复");
        open(16);
        commentCount(2);

        // a reply picked on the second page of one dialog
        final ArticleDetailDialogAdapter many = openReplies(0, 10);
        TestSupport.more(replyList);
        replyCount(many, 12);
        // Picks the last loaded reply, at index 11, which is on the second page.
        click(many.getView(11, null, replyList.getRefreshableView()).findViewById(R.id.tv_answer));
        click(replies.findViewById(R.id.iv_dismiss));

        // the other comment's dialog shows its first reply, and its box has no reply picked
        commentCount(2);
        // The other comment's dialog shows its single reply.
        openReplies(1, 1);
        EditText box = (EditText) replies.findViewById(R.id.et_reply);
        long t = android.os.SystemClock.uptimeMillis();
        // Sends a touch-down at (5, 5) on the box before its hint is read, so the check covers the
        // hint shown once the box is touched.
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("说点什么", box.getHint().toString());
        click(replies.findViewById(R.id.iv_dismiss));

        // a reply published after the second page shows with all the earlier ones
        commentCount(2);
        // Reopening the first comment starts at 10 replies again, not the 12 loaded earlier.
        final ArticleDetailDialogAdapter again = openReplies(0, 10);
        TestSupport.more(replyList);
        replyCount(again, 12);
        ((EditText) replies.findViewById(R.id.et_reply)).setText("回复13");
        click(replies.findViewById(R.id.tv_publish));
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // After a 13th reply is published, the list is expected back at one page of 10,
                // with the oldest reply, "回复1", first.
                return again.getCount() == 10 && "回复1".equals(again.getItem(0).getContent());
            }
        });
    }

    @Test
    public void afterADialogOrADeletionTheCommentsStartAgainAtPageOne() throws Exception {
        String[] me = TestSupport.signIn("13900000206", "secret1");
        // Twelve top-level comments make two pages: 10 on the first, then 2 more.
        for (int i = 1; i <= 12; i++) {
            TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "15", "Content", "评论" + i);
        }
        // a reply that mentions someone without the colon after the name
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "15", "ParentCommentId", serverComments(15).get(0).getCommentId(), "Content", "回复@ab");
        open(15);
        commentCount(10);
        // The first row's reply preview ends with that raw text.
        assertTrue(text(comments().getView(0, null, lv).findViewById(R.id.tv_one)).endsWith("回复@ab"));
        RefreshListView list = (RefreshListView) page.findViewById(R.id.refreshlistview);
        TestSupport.more(list);
        commentCount(12);

        click(comments().getView(0, null, lv).findViewById(R.id.linear_click_reply));
        // Opening and then dismissing a reply dialog reloads the comments at page one, so 10 show
        // again, newest first.
        click(TestSupport.dialogWith(R.id.iv_dismiss).findViewById(R.id.iv_dismiss));
        commentCount(10);
        assertEquals("评论12", comments().getItem(0).getContent());

        TestSupport.more(list);
        commentCount(12);
        // Deletes row 11, the oldest one loaded. That leaves 11 comments, and the reload shows the
        // first page of 10 again.
        click(comments().getView(11, null, lv).findViewById(R.id.tv_delete));
        click(TestSupport.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure));
        waitToast("删除成功");
        commentCount(10);
        assertEquals("评论12", comments().getItem(0).getContent());
    }

    @Test
    public void offlineTheShareWaitsAndARetryLoadsTheArticleWithItsComments() throws Exception {
        String[] me = TestSupport.signIn("13900000207", "secret1");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "14", "Content", "离线时的评论");
        // Saves the active network so it can be put back once the offline checks are done.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network info the app sees itself as offline, so the screen shows its
        // no-network view.
        shadowOf(cm).setActiveNetworkInfo(null);
        // No image URL is passed here, unlike open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetialsActivity.class).putExtra("articleId", 14).putExtra("authorId", "A2");
        page = Robolectric.buildActivity(ArticleDetialsActivity.class, intent).setup().get();
        lv = ((RefreshListView) page.findViewById(R.id.refreshlistview)).getRefreshableView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_no_network).getVisibility());
        click(page.findViewById(R.id.linear_share));
        // No popup window has been shown, so the share button does nothing while offline.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the retry button loads the article and its comment.
        click(page.findViewById(R.id.tv_btn));
        commentCount(1);
        assertEquals("离线时的评论", comments().getItem(0).getContent());
    }
}
