/*
 * Robolectric test of the base activity's page frame: a minimal subclass shows the about layout
 * under a title bar and switches between the error and normal states. The reload callback sets a
 * flag so the test can see that the error page's reload button reaches it, and the title bar's
 * left button finishes the page.
 */
package com.velvodor.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvodor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Smallest BaseActivity subclass: it sets a layout, a title with both title bar options set to
     * true, and a reload callback that only records it was called.
     */
    public static class Page extends BaseActivity {
        /**
         * Set by the reload callback; read by the test after clicking bt_reload.
         */
        boolean reloaded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about);
            initTitleBar(true, true, "关于");
            setReloadInterface(new ReloadInterface() {
                @Override
                public void reloadClickListener() {
                    reloaded = true;
                }
            });
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void showsThePageUnderItsTitleBarAndSwitchesItsStates() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        View content = page.findViewById(R.id.tv_version);
        assertTrue(content.isShown());
        assertEquals("关于", ((TextView) page.findViewById(R.id.tv_middle)).getText().toString());

        // The ERROR state must make the error layout visible over the content.
        page.changePageState(BaseActivity.PageState.ERROR);
        assertTrue(page.findViewById(R.id.ll_page_state_error).isShown());
        page.findViewById(R.id.bt_reload).performClick();
        assertTrue(page.reloaded);
        page.changePageState(BaseActivity.PageState.NORMAL);
        // Returning to NORMAL hides the whole state layout with GONE, not INVISIBLE.
        assertEquals(View.GONE, page.findViewById(R.id.state_layout).getVisibility());

        page.findViewById(R.id.tv_left).performClick();
        assertTrue(page.isFinishing());
    }
}
