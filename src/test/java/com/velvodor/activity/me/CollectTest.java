/*
 * Robolectric tests that drive the collections screen against the local API server that
 * TestSupport starts before each test. A test signs in, marks articles as collected through the
 * SupportCollect endpoint, then builds CollectActivity and waits until the list holds the expected
 * number of rows. The open helper does this sign-in, seeding and wait in one call. rows polls the
 * wrapped adapter's count, and confirmDelete presses the delete bar and accepts the confirmation
 * dialog after checking its question. The tests cover opening rows, following an author, selecting
 * and deleting rows, and paging through failed and reloaded pages.
 */
package com.velvodor.activity.me;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoto.components.refreshview.RefreshListView;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.article.ArticleDetialsActivity;
import com.velvodor.activity.article.AuthorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * page and lv are set by open, or directly in the paging test, and every helper reads them, so
     * a helper can only be called after one of those has run.
     */
    private CollectActivity page;
    private ListView lv;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /**
     * Element 1 of the sign-in result is used as the token. Articles are collected in argument
     * order before the activity exists, so its first load already sees them. With no articles the
     * helper waits for an empty list.
     */
    private String open(String phone, int... articles) throws Exception {
        String token = TestSupport.signIn(phone, "secret1")[1];
        for (int article : articles) {
            TestSupport.post("/api/Comment/SupportCollect", token, "Id", String.valueOf(article), "Type", "CollectArticle");
        }
        page = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // RefreshListView wraps the real ListView, and rows and clicks go through the inner view
        // returned here.
        lv = ((RefreshListView) page.findViewById(R.id.refreshlistview)).getRefreshableView();
        rows(articles.length);
        return token;
    }

    /**
     * The list's adapter is a HeaderViewListAdapter, so counts come from the wrapped adapter and
     * leave out the header and footer views; if the adapter were not that type, the cast would
     * throw.
     */
    private ListAdapter adapter() {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private void rows(final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return adapter().getCount() == count;
            }
        });
    }

    /**
     * Passing a null convertView makes the adapter build a new view bound to that position, and
     * clicks on it act on that row's data rather than on an on-screen view.
     */
    private View row(int position) {
        return adapter().getView(position, null, lv);
    }

    /**
     * The dialog is found by the view it contains, its message_two text must match the question
     * exactly, and button1 confirms.
     */
    private void confirmDelete(String question) {
        click(page.findViewById(R.id.tv_out_delete));
        Dialog ask = TestSupport.dialogWith(R.id.message_two);
        assertEquals(question, ((TextView) ask.findViewById(R.id.message_two)).getText().toString());
        click(ask.findViewById(R.id.button1));
    }

    @Test
    public void listsTheCollectionsAndOpensThem() throws Exception {
        String token = open("13900000701", 24, 17);
        // Article 24 was collected first and 17 second, and the assertions expect row 0 to show 24
        // and row 1 to open 17.
        assertEquals("汽车频道：新品发布观察 第24期", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        lv.performItemClick(row(1), 1, 1);
        assertEquals(17, next(ArticleDetialsActivity.class).getIntent().getIntExtra("articleId", 0));
        click(row(0).findViewById(R.id.linear_author));
        assertEquals("A4", next(AuthorActivity.class).getIntent().getStringExtra("authorId"));
        click(row(0).findViewById(R.id.iv_follow));
        waitToast("关注成功");
        // The follow is checked on the server by reading this user's followed-author list for A4.
        assertTrue(TestSupport.post("/api/author/NoticeAuthorList", token).contains("\"A4\""));
    }

    @Test
    public void deletesOneThenAll() throws Exception {
        open("13900000702", 24, 23, 22);
        click(page.findViewById(R.id.tv_manage));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_delete).getVisibility());
        // With nothing selected, delete only toasts and removes no row.
        click(page.findViewById(R.id.tv_out_delete));
        waitToast("请选择要删除的内容");

        click(row(0).findViewById(R.id.iv_delete));
        click(row(1).findViewById(R.id.iv_delete));
        assertEquals("删除（2)", ((TextView) page.findViewById(R.id.tv_out_delete)).getText().toString());
        // Tapping the same row's iv_delete again unselects it, so the label drops from 2 to 1 and
        // only row 0 stays selected.
        click(row(1).findViewById(R.id.iv_delete));
        assertEquals("删除（1)", ((TextView) page.findViewById(R.id.tv_out_delete)).getText().toString());
        confirmDelete("您确定要删除选中的收藏吗？");
        waitToast("删除成功");
        rows(2);

        // Select-all marks the two remaining rows, shown as 2 in the label.
        click(page.findViewById(R.id.iv_all_delete));
        assertEquals("删除（2)", ((TextView) page.findViewById(R.id.tv_out_delete)).getText().toString());
        confirmDelete("您确定删除全部收藏吗？");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return page.findViewById(R.id.linear_noData).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, adapter().getCount());
    }

    @Test
    public void pagingGoesOnFromTheRowsShown() throws Exception {
        String token = TestSupport.signIn("13900000703", "secret1")[1];
        // Twenty-four articles are collected from 24 down to 1; the first load shows 20 of them,
        // and the other 4 come from the next page.
        for (int article = 24; article >= 1; article--) {
            TestSupport.post("/api/Comment/SupportCollect", token, "Id", String.valueOf(article), "Type", "CollectArticle");
        }
        page = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RefreshListView list = (RefreshListView) page.findViewById(R.id.refreshlistview);
        lv = list.getRefreshableView();
        rows(20);

        // a page that fails to load is asked for again
        TestSupport.serverUnreachable();
        // The first load-more runs while the server is unreachable; only the second call, made
        // once it is reachable, brings the count to 24.
        TestSupport.more(list);
        TestSupport.quiet();
        TestSupport.serverReachable();
        TestSupport.more(list);
        rows(24);

        // an opened row's page is reloaded when the article closes, and paging goes on after the last page
        lv.performItemClick(row(0), 0, 0);
        click(next(ArticleDetialsActivity.class).findViewById(R.id.linear_left));
        TestSupport.quiet();
        TestSupport.more(list);
        TestSupport.quiet();
        assertEquals(24, adapter().getCount());

        // a deletion reloads from the first page
        click(page.findViewById(R.id.tv_manage));
        // Deleting one of the 24 rows reloads from the first page, so 20 rows show; the second
        // tv_manage click leaves manage mode.
        click(row(0).findViewById(R.id.iv_delete));
        confirmDelete("您确定要删除选中的收藏吗？");
        rows(20);
        click(page.findViewById(R.id.tv_manage));

        // a reloaded page that comes back empty leaves the next load appending
        TestSupport.more(list);
        // Load-more after the deletion appends the rest: 24 minus 1 leaves 23 rows.
        rows(23);
        // SupportCollect is posted again for articles 3 to 1, which were already collected, before
        // a row on the second page is opened and closed.
        for (int article = 3; article >= 1; article--) {
            TestSupport.post("/api/Comment/SupportCollect", token, "Id", String.valueOf(article), "Type", "CollectArticle");
        }
        // Position 21 lies on the second page, since the first page holds positions 0 to 19.
        lv.performItemClick(row(21), 21, 21);
        click(next(ArticleDetialsActivity.class).findViewById(R.id.linear_left));
        TestSupport.quiet();
        TestSupport.reload(list);
        // After the reload the list is expected to settle at 20 rows, the size of a first page.
        rows(20);
    }
}
