/*
 * A date picker view built from a ViewPager of three recycled CalendarCard pages, which show
 * months. Header buttons step the month or year, and tapping the month or year label swaps the
 * date area for a grid of months or years. Page changes become left or right slides on the card at
 * the current index modulo three, while year buttons and grid picks change that same card directly
 * and then bring back the date area. CalendarCard reports back through the OnCellClickListener
 * callbacks, which refresh the header labels or show a short tip. The select button passes the
 * cell held in CalendarSelector.mCurrentCell to the CalendarViewListener.
 */
package com.syvoto.components.calendar;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoto.components.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout implements CalendarCard.OnCellClickListener {
	/**
	 * Starting pager position, leaving 498 pages to swipe back through; 498 % 3 = 0, so the first
	 * visible card is slot 0 of the three.
	 */
	private int mCurrentIndex = 498;// 当前滑动位置索引
	/**
	 * Filled from adapter.getAllItems() by a page change, a year button or a grid pick, and null
	 * until one of these happens.
	 */
	private CalendarCard[] mShowViews;// 日历首页视图
	private CalendarViewAdapter<CalendarCard> adapter;
	/**
	 * Set by measureDirection and reset to NO_SILDE by updateCalendarView after each slide.
	 */
	private SildeDirection mDirection = SildeDirection.NO_SILDE;// 初始化滑动——未滑动

	private CalendarViewListener calendarViewListener;// 定义接口，日历功能和外界通讯

	private MonthYearAdapter yearAdapter;
	private List<YearMonth> listYearMonth = new ArrayList<YearMonth>();
	/**
	 * Decides whether the grid lists months or years; it starts at 0, which equals YearMonth.YEAR.
	 */
	private int currMonthYearType = 0;
	/**
	 * When true, year lists begin with a default entry and decade group entries.
	 */
	private boolean userBirthday = false;
	
	public void setUserBirthday(boolean userBirthday) {
		this.userBirthday = userBirthday;
	}
	public void setCalendarViewListener(CalendarViewListener listener) {
		this.calendarViewListener = listener;
	}

	// 构造函数
	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The inflated layout must hold every id looked up in init, because init uses those views
		// without null checks.
		LayoutInflater.from(context).inflate(
				R.layout.cp_components_calendarview, this);
		init(context);
	}

	private void init(Context context) {
		// 初始化组建
		//导航组建
		btnPreYear = (ImageButton) findViewById(R.id.btnPreYear);
		tvCurrentYear = (TextView) findViewById(R.id.tvCurrentYear);
		btnNextYear = (ImageButton) findViewById(R.id.btnNextYear);
		btnPreMonth = (ImageButton) findViewById(R.id.btnPreMonth);
		tvCurrentMonth = (TextView) findViewById(R.id.tvCurrentMonth);
		btnNextMonth = (ImageButton) findViewById(R.id.btnNextMonth);
		btnToday = (Button) findViewById(R.id.btnToday);
		
		tvTips = (TextView) findViewById(R.id.tv_tips);
		gridViewYearMonth = (GridView) findViewById(R.id.cg_yearmonth);
		viewPagerCalendar = (ViewPager) findViewById(R.id.vp_calendar);
		llDateTime = (LinearLayout) findViewById(R.id.ll_datetime);
		btnSelect = (Button) findViewById(R.id.btn_select);
		
		
		gridViewYearMonth.setVisibility(View.GONE);
		llDateTime.setVisibility(View.VISIBLE);
		
		// Three cards serve every pager position: position p shows card p % 3.
		CalendarCard[] views = new CalendarCard[3];
		for (int i = 0; i < 3; i++) {
			views[i] = new CalendarCard(context, this);
		}
		adapter = new CalendarViewAdapter<CalendarCard>(views);
		
		//本月点击上个月按钮
		btnPreMonth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Moving the pager fires onPageSelected, which performs the month slide on the
				// newly shown card.
				viewPagerCalendar.setCurrentItem(viewPagerCalendar.getCurrentItem() - 1);
				showDateView();
			}
		});
		
		//本月点击下个月按钮
		btnNextMonth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewPagerCalendar.setCurrentItem(viewPagerCalendar.getCurrentItem() + 1);
				showDateView();
			}
		});

		// 返回日期点击
		btnToday.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Before mShowViews is filled, only the date area is restored and no card is
				// reset.
				if (mShowViews != null) {
					mShowViews[mCurrentIndex % mShowViews.length].setToday();
					mDirection = SildeDirection.NO_SILDE;
				}
				showDateView();
			}
		});
		btnSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen cell is read from a static field on CalendarSelector; without one, a
				// tip asks the user to pick a date.
				if (CalendarSelector.mCurrentCell != null) {
					if (calendarViewListener != null) {
						calendarViewListener.onGetDate(CalendarSelector.mCurrentCell.date);
					}
				} else {
					toggleTips("请选择日期");
				}
			}
		});
		
		//年月选择事件
		tvCurrentMonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode must be set before showYearMonthList, because setList builds the list
				// from it.
				currMonthYearType = YearMonth.MONTH;
				showYearMonthList();
			}
		});
		
		tvCurrentYear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currMonthYearType = YearMonth.YEAR;
				showYearMonthList();
			}
		});
				
		
		//年的事件
		btnPreYear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShowViews == null) {
					mShowViews = adapter.getAllItems();
				}
				// Moves the visible card back one year; clearing the direction keeps the header
				// actions separate from pager slides.
				mShowViews[mCurrentIndex % mShowViews.length].setYear(-1);
				mDirection = SildeDirection.NO_SILDE;
				showDateView();
			}
		});
		btnNextYear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShowViews == null) {
					mShowViews = adapter.getAllItems();
				}
				mShowViews[mCurrentIndex % mShowViews.length].setYear(1);
				mDirection = SildeDirection.NO_SILDE;
				showDateView();
			}
		});
		
		//月年选择 GridView
		yearAdapter = new MonthYearAdapter(listYearMonth);
		gridViewYearMonth.setAdapter(yearAdapter);
		yearAdapter.setMonthYearAdapterListener(new MonthYearAdapterListener<YearMonth>() {
			@Override
			public void OnSelectedDate(YearMonth date, int position) {
				if (mShowViews == null) {
					mShowViews = adapter.getAllItems();
				}
				// Only plain entries reach this callback, and their values are digits such as "7"
				// or "1985", so parsing succeeds.
				int value = Integer.valueOf(date.getValue());
				if (currMonthYearType == YearMonth.MONTH) {
					mShowViews[mCurrentIndex % mShowViews.length].setCurrentMonth(value);
				}
				if (currMonthYearType == YearMonth.YEAR) {
					mShowViews[mCurrentIndex % mShowViews.length].setCurrentYear(value);
				}
				mDirection = SildeDirection.NO_SILDE;
				showDateView();
			}

			@Override
			public void OnRefreshDate(YearMonth date, int position) {
				// Group entries rebuild the year list. The default entry restores the full list
				// from 1900, and a decade group such as 1970 gives 1970 to 1979 (start plus 9).
				// With userBirthday set, getYearList adds the group entries again so the user can
				// switch to another decade.
				if (date.isDuring() && date.getType() == YearMonth.YEAR) {
					listYearMonth.clear();
					if (date.isDefault()) {
						listYearMonth.addAll(getYearList(1900, new CustomDate().year));
					} else {
						listYearMonth.addAll(getYearList(date.getDuringValue(), date.getDuringValue() + 9));
					}
					yearAdapter.notifyDataSetChanged();
				}
			}
		});
		// Runs last, after the adapter and every listener are in place.
		setViewPager();
	}

	/**
	 * Returns from the grid to the date area; the visibility checks make repeated calls harmless.
	 */
	private void showDateView() {
		if (gridViewYearMonth != null && llDateTime != null) {
			if (gridViewYearMonth.getVisibility() == View.VISIBLE) {
				gridViewYearMonth.setVisibility(View.GONE);
			}
			if (llDateTime.getVisibility() == View.GONE) {
				llDateTime.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showYearMonthList() {
		if (gridViewYearMonth != null && llDateTime != null) {
			gridViewYearMonth.setVisibility(View.VISIBLE);
			llDateTime.setVisibility(View.GONE);
			setList();
		}
	}
	
	/**
	 * Refills the same list object that yearAdapter holds, then notifies it, so the grid shows the
	 * new entries without a new adapter.
	 */
	private void setList() {
		listYearMonth.clear();
		if (currMonthYearType == YearMonth.MONTH) {
			listYearMonth.addAll(getMonthList());
		}
		if (currMonthYearType == YearMonth.YEAR) {
			listYearMonth.addAll(getYearList(1900, new CustomDate().year));
		}
		yearAdapter.notifyDataSetChanged();
	}
	
	private List<YearMonth> getMonthList() {
		List<YearMonth> list = new ArrayList<YearMonth>();
		// Months 1 through 12, stored as text.
		for (int i = 1; i < 13; i++) {
			YearMonth date = new YearMonth();
			date.setValue(String.valueOf(i));
			date.setType(YearMonth.MONTH);
			list.add(date);
		}
		return list;
	}
	
	private List<YearMonth> getYearList(int start, int end) {
		List<YearMonth> list = new ArrayList<YearMonth>();
		if (userBirthday) {
			YearMonth date = new YearMonth();
			date.setValue("默认");
			date.setType(YearMonth.YEAR);
			date.setDuring(true);
			date.setIsDefault(true);
			list.add(date);
			// Decade groups for 1950 to 1990. For i = 70, duringValue parses "19" + "70" to 1970.
			// 2000 and 2010 are added separately because this prefix only fits the 1900s.
			for (int i = 50; i <= 90; i += 10) {
				YearMonth date1 = new YearMonth();
				date1.setValue(String.valueOf(i) + "后");
				date1.setType(YearMonth.YEAR);
				date1.setDuring(true);
				date1.setDuringValue(Integer.valueOf("19" + String.valueOf(i)));
				list.add(date1);
			}
			YearMonth date3 = new YearMonth();
			date3.setValue("00"+"后");
			date3.setType(YearMonth.YEAR);
			date3.setDuring(true);
			date3.setDuringValue(2000);
			list.add(date3);
			YearMonth date4 = new YearMonth();
			date4.setValue("10"+"后");
			date4.setType(YearMonth.YEAR);
			date4.setDuring(true);
			date4.setDuringValue(2010);
			list.add(date4);
		}
		// Plain year entries from start through end inclusive; if start > end, no plain entries
		// are added.
		for (int i = start; i <= end; i++) {
			YearMonth date = new YearMonth();
			date.setValue(String.valueOf(i));
			date.setType(YearMonth.YEAR);
			list.add(date);
		}
		return list;
	}
	
	// 初始化ViewPager
	private void setViewPager() {
		if (viewPagerCalendar != null) {
			viewPagerCalendar.setAdapter(adapter);
			// The position is set before the listener is attached, so the initial jump is not
			// treated as a slide.
			viewPagerCalendar.setCurrentItem(mCurrentIndex);
			viewPagerCalendar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}
				@Override
				public void onPageScrollStateChanged(int arg0) {}
				@Override
				public void onPageSelected(int arg0) {
					measureDirection(arg0);
					updateCalendarView(arg0);
				}
			});
		}
	}

	// 计算方向
	private void measureDirection(int arg0) {
		// Compares the new page with the previous index; an equal index keeps the old direction.
		// Moving from 498 to 499 gives RIGHT, and card 499 % 3 = 1 slides right.
		if (arg0 > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;
		} else if (arg0 < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = arg0;
	}

	// 按滑动方向更新日历
	private void updateCalendarView(int arg0) {
		// Reads the cards again on each page change and slides only the card that just became
		// visible.
		mShowViews = adapter.getAllItems();
		if (mDirection == SildeDirection.RIGHT) {
			mShowViews[arg0 % mShowViews.length].rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {
			mShowViews[arg0 % mShowViews.length].leftSlide();
		}
		mDirection = SildeDirection.NO_SILDE;
	}
	
	// 显示提示
	private void toggleTips(String tip) { 
		if (tvTips != null) {
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText(tip);
			tvTips.bringToFront();
			// Hides the tip after 1000 ms through a Handler on the calling thread's looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					tvTips.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 日历点击回调方法
	@Override
	public void clickDate(CustomDate date, Point point) {
		// A tapped cell only shows its date as a tip; the date is delivered to the listener only
		// through the select button.
		toggleTips(date.toString());
	}

	// 改变日历日期
	@Override
	public void changeDate(CustomDate date) {
		// Called by a card when its displayed month changes, to keep the header labels in step.
		tvCurrentMonth.setText(String.valueOf(date.getMonth()));
		tvCurrentYear.setText(String.valueOf(date.getYear()));
	}

	// 日历滑动枚举--向右--向左--不滑动
	enum SildeDirection {
		RIGHT,LEFT,NO_SILDE;
	}

	/**
	 * OnSelectedDate is called for plain entries and OnRefreshDate for group entries, as decided
	 * in MonthYearAdapter.getView.
	 */
	protected interface MonthYearAdapterListener<YearMonth> {
		void OnSelectedDate(YearMonth date, int position);

		void OnRefreshDate(YearMonth date, int position);
	}

	/**
	  月份、年份Adapter
	**/
	private class MonthYearAdapter extends BaseAdapter {
		/**
		 * The same list instance as listYearMonth, so changes made by CalendarView show up here
		 * after notifyDataSetChanged.
		 */
		private List<YearMonth> list;
		private MonthYearAdapterListener<YearMonth> monthYearAdapterListener;
		
		/**
		 * View holder stored as the row's tag, so a recycled row skips the findViewById calls.
		 */
		class YearMonthItem {
			private TextView tvYearMonth;
			private LinearLayout llDateSelector;
		}
		
		public void setMonthYearAdapterListener(MonthYearAdapterListener<YearMonth> monthYearAdapterListener) {
			this.monthYearAdapterListener = monthYearAdapterListener;
		}
		public MonthYearAdapter(List<YearMonth> list) {
			this.list = list;
		}
		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			YearMonthItem cell = null;
			if (convertView == null) {
				cell = new YearMonthItem();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.cp_components_calendar_yearmonth, null);
				cell.tvYearMonth = (TextView) convertView.findViewById(R.id.tv_yearmonth);
				cell.llDateSelector = (LinearLayout) convertView.findViewById(R.id.ll_date_select);
				convertView.setTag(cell);
			} else {
				cell = (YearMonthItem) convertView.getTag();
			}
			// Decade group entries are shown in orange; the default entry and plain entries use
			// the remark color.
			if (list.get(position).isDuring() && !list.get(position).isDefault()) {
				cell.tvYearMonth.setTextColor(getResources().getColor(R.color.cp_orange));
			} else {
				cell.tvYearMonth.setTextColor(getResources().getColor(R.color.cp_remark));
			}
			cell.tvYearMonth.setText(list.get(position).getValue());
			// The listener is bound again on every call, so the captured position always matches
			// the row after recycling.
			cell.llDateSelector.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!list.get(position).isDuring()) {
						if (monthYearAdapterListener != null) {
							monthYearAdapterListener.OnSelectedDate(list.get(position), position);
						}
					} else {
						if (monthYearAdapterListener != null) {
							monthYearAdapterListener.OnRefreshDate(list.get(position), position);
						}
					}
				}
			});
			return convertView;
		}
	}
	
	/**
	  月or年Structure
	**/
	private class YearMonth {
		/**
		 * Values used for type and for currMonthYearType.
		 */
		public static final int YEAR = 0;
		public static final int MONTH = 1;
		
		/**
		 * Marks group entries, which expand into a year list instead of picking a value;
		 * duringValue holds the first year of the group.
		 */
		private boolean during = false;
		private int type;
		private String value;
		private int duringValue;
		private boolean isDefault;
		public boolean isDefault() {
			return isDefault;
		}
		public void setIsDefault(boolean isDefault) {
			this.isDefault = isDefault;
		}
		public int getDuringValue() {
			return duringValue;
		}
		public void setDuringValue(int duringValue) {
			this.duringValue = duringValue;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public boolean isDuring() {
			return during;
		}
		public void setDuring(boolean during) {
			this.during = during;
		}
	}

	/**
	 * Receives the chosen date when the select button is pressed while a cell is selected.
	 */
	public interface CalendarViewListener {
		/**
		 * 获取到日历选择的日期
		 * 
		 * @param date
		 */
		void onGetDate(CustomDate date);
	}
	
	//日历控制组建
	private TextView tvTips;
	/**
	 * Bound in init from the inflated layout; the grid and the date area take turns being visible.
	 */
	private GridView gridViewYearMonth;
	private ViewPager viewPagerCalendar;
	private LinearLayout llDateTime;
	private ImageButton btnPreYear,btnNextYear,btnPreMonth,btnNextMonth;
	private TextView tvCurrentYear,tvCurrentMonth;
	private Button btnSelect,btnToday;
	@Override
	public void onInitCalendar(CustomDate date) {
		if (tvCurrentMonth != null) {
			tvCurrentMonth.setText(String.valueOf(date.getMonth()));
		}
		if (tvCurrentYear != null) {
			tvCurrentYear.setText(String.valueOf(date.getYear()));
		}
	}
}
