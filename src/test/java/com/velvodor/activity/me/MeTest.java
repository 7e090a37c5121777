/*
 * Robolectric tests for the "me" tab of MainActivity and the profile screens reached from it, run
 * against an ApiServer started before each test. Each test signs in through TestSupport, builds an
 * activity, clicks views, and waits for text, toasts or list counts to appear. Screens started for
 * a result are built from the captured intent, and their result is handed back by hand through the
 * shadow activity. Saves are confirmed either by reading the account back through the API, by
 * reopening the screen, or by inspecting the server object's recorded feedback. The tests also
 * cover the region picker with a province that has no cities, and profile screens whose account
 * never loaded.
 */
package com.velvodor.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoto.components.pickerview.LoopView;
import com.syvoto.components.refreshview.RefreshListView;
import com.velvodor.R;
import com.velvodor.TestSupport;
import com.velvodor.activity.MainActivity;
import com.velvodor.activity.login.LoginActivity;
import com.velvodor.custom.PicassoSampleActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

import static com.syvoto.components.pickerview.DatePickerViewTest.turn;
import static com.velvodor.TestSupport.click;
import static com.velvodor.TestSupport.next;
import static com.velvodor.TestSupport.waitFor;
import static com.velvodor.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Set by startServer for each test; tests read its feedback list and base URL and pass it to
     * the seed helper.
     */
    private ApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.quiet();
    }

    /**
     * Polls until the view's text equals the given string; the view must be a TextView, or each
     * poll throws on the cast.
     */
    private static void text(final View view, final String text) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return text.equals(((TextView) view).getText().toString());
            }
        });
    }

    /**
     * The me tab is the tab bar's fourth child, and it must select pager page 3, so reordering
     * tabs breaks every test that uses this helper.
     */
    private MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        return main;
    }

    @Test
    public void meTabLoggedOutOffersLogin() {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linear_login).getVisibility());
        // Both the login prompt and the settings entry lead to LoginActivity while no user is
        // signed in.
        click(main.findViewById(R.id.tv_unlogin));
        next(LoginActivity.class);
        click(main.findViewById(R.id.linear_set));
        next(LoginActivity.class);
    }

    @Test
    public void meTabLoggedInShowsTheUserAndOpensEachScreen() throws Exception {
        // Signing in before MainActivity is built lets the tab load this user's profile.
        TestSupport.signIn("13900000501", "secret1");
        MainActivity main = meTab();
        // The name arrives asynchronously, so the test waits for it; the signature is asserted
        // only once the name has appeared.
        text(main.findViewById(R.id.tv_me_name), "用户0501");
        assertEquals("这个人很懒，个性签名都不肯写", ((TextView) main.findViewById(R.id.tv_me_sign)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_unlogin).getVisibility());
        // Each pair holds a view id and the activity that clicking it must start; the pairs are
        // checked in order.
        Object[][] entries = {{R.id.linear_sign, SignActivity.class}, {R.id.linear_personal_data, PersonalDataActivity.class},
                {R.id.linear_collect, CollectActivity.class}, {R.id.linear_feedback, FeedbackActivity.class},
                {R.id.linear_set, SetActivity.class}, {R.id.linear_mycomment, MyCommentsActivity.class},
                {R.id.iv_me_head, PicassoSampleActivity.class}};
        for (Object[] entry : entries) {
            click(main.findViewById((Integer) entry[0]));
            // asSubclass throws ClassCastException if an entry's class is not an Activity.
            next(((Class<?>) entry[1]).asSubclass(Activity.class));
        }
    }

    /**
     * A non-empty user name is taken as the sign that the profile has loaded; later assertions
     * rely on that first load having finished.
     */
    private PersonalDataActivity personal() {
        final PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return !((TextView) page.findViewById(R.id.tv_user_name)).getText().toString().isEmpty();
            }
        });
        return page;
    }

    @Test
    public void personalDataIsEditedSavedAndLoadedAgain() throws Exception {
        TestSupport.signIn("13900000502", "secret1");
        PersonalDataActivity page = personal();
        assertEquals("用户0502", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("未设置", ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("未设置", ((TextView) page.findViewById(R.id.tv_brithday)).getText().toString());
        assertEquals("未设置", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        click(page.findViewById(R.id.linear_user_name));
        ShadowActivity.IntentForResult forName = shadowOf(page).getNextStartedActivityForResult();
        // NameActivity is built from the intent the page started for a result, so it opens
        // prefilled with the current name.
        NameActivity name = Robolectric.buildActivity(NameActivity.class, forName.intent).setup().get();
        assertEquals("用户0502", ((EditText) name.findViewById(R.id.et_name)).getText().toString());
        ((EditText) name.findViewById(R.id.et_name)).setText("小明");
        click(name.findViewById(R.id.btn_save));
        // Result code 66 is what the page must receive for the new name; the test passes the same
        // code and result intent back to the page.
        assertEquals(66, shadowOf(name).getResultCode());
        shadowOf(page).receiveResult(forName.intent, 66, shadowOf(name).getResultIntent());
        assertEquals("小明", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());

        click(page.findViewById(R.id.linear_sex));
        click(TestSupport.dialogWith(R.id.linear_woman).findViewById(R.id.linear_woman));
        assertEquals("女", ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());

        click(page.findViewById(R.id.linear_brithday));
        Dialog birthday = TestSupport.dialogWith(R.id.picker_year);
        // Turns of 90, 4 and 9 on the year, month and day wheels must end at 1990-05-10, so these
        // counts depend on the picker's starting values.
        turn(birthday.findViewById(R.id.picker_year), 90);
        turn(birthday.findViewById(R.id.picker_month), 4);
        turn(birthday.findViewById(R.id.picker_day), 9);
        click(birthday.findViewById(R.id.sure));
        assertEquals("1990-05-10", ((TextView) page.findViewById(R.id.tv_brithday)).getText().toString());

        TestSupport.settle(1000);
        click(page.findViewById(R.id.linear_city));
        Dialog region = ShadowDialog.getLatestDialog();
        // The dialog's content view holds a layout whose child 0 is the confirm control and whose
        // child 1 is the row of three wheels; the test depends on this structure.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) region.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) wheels.getChildAt(1);
        // Each of the three wheels is turned one step and must be a LoopView.
        for (int i = 0; i < 3; i++) {
            turn(row.getChildAt(i), 1);
            assertTrue(row.getChildAt(i) instanceof LoopView);
        }
        click(wheels.getChildAt(0));
        // The picked region is shown joined without separators, but after a reload it reads with
        // double spaces, so the two paths format the text differently.
        assertEquals("浙江省宁波市鄞州区", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        TestSupport.settle(1000);

        click(page.findViewById(R.id.btn_save));
        waitToast("保存成功");
        assertTrue(page.isFinishing());

        // A fresh screen must show every saved value, which proves the values were stored on the
        // server rather than only shown locally.
        PersonalDataActivity again = personal();
        assertEquals("小明", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990-05-10", ((TextView) again.findViewById(R.id.tv_brithday)).getText().toString());
        assertEquals("浙江省  宁波市  鄞州区", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void aNewHeadIsCroppedUploadedAndServed() throws Exception {
        String[] session = TestSupport.signIn("13900000503", "secret1");
        PersonalDataActivity page = personal();
        click(page.findViewById(R.id.linear_head_image));
        // The page starts CropImageActivity for a result, and the crop screen in turn starts an
        // ACTION_GET_CONTENT pick.
        ShadowActivity.IntentForResult forCrop = shadowOf(page).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, forCrop.intent).setup().get();
        ShadowActivity.IntentForResult forPick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, forPick.intent.getAction());
        // A 120 by 80 PNG is written to the cache directory and returned as a file Uri, standing
        // for the picked image.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(forPick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Once the pick returns, the crop screen finishes with RESULT_OK, and its result intent is
        // delivered to the page.
        shadowOf(page).receiveResult(forCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        click(page.findViewById(R.id.btn_save));
        waitToast("保存成功");
        String info = TestSupport.post("/api/ClientData/GetClientInfo", session[1]);
        // HeadUrl is cut out of the raw JSON by string search. The prefix "HeadUrl":" has 11
        // characters: quote, seven letters, quote, colon, quote. The value ends at the next quote.
        String head = info.substring(info.indexOf("\"HeadUrl\":\"") + 11, info.indexOf("\"", info.indexOf("\"HeadUrl\":\"") + 11));
        assertTrue(head.startsWith(server.base() + "/files/upload-"));
        // The uploaded head must be served by the same server, under /files/upload-, and fetching
        // it must answer HTTP 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(head).openConnection()).getResponseCode());
    }

    @Test
    public void signatureIsCheckedAndSaved() throws Exception {
        final String token = TestSupport.signIn("13900000504", "secret1")[1];
        final SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        click(sign.findViewById(R.id.btn_sign_submit_to));
        waitToast("个性签名不能为空");
        ((EditText) sign.findViewById(R.id.et_sign)).setText("一二三四五六七八九十一二三四五六");
        click(sign.findViewById(R.id.btn_sign_submit_to));
        waitToast("个性签名不能超过15个字符");
        ((EditText) sign.findViewById(R.id.et_sign)).setText("天天向上");
        click(sign.findViewById(R.id.btn_sign_submit_to));
        // A valid signature finishes the screen, and the server must then report it in the client
        // info.
        TestSupport.finishes(sign);
        assertTrue(TestSupport.post("/api/ClientData/GetClientInfo", token).contains("\"Signature\":\"天天向上\""));
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        TestSupport.signIn("13900000505", "secret1");
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(page.findViewById(R.id.btn_submit));
        waitToast("请填写内容");
        ((EditText) page.findViewById(R.id.et_question_describe)).setText("希望增加夜间模式");
        // The counter shows characters typed out of 500; the eight characters entered give 8/500.
        assertEquals("8/500", ((TextView) page.findViewById(R.id.tv_zi_num)).getText().toString());
        ((EditText) page.findViewById(R.id.et_photo_number)).setText("13900000505");
        click(page.findViewById(R.id.btn_submit));
        waitToast("提交成功，感谢您的反馈");
        assertEquals("", ((EditText) page.findViewById(R.id.et_question_describe)).getText().toString());
        // On success the description is cleared, and the server's last feedback entry holds the
        // text at index 1.
        assertEquals("希望增加夜间模式", server.feedback.get(server.feedback.size() - 1)[1]);
    }

    @Test
    public void myCommentsListedDeletedOpenedAndAnswered() throws Exception {
        String[] other = TestSupport.signIn("13900000506", "secret1");
        String[] me = TestSupport.signIn("13900000507", "secret1");
        // This user comments on articles 19 and 18. The comment list for 19, read with a null
        // token, then holds only the first comment, so its CommentId is the first one found.
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "19", "Content", "第一条");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "18", "Content", "第二条");
        String list = TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", "19");
        // The prefix "CommentId":" has 13 characters: quote, nine letters, quote, colon, quote.
        String first = list.substring(list.indexOf("\"CommentId\":\"") + 13, list.indexOf("\"", list.indexOf("\"CommentId\":\"") + 13));
        TestSupport.post("/api/Comment/AddComment", other[1], "ArticleId", "19", "ParentCommentId", first, "Content", "有道理");

        final MyCommentsActivity page = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        final ListView lv = (ListView) page.findViewById(R.id.listview);
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                // The three rows are the other user's reply notice at row 0 and this user's two
                // comments.
                return lv.getAdapter().getCount() == 3;
            }
        });
        assertEquals("用户0506对你的评论进行回复", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_message_content)).getText().toString());
        assertEquals("我发表了一条评论！", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_message_content)).getText().toString());

        click(page.findViewById(R.id.tv_manage));
        click(page.findViewById(R.id.tv_delete_selected));
        waitToast("请选择要删除的评论");
        // Row 1 is selected and deleted, leaving the reply notice and one comment.
        click(lv.getAdapter().getView(1, null, lv).findViewById(R.id.iv_delete));
        click(page.findViewById(R.id.tv_delete_selected));
        waitToast("删除成功");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return lv.getAdapter().getCount() == 2;
            }
        });
        // Manage mode is left before the item click, so the click opens the row instead of
        // selecting it.
        click(page.findViewById(R.id.tv_manage));

        // the first comment: its thread with the reply under it
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        CommentsDetailCommentActivity detail = next(CommentsDetailCommentActivity.class);
        assertEquals("第一条", ((TextView) detail.findViewById(R.id.tv_comment_comment)).getText().toString());
        final ListView replies = ((RefreshListView) detail.findViewById(R.id.refreshlistview)).getRefreshableView();
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter().getCount() == 1;
            }
        });
        click(detail.findViewById(R.id.tv_answer));
        ((EditText) detail.findViewById(R.id.et_comment)).setText("谢谢");
        // Answering adds a second reply, so the thread's wrapped adapter count must rise from 1 to
        // 2.
        click(detail.findViewById(R.id.tv_reply));
        waitToast("评论成功！");
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return ((HeaderViewListAdapter) replies.getAdapter()).getWrappedAdapter().getCount() == 2;
            }
        });
        click(detail.findViewById(R.id.linear_yuanwen));
        assertEquals(19, next(com.velvodor.activity.article.ArticleDetialsActivity.class).getIntent().getIntExtra("articleId", 0));
    }

    @Test
    public void aThreadPagesOnAndRefreshes() throws Exception {
        String[] me = TestSupport.signIn("13900000508", "secret1");
        TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "13", "Content", "热门评论");
        String list = TestSupport.post("/api/Comment/GetCommentList", null, "ArticleId", "13");
        // Here the comment id comes from JSONHelper's parsed list rather than from string search;
        // it is the article's only top-level comment.
        String first = com.velvodor.library.JSONHelper.getCommentList(list).get(0).getCommentId();
        // Twelve replies exceed one page: the first load shows 10, load-more brings 12, and a
        // refresh during scrolling returns to 10, so a refresh replaces rows rather than appending
        // them.
        for (int i = 1; i <= 12; i++) {
            TestSupport.post("/api/Comment/AddComment", me[1], "ArticleId", "13", "ParentCommentId", first, "Content", "回复" + i);
        }
        // The thread screen needs ArticleId, CommentId and PreviousHeadurl extras; an empty head
        // URL is passed here.
        Intent intent = new Intent(app, CommentsDetailCommentActivity.class).putExtra("ArticleId", 13)
                .putExtra("CommentId", first).putExtra("PreviousHeadurl", "");
        CommentsDetailCommentActivity detail = Robolectric.buildActivity(CommentsDetailCommentActivity.class, intent).setup().get();
        final RefreshListView refresh = (RefreshListView) detail.findViewById(R.id.refreshlistview);
        replies(refresh, 10);
        TestSupport.more(refresh);
        replies(refresh, 12);
        TestSupport.reloadWhileScrolling(refresh);
        replies(refresh, 10);
    }

    private static void replies(final RefreshListView list, final int count) {
        waitFor(new TestSupport.Condition() {
            @Override
            public boolean met() {
                return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void theRegionPickerWaitsForTheCitiesOfItsProvince() throws Exception {
        TestSupport.signIn("13900000509", "secret1");
        // a province whose cities have not come
        apiserver.Seed.provinceWithoutCities(server, 990000, "新省");
        PersonalDataActivity page = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestSupport.settle(1000);
        click(page.findViewById(R.id.linear_city));
        Dialog region = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) region.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // The province wheel is turned two steps before confirming, and the city row must stay
        // unset.
        turn(((ViewGroup) wheels.getChildAt(1)).getChildAt(0), 2);
        click(wheels.getChildAt(0));
        // Confirming while the cities are missing shows the server-error toast and leaves the city
        // text unchanged.
        waitToast("服务器出小差了~~~");
        assertEquals("未设置", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void withoutTheAccountTheProfileScreensEditNothing() throws Exception {
        TestSupport.signIn("13900000510", "secret1");
        // The server is unreachable while the profile screen is built, so the account never loads
        // and editing the name is refused with a toast.
        TestSupport.serverUnreachable();
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        TestSupport.quiet();
        click(personal.findViewById(R.id.linear_user_name));
        waitToast("账号信息未加载，请稍后再试");

        // Account settings is built after the server became unreachable, and it refuses the
        // account and password entry with the same toast.
        com.velvodor.activity.me.set.AccountAndSetActivity account = Robolectric.buildActivity(com.velvodor.activity.me.set.AccountAndSetActivity.class).setup().get();
        TestSupport.quiet();
        TestSupport.enableClicks();
        click(account.findViewById(R.id.linear_accountpwd));
        waitToast("账号信息未加载，请稍后再试");
    }
}
