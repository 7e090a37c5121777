/*
 * Compound view that shows three LoopView wheels for year, month and day, reading the year range
 * and a starting date from XML attributes. The starting date is turned into zero-based wheel
 * positions before the wheels are filled, so they open on that date. A wheel change stores its
 * position, and a year or month change rebuilds the day wheel for that month's length. Every
 * change then reports the year, month, day and a yyyy-MM-dd string to the listener; the sure
 * button only asks the listener to hide the picker.
 */
package com.syvoto.components.pickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoto.components.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerView extends LinearLayout {

    private View contentView;
    private LoopView yearLoopView;
    private LoopView monthLoopView;
    private LoopView dayLoopView;
    private TextView sureView;

    private static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * Both limits come from attributes, falling back to 1900 and 2020.
     */
    private int minYear = 0;
    private int maxYear = 0;
    private String currentDate = "";

    //当前选中的位置
    private int yearPos = 0;
    /**
     * monthPos 0 is January and dayPos 0 is day 1; yearPos is an offset from minYear.
     */
    private int monthPos = 0;
    private int dayPos = 0;

    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);

        void hideDatePicker();
    }

    private OnDatePickedListener mListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DatePickerView);
        if (typedArray != null) {
            /*默认最小1900*/
            minYear = typedArray.getInt(R.styleable.DatePickerView_minYear, DEFAULT_MIN_YEAR);
            /*默认最大2020*/
            maxYear = typedArray.getInt(R.styleable.DatePickerView_maxYear, 2020);
            // May be null when the attribute is absent; setSelectedDate treats null and empty the
            // same way.
            currentDate = typedArray.getString(R.styleable.DatePickerView_currentDate);
            typedArray.recycle();
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this);
        yearLoopView = (LoopView) contentView.findViewById(R.id.picker_year);
        monthLoopView = (LoopView) contentView.findViewById(R.id.picker_month);
        dayLoopView = (LoopView) contentView.findViewById(R.id.picker_day);
        sureView = (TextView) contentView.findViewById(R.id.sure);

        // Must run before initPickerViews and initDayPickerView, which use these positions as the
        // wheels' initial positions.
        setSelectedDate(currentDate);


        yearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                // The year can change February's length and the month changes the day count, so
                // the day wheel is rebuilt before reporting.
                initDayPickerView();
                selectedDate();
            }
        });
        monthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                initDayPickerView();
                selectedDate();
            }
        });
        dayLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
                selectedDate();
            }
        });
        sureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.hideDatePicker();
                }
            }
        });

        initPickerViews();
        initDayPickerView();
    }

    private void initPickerViews() {
        // Example: 1900 to 2020 gives 120 entries, "1900" through "2019".
        int yearCount = maxYear - minYear;
        for (int i = 0; i < yearCount; i++) {
            String year_str = format2LenStr(minYear + i);
            yearList.add(year_str);
        }
        for (int i = 0; i < 12; i++) {
            String month_str = format2LenStr(i + 1);
            monthList.add(month_str);
        }

        // The cast holds because both lists are created as ArrayList instances.
        yearLoopView.setDataList((ArrayList) yearList);
        yearLoopView.setInitPosition(yearPos);

        monthLoopView.setDataList((ArrayList) monthList);
        monthLoopView.setInitPosition(monthPos);
    }

    private void initDayPickerView() {
        Calendar cal = Calendar.getInstance();
        dayList = new ArrayList<>();
        // 先置为1号，避免当前日期超出所选月份天数时滚到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, minYear + yearPos);
        cal.set(Calendar.MONTH, monthPos);

        // Counts leap years: February 2020 gives 29 and February 2021 gives 28.
        int maxDate = cal.getActualMaximum(Calendar.DATE);
        // A day past the new month's end (31 after choosing February) becomes its last day.
        dayPos = Math.min(dayPos, maxDate - 1);
        for (int i = 0; i < maxDate; i++) {
            String day_str = format2LenStr(i + 1);
            dayList.add(day_str);
        }
        dayLoopView.setDataList((ArrayList) dayList);
        dayLoopView.setInitPosition(dayPos);
    }

    //传入的是yyyy－MM－dd格式的字符串
    private void setSelectedDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Example: "2000-03-15" with minYear 1900 yields yearPos 100, monthPos 2, dayPos 14.
            long cDate = getLongFromyyyyMMdd(date);
            if (cDate != -1) {
                calendar.setTimeInMillis(cDate);
                yearPos = calendar.get(Calendar.YEAR) - minYear;
                monthPos = calendar.get(Calendar.MONTH);
                dayPos = calendar.get(Calendar.DATE) - 1;
            }
        }
    }

    private void selectedDate() {
        final int y = minYear + yearPos;
        final int m = monthPos + 1;
        final int d = dayPos + 1;

        // Nothing is reported without a listener, and the constructor never calls this method, so
        // only wheel changes made after a listener is set reach it.
        if (mListener != null) {
            final int year = minYear + yearPos;
            final int month = monthPos + 1;
            final int day = dayPos + 1;
            StringBuffer buffer = new StringBuffer().append(String.valueOf(y)).append("-");
            // Example: positions 100, 2 and 14 with minYear 1900 give 2000, 3, 15 and
            // "2000-03-15".
            buffer.append(format2LenStr(m)).append("-").append(format2LenStr(d));
            mListener.onDatePickCompleted(year, month, day, buffer.toString());
        }
    }

    /**
     * @param str strdate like "yyyy-MM-dd"
     * @return time in milliseconds, or -1 if the string can't be parsed
     */
    public static long getLongFromyyyyMMdd(String str) {
        // SimpleDateFormat is lenient by default, so an out-of-range day such as "2021-02-30"
        // rolls into the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return -1;
    }

    public static String getStrDate() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        final Date date = new Date();
        return dateFormat.format(date);
    }

    public static String format2LenStr(int num) {
        // Pads single digits, e.g. 5 becomes "05" while 12 and any year stay unchanged.
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        // Replaces any previous listener; passing null stops all callbacks, since each callback is
        // checked for null.
        this.mListener = listener;
    }
}
