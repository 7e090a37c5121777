/*
 * Drives a calendar dialog by its buttons, taps and grids, then checks the labels it shows and the
 * date its listener hands back. Each test calls show first, which builds a dialog whose listener
 * stores the date in picked. The helpers find views by id and need the dialog to be showing and
 * the main looper run. visibleCard and tap work on the card the pager shows. gridTexts and
 * clickGrid read and click the year/month grid that the year and month labels open.
 */
package com.syvoto.components.calendar;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvoto.components.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {
    private Activity activity;
    private CustomDate picked;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The selected cell is a static field, so a day tapped in one test would still count as
        // selected in the next; clearing it lets the no-selection test start with no day chosen.
        CalendarSelector.mCurrentCell = null;
    }

    private CalendarDialog show(boolean birthday) {
        CalendarDialog dialog = new CalendarDialog(activity, new CalendarDialog.CalendarDialogListener() {
            @Override
            public void onGetDate(CustomDate customDate) {
                picked = customDate;
            }
        });
        dialog.setUseBirthday(birthday);
        dialog.show();
        // Runs the work the dialog posted while showing, so the pager and its cards exist before
        // any lookup by id.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String text(CalendarDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private CalendarCard visibleCard(CalendarDialog dialog) {
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.vp_calendar);
        // The adapter holds a fixed array of cards that pages reuse, so the pager position is
        // taken modulo its length; with 3 cards, item 500 would map to cards[2].
        CalendarCard[] cards = (CalendarCard[]) ((CalendarViewAdapter<?>) pager.getAdapter()).getAllItems();
        return cards[pager.getCurrentItem() % cards.length];
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events carry down time t, so the view reads them as one gesture; x and y are in the
        // card's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void returnsTheDateTappedAfterMovingByMonthAndYear() {
        CalendarDialog dialog = show(false);
        CustomDate today = new CustomDate();
        assertEquals(String.valueOf(today.month), text(dialog, R.id.tvCurrentMonth));
        assertEquals(String.valueOf(today.year), text(dialog, R.id.tvCurrentYear));

        dialog.findViewById(R.id.btnNextYear).performClick();
        // From month m of next year, 13 - m clicks end in January of the year after; for m = 5,
        // seven clicks reach December and the eighth wraps.
        for (int i = 0; i < 12 - today.month + 1; i++) {
            dialog.findViewById(R.id.btnNextMonth).performClick();
        }
        // past December the year moves on as well
        assertEquals("1", text(dialog, R.id.tvCurrentMonth));
        assertEquals(String.valueOf(today.year + 2), text(dialog, R.id.tvCurrentYear));
        // One step back must undo the wrap, taking both month and year back together.
        dialog.findViewById(R.id.btnPreMonth).performClick();
        assertEquals("12", text(dialog, R.id.tvCurrentMonth));
        assertEquals(String.valueOf(today.year + 1), text(dialog, R.id.tvCurrentYear));
        // Lets the pager finish showing the December card before its cells are read.
        shadowOf(Looper.getMainLooper()).idle();

        CalendarCard card = visibleCard(dialog);
        // Row 2 is the third week, which the assertion checks lies inside the month, so the tap
        // cannot land on a greyed day of a neighbouring month.
        CalendarCard.Cell cell = card.getCells()[2][3];
        assertTrue(cell.inMonth);
        // The card is split into 7 columns and 6 rows, and the point is the centre of cell [2][3];
        // on a 700 × 600 card that is x = 350, y = 250.
        tap(card, (3 + 0.5f) * card.getWidth() / 7, (2 + 0.5f) * card.getHeight() / 6);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tips).getVisibility());
        // The tip shows the tapped day in the same form as the cell's date.toString().
        assertEquals(cell.date.toString(), text(dialog, R.id.tv_tips));

        // Confirming hands the chosen date to the listener and closes the dialog.
        dialog.findViewById(R.id.btn_select).performClick();
        assertNotNull(picked);
        assertEquals(today.year + 1, picked.year);
        assertEquals(12, picked.month);
        assertEquals(cell.date.day, picked.day);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectingWithoutADayShowsATipAndKeepsTheDialog() {
        CalendarDialog dialog = show(false);
        // No day has been tapped, so confirming only shows a tip asking for a date.
        dialog.findViewById(R.id.btn_select).performClick();
        assertEquals("请选择日期", text(dialog, R.id.tv_tips));
        assertTrue(dialog.isShowing());
    }

    private List<String> gridTexts(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each grid item is a ViewGroup whose first child is the label text.
            texts.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private void clickGrid(GridView grid, String text) {
        List<String> texts = gridTexts(grid);
        // On failure the message lists every label the grid shows.
        assertTrue(text + " in " + texts, texts.contains(text));
        // The list follows child order, so the index of the text is also the index of the child to
        // click.
        grid.getChildAt(texts.indexOf(text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void birthdayYearListNarrowsToADecadeThenPicksAYearAndMonth() {
        CalendarDialog dialog = show(true);
        // Tapping the year label swaps the day calendar for the year grid.
        dialog.findViewById(R.id.tvCurrentYear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) dialog.findViewById(R.id.cg_yearmonth);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_datetime).getVisibility());
        // In birthday mode, a default entry and seven decade entries come first, then single years
        // from 1900.
        assertEquals("[默认, 50后, 60后, 70后, 80后, 90后, 00后, 10后, 1900, 1901, 1902, 1903]",
                gridTexts(grid).subList(0, 12).toString());

        clickGrid(grid, "70后");
        // Choosing a decade narrows the grid to that decade's years, ending with 1979.
        assertEquals("1979", gridTexts(grid).get(gridTexts(grid).size() - 1));
        clickGrid(grid, "1975");
        assertEquals("1975", text(dialog, R.id.tvCurrentYear));
        assertEquals(View.GONE, grid.getVisibility());

        dialog.findViewById(R.id.tvCurrentMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the month label refills the same grid with the 12 months.
        assertEquals(12, gridTexts(grid).size());
        clickGrid(grid, "3");
        assertEquals("3", text(dialog, R.id.tvCurrentMonth));
        // Column 6 holding a Saturday means the columns run Sunday to Saturday.
        CalendarCard.Cell first = visibleCard(dialog).getCells()[0][6];
        // 1975-03-01 was a Saturday
        assertEquals("1975年3月1日", first.date.toString());
    }
}
